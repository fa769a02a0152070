package com.g365.accelerate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database (callers pass "Manager.db"): setting_white holds the whitelist,
 * data_allprocess the process records UserService empties after an upload.
 */
public class WhiteListDbHelper extends SQLiteOpenHelper {

	public WhiteListDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE setting_white (_id INTEGER PRIMARY KEY AUTOINCREMENT, wl_pkName TEXT, wl_appName TEXT)");
		db.execSQL("CREATE TABLE data_allprocess (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
