/*
 * Stand-in for SQLiteGdxException of the gdx-sqlite extension (com.badlogic.gdx.sql), which no
 * package registry serves. It is thrown by this folder's Database and DatabaseCursor, which run
 * the game's SQL through org.xerial:sqlite-jdbc.
 */
package com.badlogic.gdx.sql;

/**
 * A failed open, query or statement on a {@link Database}.
 */
public class SQLiteGdxException extends Exception {

	public SQLiteGdxException(String message, Throwable cause) {
		super(message, cause);
	}

}
