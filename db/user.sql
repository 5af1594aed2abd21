-- user.db: the player's data (EduBank, dracoins, boosters, episodes and level progress).
-- db/build.sh turns this file and game.sql into assets/databases.zip.

-- collected items: datatype is messages (facts), movies (found words) or actors (trivia answers)
CREATE TABLE edubank (id INTEGER NOT NULL, datatype TEXT NOT NULL, name TEXT NOT NULL, image TEXT, status INTEGER NOT NULL);
-- the player's dracoins
CREATE TABLE user (userName TEXT NOT NULL, credits TEXT NOT NULL);
-- booster counts: 'Premium' (premium clue) and 'Halve It'
CREATE TABLE premium (key TEXT NOT NULL, value INTEGER NOT NULL);
-- one row per episode of 40 levels, read in column order by GameSession: category_id (name),
-- current_Level (first level), level_ids and partition_levels (its levels), status (1 where a
-- level is unlocked), stars, display_name, then score and lastLevelPlayed; lists are '-'-separated
CREATE TABLE episode (category_id TEXT NOT NULL, current_Level INTEGER NOT NULL, level_ids TEXT NOT NULL, partition_levels TEXT NOT NULL, status TEXT NOT NULL, stars TEXT NOT NULL, display_name TEXT NOT NULL, score TEXT NOT NULL, lastLevelPlayed TEXT NOT NULL);

INSERT INTO user VALUES ('User', '100');
INSERT INTO premium VALUES ('Premium', 3);
INSERT INTO premium VALUES ('Halve It', 3);
INSERT INTO episode VALUES ('Savanna', 1, '1-2-3-4-5-6-7-8-9-10-11-12-13-14-15-16-17-18-19-20-21-22-23-24-25-26-27-28-29-30-31-32-33-34-35-36-37-38-39-40', '1-2-3-4-5-6-7-8-9-10-11-12-13-14-15-16-17-18-19-20-21-22-23-24-25-26-27-28-29-30-31-32-33-34-35-36-37-38-39-40', '1-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', 'Episode 1', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', '1');
INSERT INTO episode VALUES ('Rainforest', 41, '41-42-43-44-45-46-47-48-49-50-51-52-53-54-55-56-57-58-59-60-61-62-63-64-65-66-67-68-69-70-71-72-73-74-75-76-77-78-79-80', '41-42-43-44-45-46-47-48-49-50-51-52-53-54-55-56-57-58-59-60-61-62-63-64-65-66-67-68-69-70-71-72-73-74-75-76-77-78-79-80', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', 'Episode 2', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', '41');
INSERT INTO episode VALUES ('Ocean', 81, '81-82-83-84-85-86-87-88-89-90-91-92-93-94-95-96-97-98-99-100-101-102-103-104-105-106-107-108-109-110-111-112-113-114-115-116-117-118-119-120', '81-82-83-84-85-86-87-88-89-90-91-92-93-94-95-96-97-98-99-100-101-102-103-104-105-106-107-108-109-110-111-112-113-114-115-116-117-118-119-120', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', 'Episode 3', '0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0-0', '81');
