/*
 * Stores one selection flag per flower as the text "true" or "false" in a single SQLite table,
 * with item index i kept in row _id i + 1. onCreate seeds number rows, all "false", when the
 * database file is first created. Later calls read all flags in row order, list the ids of
 * selected rows, or overwrite flags by index. getAllRecords needs dBase already open; each other
 * public read or write opens its own handle and closes it before returning.
 */
package com.landalin.flowersutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class MySQLite extends SQLiteOpenHelper implements
		BaseColumns {

	/**
	 * Same file name and version as UnlockHelper, so both helpers share one database file, and
	 * only the helper that creates it first runs its onCreate.
	 */
	private static final String DATABASE_NAME = "base.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE = "table1";

	// Table columns
	public static final String ID = "_id";
	public static final String SELECTED = "selected";

	public static final int COL_ID = 0;
	public static final int COL_SELECTED = 1;

	// Database creation SQL statement
	private static final String DATABASE_CREATE = "create table table1( "
			+ ID + " integer primary key autoincrement, " + SELECTED + " TEXT);";

	SQLiteDatabase dBase;

	/**
	 * Row count seeded by onCreate and onUpgrade; it is ignored once the file exists.
	 */
	int number;

	public MySQLite(Context context, int numOfItems) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		number = numOfItems;
	}

	public void open() throws SQLException {

		dBase = this.getWritableDatabase();
	}

	public void close() {
		if (dBase != null)
			dBase.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		database.execSQL(DATABASE_CREATE);
		Log.i("onCreate called", Integer.toString(number));

		ContentValues values = new ContentValues();

		values.put(SELECTED, "false");

		for (int i = 0; i < number; i++) {
			// Each pass inserts a "false" row, so number items give ids 1..number.
			database.insert(TABLE, SELECTED, values);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLite.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Dropping and recreating the table sets every flag back to "false".
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public Cursor getAllRecords(String table) {

		Cursor cursor = dBase.query(table, // The table to query
				null, // The columns to return
				null, // The columns for the WHERE clause
				null, // The values for the WHERE clause
				null, // don't group the rows
				null, // don't filter by row groups
				null // The sort order
				);

		// The loop reads each row without keeping the value and leaves the cursor past the last
		// row, so callers move to the first row before reading, as getAll does.
		if (cursor.moveToFirst()) {
			do {
				cursor.getString(COL_SELECTED);
			} while (cursor.moveToNext());
		}

		return cursor;
	}

	public void clear(String table) {
		// Deletes every row of the given table through a fresh handle that is closed afterward;
		// index-based updates then match no rows until new rows are inserted.
		dBase = this.getReadableDatabase();
		dBase.delete(table, null, null);
		dBase.close();
	}

	public boolean[] getAll() {
		boolean[] all;

		open();
		Cursor cr = getAllRecords(TABLE);
		// An empty table returns null instead of an empty array. Example: rows "false","true" give
		// {false,true}; any text other than "true" (in any case) reads as false.
		all = new boolean[cr.getCount()];
		int i = 0;
		String strSelected;

		if (cr.moveToFirst()) {
			do {
				strSelected = cr.getString(COL_SELECTED);
				all[i] = Boolean.parseBoolean(strSelected);
				Log.i("all[" + Integer.toString(i) + "]= ",
						Boolean.toString(all[i]));
				i++;
			} while (cr.moveToNext());

		} else
		{
			all = null;
			close();
		}

		if (cr != null) {
			cr.close();
			close();
		}

		return all;
	}

	public int[] getSelected() {

		int[] selected;
		open();
		String[] columns = { ID, SELECTED };
		String where = SELECTED + "= ?";
		String[] args = new String[] { "true" };

		Cursor cr = dBase.query(TABLE, // The table to query
				columns, // The columns to return
				where, // The columns for the WHERE clause
				args, // The values for the WHERE clause
				null, // don't group the rows
				null, // don't filter by row groups
				null // The sort order
				);

		// Returns the 1-based _id values of rows stored as "true": rows false,true,true give
		// {2,3}, and no matches gives null.
		selected = new int[cr.getCount()];
		int i = 0;
		String strSelected;
		int intID;

		if (cr.moveToFirst()) {
			do {
				strSelected = cr.getString(COL_SELECTED);
				intID = Integer.parseInt(cr.getString(COL_ID));
				selected[i] = intID;
				Log.i("selected[" + Integer.toString(i) + "]= ",
						Integer.toString(selected[i]));
				i++;
			} while (cr.moveToNext());

		} else
			selected = null;

		if (cr != null) {
			cr.close();
			close();

		}
		return selected;
	}

	public void insert(String table, String selected, String val) {

		// Opens and closes the database around a single insert, so initTable's loop opens it count
		// times; a failed insert logs row -1.
		open();

		ContentValues values = new ContentValues();

		values.put(selected, val);

		long row = dBase.insert(table, null, values);
		Log.i("row=", Long.toString(row));

		close();
	}

	public void initTable(int count) {

		for (int i = 0; i < count; i++) {
			insert(TABLE, SELECTED, "false");
		}
	}

	/**
	 * vals[i] goes to the row with _id i + 1; the filter is built from an int, and rows beyond
	 * vals.length keep their values.
	 */
	public void updateTable(boolean[] vals) {
		open();
		ContentValues args;
		for (int i = 0; i < vals.length; i++) {

			String strFilter = ID + "=" + (i + 1);
			args = new ContentValues();
			args.put(SELECTED, Boolean.toString(vals[i]));
			dBase.update(TABLE, args, strFilter, null);
		}

		close();
	}
}
