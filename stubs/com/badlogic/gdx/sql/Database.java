/*
 * Stand-in for the Database of the gdx-sqlite extension (com.badlogic.gdx.sql), which no package
 * registry serves. It runs the game's SQL on a local SQLite file through org.xerial:sqlite-jdbc;
 * only the members the game calls are here.
 */
package com.badlogic.gdx.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * One SQLite database file, made by {@link DatabaseFactory}.
 */
public class Database {

	private final File file;
	private String url;
	private Connection connection;

	Database(File file) {
		this.file = file;
	}

	/**
	 * Prepares the file's folder and the JDBC address; openOrCreateDatabase then opens it.
	 */
	public void setupDatabase() {
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		url = "jdbc:sqlite:" + file.getAbsolutePath();
	}

	/**
	 * Opens the file, creating an empty database when it does not exist.
	 */
	public void openOrCreateDatabase() throws SQLiteGdxException {
		try {
			connection = DriverManager.getConnection(url);
		} catch (SQLException e) {
			throw new SQLiteGdxException("Could not open " + file, e);
		}
	}

	/**
	 * Runs a query and returns all of its rows.
	 */
	public DatabaseCursor rawQuery(String sql) throws SQLiteGdxException {
		try (Statement statement = connection.createStatement();
				ResultSet result = statement.executeQuery(sql)) {
			return new DatabaseCursor(result);
		} catch (SQLException e) {
			throw new SQLiteGdxException("Query failed: " + sql, e);
		}
	}

	/**
	 * Runs one statement that returns no rows.
	 */
	public void execSQL(String sql) throws SQLiteGdxException {
		try (Statement statement = connection.createStatement()) {
			statement.execute(sql);
		} catch (SQLException e) {
			throw new SQLiteGdxException("Statement failed: " + sql, e);
		}
	}

}
