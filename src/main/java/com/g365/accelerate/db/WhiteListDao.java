package com.g365.accelerate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the whitelist stored in Manager.db.
 */
public class WhiteListDao {
	private final Context context;

	public WhiteListDao(Context context) {
		this.context = context;
	}

	/**
	 * The package names in setting_white, in table order; toString gives e.g. "[com.a, com.b]".
	 */
	public List<String> queryWhiteList() {
		List<String> packages = new ArrayList<String>();
		SQLiteDatabase db = new WhiteListDbHelper(context, "Manager.db").getReadableDatabase();
		Cursor cursor = db.query("setting_white", new String[] { "wl_pkName" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			packages.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return packages;
	}
}
