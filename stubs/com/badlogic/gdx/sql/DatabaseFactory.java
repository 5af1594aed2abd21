/*
 * Stand-in for DatabaseFactory of the gdx-sqlite extension (com.badlogic.gdx.sql), which no
 * package registry serves. It keeps the form the game calls, getNewDatabase(name, zip, copy), and
 * opens the databases through org.xerial:sqlite-jdbc.
 */
package com.badlogic.gdx.sql;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Hands out databases kept in local storage and shipped inside an internal zip.
 */
public class DatabaseFactory {

	/**
	 * Returns the database databaseName in local storage (Gdx.files.local). It is first copied out
	 * of the internal zip zipName when copy is true or when the local file does not exist yet.
	 * Throws GdxRuntimeException when the zip does not hold the database.
	 */
	public static Database getNewDatabase(String databaseName, String zipName, boolean copy) {
		FileHandle local = Gdx.files.local(databaseName);
		if (copy || !local.exists()) {
			copyFromZip(Gdx.files.internal(zipName), databaseName, local);
		}
		return new Database(local.file());
	}

	private static void copyFromZip(FileHandle zip, String databaseName, FileHandle target) {
		ZipInputStream in = new ZipInputStream(zip.read());
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				if (entry.getName().equals(databaseName)) {
					target.write(in, false);
					return;
				}
			}
			throw new GdxRuntimeException(databaseName + " is not in " + zip.path());
		} catch (IOException e) {
			throw new GdxRuntimeException("Could not read " + zip.path(), e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// the copy is complete or has already failed
			}
		}
	}

}
