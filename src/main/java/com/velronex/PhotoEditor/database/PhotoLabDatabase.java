/*
 * Stores sticker lists in a private SQLite database, with one table per sticker category; every
 * table has an autoincrement ID, a DirName and a LockFlag. Each method opens the database through
 * the context saved by the constructor, runs one query or statement, and closes it in a finally
 * block, so no connection stays open between calls. The context is static and set only by the
 * constructor, so an instance must exist before any method runs.
 */
package com.velronex.PhotoEditor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velronex.PhotoEditor.fightmodule.StickerItem;

import java.util.ArrayList;
import java.util.Collection;

public class PhotoLabDatabase {

	/**
	 * Shared by all methods and reassigned on each call, so it holds the handle from the latest
	 * open.
	 */
	static SQLiteDatabase database;
	public static String databaseName = "PhotoLab.db";
	private static Context appContext;
	public String logTag = "PhotoLabDatabase";

	public PhotoLabDatabase(Context context) {
		appContext = context;
	}

	/**
	 * tableName is spliced into the query, so it must be one of the tables from createTables; on
	 * error the list comes back empty or partly filled.
	 */
	public Collection<? extends StickerItem> queryItems(String tableName) {
		ArrayList<StickerItem> list = new ArrayList<StickerItem>();
		String rawQuery = "SELECT * FROM " + tableName;
		try {
			database = appContext.openOrCreateDatabase(databaseName,
					Context.MODE_PRIVATE, null);
			Cursor cursor = database.rawQuery(rawQuery, null);
			// Columns 0, 1 and 2 are ID, DirName and LockFlag, in the order createTables declares
			// them, each read as a string; an empty table gives an empty list.
			while (cursor.moveToNext()) {
				list.add(new StickerItem(cursor.getString(0), cursor
						.getString(1), cursor.getString(2)));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		return list;
	}

	public void createTables() {
		try {
			database = appContext.openOrCreateDatabase(databaseName,
					Context.MODE_PRIVATE, null);
			Log.e(logTag, "Step 1");
			// IF NOT EXISTS turns each statement into a no-op on later runs, so calling this at
			// every start keeps existing rows.
			database.execSQL("CREATE TABLE IF NOT EXISTS Beard(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
			database.execSQL("CREATE TABLE IF NOT EXISTS Glass(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
			database.execSQL("CREATE TABLE IF NOT EXISTS Hair(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
			database.execSQL("CREATE TABLE IF NOT EXISTS Hat(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
			database.execSQL("CREATE TABLE IF NOT EXISTS Mooch(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
			database.execSQL("CREATE TABLE IF NOT EXISTS Tatoo(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
			database.execSQL("CREATE TABLE IF NOT EXISTS Turben(ID INTEGER PRIMARY KEY AUTOINCREMENT,DirName TEXT,LockFlag TEXT);");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
	}

	/**
	 * Sets LockFlag to '0' on rows whose ID matches any of the five values. A repeated ID still
	 * matches its row once, and a null ID matches nothing because ID=NULL is never true in SQL.
	 * Errors are printed and not reported to the caller.
	 */
	public void unlockItems(String tableName, String id1, String id2,
			String id3, String id4, String id5) {

		try {
			// IDs are bound as parameters; the table name cannot be bound
			String updateQuery = "UPDATE " + tableName
					+ " SET LockFlag='0' WHERE ID=? OR ID=? OR ID=? OR ID=? OR ID=?";
			database = appContext.openOrCreateDatabase(databaseName,
					Context.MODE_PRIVATE, null);
			database.execSQL(updateQuery, new Object[] { id1, id2, id3, id4, id5 });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
	}

	public int countBeards() {
		int count = 0;
		try {
			database = appContext.openOrCreateDatabase(databaseName,
					Context.MODE_PRIVATE, null);
			String selectQuery = "SELECT * FROM Beard";
			Cursor cursor = database.rawQuery(selectQuery, null);
			// getCount sizes the full SELECT * result; zero comes back both for an empty Beard
			// table and for any error.
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		return count;
	}


}
