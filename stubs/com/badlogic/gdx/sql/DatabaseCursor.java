/*
 * Stand-in for the DatabaseCursor of the gdx-sqlite extension (com.badlogic.gdx.sql), which no
 * package registry serves. It holds the rows of one query read through org.xerial:sqlite-jdbc;
 * only the members the game calls are here.
 */
package com.badlogic.gdx.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The rows of a query, walked with moveToFirst, isAfterLast and moveToNext. Columns are numbered
 * from 0.
 */
public class DatabaseCursor {

	private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
	private int position;

	DatabaseCursor(ResultSet result) throws SQLException {
		int columns = result.getMetaData().getColumnCount();
		while (result.next()) {
			Object[] row = new Object[columns];
			for (int i = 0; i < columns; i++) {
				row[i] = result.getObject(i + 1);
			}
			rows.add(row);
		}
	}

	public int getCount() {
		return rows.size();
	}

	public boolean moveToFirst() {
		position = 0;
		return !rows.isEmpty();
	}

	public boolean moveToNext() {
		position++;
		return position < rows.size();
	}

	public boolean isAfterLast() {
		return position >= rows.size();
	}

	/**
	 * The column's value as an int; 0 for NULL, and text is parsed.
	 */
	public int getInt(int column) {
		Object value = rows.get(position)[column];
		if (value == null) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(value.toString().trim());
	}

	/**
	 * The column's value as text; null for NULL.
	 */
	public String getString(int column) {
		Object value = rows.get(position)[column];
		return value == null ? null : value.toString();
	}

	public void close() {
		rows.clear();
	}

}
