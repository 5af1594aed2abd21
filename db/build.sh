#!/bin/sh
# Rebuilds assets/databases.zip (game.db and user.db) from game.sql and user.sql.
# Needs the sqlite3 and zip commands (apt-get install -y sqlite3 zip).
set -e
cd "$(dirname "$0")"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
sqlite3 "$work/game.db" < game.sql
sqlite3 "$work/user.db" < user.sql
mkdir -p ../assets
rm -f ../assets/databases.zip
zip -q -j -X ../assets/databases.zip "$work/game.db" "$work/user.db"
