/*
 * Opens the SQLite database data_db at schema version 2. On first creation it builds three tables
 * through their createTable helpers. onUpgrade does nothing, so existing tables are kept as they
 * are.
 */
package com.android.content.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DataDbHelper extends SQLiteOpenHelper {

	public DataDbHelper(Context context) {
		super(context, "data_db", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		RecommendTable.createTable(db);
		InstallTable.createTable(db);
		RecommendInfoTable.createTable(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
}
