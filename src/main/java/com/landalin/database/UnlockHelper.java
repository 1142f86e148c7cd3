/*
 * Keeps per-item unlock flags in two SQLite tables, one row per item, with each flag stored as the
 * text "true" or "false". The constructor's counts seed the rows only when the database file is
 * first created or upgraded. After that, an item's 0-based index maps to row _id index + 1.
 * getAllRecords, insert and initTable use dBase as it is, so open() must run first. get, getAll,
 * getSelected, update and updateTable open and close dBase themselves, so they leave it closed.
 */
package com.landalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class UnlockHelper extends SQLiteOpenHelper implements
		BaseColumns {

	/**
	 * Same file name and version as MySQLite, so both helpers open one database file, and onCreate
	 * runs only for whichever helper creates that file first.
	 */
	private static final String DATABASE_NAME = "base.db";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_1 = "table_one";
	public static final String TABLE_2 = "table_two";

	// Table columns
	public static final String ID = "_id";
	public static final String UNLOCKED = "unlocked";

	/**
	 * Column positions in query results; they hold when a query returns all columns in table order
	 * or asks for {ID, UNLOCKED} in that order.
	 */
	public static final int COL_ID = 0;
	public static final int COL_UNLOCKED = 1;

	// Database creation SQL statement
	private static final String CREATE_TABLE_1 = "create table table_one( "
			+ ID + " integer primary key autoincrement, " + UNLOCKED + " TEXT);";

	private static final String CREATE_TABLE_2 = "create table table_two( "
			+ ID + " integer primary key autoincrement, " + UNLOCKED + " TEXT);";

	/**
	 * Handle set by open(); queries and inserts here go through it, and close() or clear() closes
	 * it.
	 */
	SQLiteDatabase dBase;

	/**
	 * Row counts to seed; they are read only in onCreate and onUpgrade, so they have no effect on
	 * a database file that already exists.
	 */
	int tableOneCount, tableTwoCount;

	public UnlockHelper(Context context, int itemCountOne, int itemCountTwo) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		tableOneCount = itemCountOne;
		tableTwoCount = itemCountTwo;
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

		// Every seeded row of table one is stored as "true", giving tableOneCount rows with _id
		// 1..tableOneCount; put overwrites the shared ContentValues key on each pass.
		database.execSQL(CREATE_TABLE_1);
		ContentValues values = new ContentValues();
		for (int i = 0; i < tableOneCount; i++) {
			if (i < tableOneCount) {
				values.put(UNLOCKED, "true");
				database.insert(TABLE_1, null, values);
			} else {
				values.put(UNLOCKED, "false");
				database.insert(TABLE_1, null, values);
			}
		}

		// Table two is created only for a non-zero count, so with a count of 0 the table does not
		// exist in the file.
		if (tableTwoCount != 0) {

			database.execSQL(CREATE_TABLE_2);
			for (int i = 0; i < tableTwoCount; i++) {
				if (i < tableTwoCount) {
					values.put(UNLOCKED, "true");
					database.insert(TABLE_2, null, values);
				} else {
					values.put(UNLOCKED, "false");
					database.insert(TABLE_2, null, values);
				}
			}

		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(UnlockHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Dropping and recreating resets every stored flag to its seed value.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_1);
		if (tableTwoCount != 0) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_2);
		}
		onCreate(db);
	}

	public Cursor getAllRecords(String table) {

		// All-null arguments select every column and row, in whatever order SQLite returns them,
		// since there is no ORDER BY.
		Cursor cursor = dBase.query(table, // The table to query
				null, // The columns to return
				null, // The columns for the WHERE clause
				null, // The values for the WHERE clause
				null, // don't group the rows
				null, // don't filter by row groups
				null // The sort order
				);

		return cursor;
	}

	public void clear(String table) {
		// Deletes every row of the given table through a fresh handle, then closes that handle.
		dBase = this.getReadableDatabase();
		dBase.delete(table, null, null);
		dBase.close();
	}

	public boolean[] getAll(String tableName) {
		boolean[] all;

		open();
		Cursor cr = getAllRecords(tableName);
		// An empty table yields null rather than a zero-length array. Example: rows "true","false"
		// give {true,false}; any text other than "true" (in any case) parses to false.
		all = new boolean[cr.getCount()];
		int i = 0;
		String strSelected;

		if (cr.moveToFirst()) {
			do {
				strSelected = cr.getString(COL_UNLOCKED);
				all[i] = Boolean.parseBoolean(strSelected);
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

	public boolean get(String tableName, int id)
	{
		open();

		// Index 0 maps to _id 1; if no row matches, the result stays false.
		Cursor cursor = dBase.query(tableName, new String[]
		{ ID, UNLOCKED }, ID + "=?", new String[]
		{ String.valueOf(id + 1) }, null, null, null, null);

		boolean unlocked = false;

		if (cursor.moveToFirst())
		{
			unlocked = Boolean.parseBoolean(cursor.getString(COL_UNLOCKED));
		}
		cursor.close();

		close();

		return unlocked;
	}

	public int[] getSelected(String tableName) {

		int[] selected;
		open();
		String[] columns = { ID, UNLOCKED };
		String where = UNLOCKED + "= ?";
		String[] args = new String[] { "true" };

		Cursor cr = dBase.query(tableName, // The table to query
				columns, // The columns to return
				where, // The columns for the WHERE clause
				args, // The values for the WHERE clause
				null, // don't group the rows
				null, // don't filter by row groups
				null // The sort order
				);

		// Returns _id values (1-based), not indexes: rows true,false,true give {1,3}, and no
		// matching rows gives null.
		selected = new int[cr.getCount()];
		int i = 0;
		String strSelected;
		int intID;

		if (cr.moveToFirst()) {
			do {
				strSelected = cr.getString(COL_UNLOCKED);
				intID = Integer.parseInt(cr.getString(COL_ID));
				selected[i] = intID;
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

	/**
	 * Uses dBase without opening it, so open() must have run first; the logged row id is -1 when
	 * the insert fails.
	 */
	public void insert(String table, String selected, String val) {

		ContentValues values = new ContentValues();

		values.put(selected, val);

		long row = dBase.insert(table, null, values);
		Log.i("row=", Long.toString(row));
	}

	/**
	 * Returns the number of rows changed: 1 when a row with _id id + 1 exists, 0 otherwise.
	 */
	public int update(String table, int id, String val) {
		ContentValues values = new ContentValues();

		values.put(UNLOCKED, val);
		open();
		int rowsChanged = dBase.update(table, values, ID + " = ?",
				new String[] { String.valueOf(id + 1) });
		close();
		return rowsChanged;
	}

	/**
	 * Appends count new rows through insert, so open() must come first; autoincrement gives them
	 * ids above the highest id ever used in the table.
	 */
	public void initTable(String tableName, int startLocked, int count)
	{
		// The first startLocked rows are unlocked, the rest locked
		for (int i = 0; i < count; i++)
		{
			if (i < startLocked)
			{
				insert(tableName, UNLOCKED, "true");
			} else
			{
				insert(tableName, UNLOCKED, "false");
			}
		}
	}

	/**
	 * Writes vals[i] to the row with _id i + 1; rows past vals.length keep their values, and
	 * entries with no matching row change nothing.
	 */
	public void updateTable(String tableName, boolean[] vals) {
		open();
		ContentValues args;
		for (int i = 0; i < vals.length; i++) {

			String strFilter = ID + "=" + (i + 1);
			args = new ContentValues();
			args.put(UNLOCKED, Boolean.toString(vals[i]));
			dBase.update(tableName, args, strFilter, null);
		}

		close();
	}
}
