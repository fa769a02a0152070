package com.android.content.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.content.model.AppInfo;
import com.android.content.model.RecommendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the part's tables through DataDbHelper. The methods are synchronized because
 * request threads and downloads call them at the same time.
 */
public final class AppDatabase {

	/** The stored recommendations; empty when there are none. */
	public static synchronized ArrayList<RecommendInfo> getRecommendations(Context context) {
		ArrayList<RecommendInfo> list = new ArrayList<RecommendInfo>();
		DataDbHelper helper = new DataDbHelper(context);
		try {
			Cursor cursor = helper.getReadableDatabase().query(RecommendInfoTable.TABLE_NAME,
					null, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					list.add(new RecommendInfo(cursor));
				}
			} finally {
				cursor.close();
			}
		} finally {
			helper.close();
		}
		return list;
	}

	/** Replaces the stored recommendations with list. */
	public static synchronized void saveRecommendations(Context context, List<RecommendInfo> list) {
		DataDbHelper helper = new DataDbHelper(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete(RecommendInfoTable.TABLE_NAME, null, null);
				for (RecommendInfo info : list) {
					db.insert(RecommendInfoTable.TABLE_NAME, null, info.toContentValues());
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			helper.close();
		}
	}

	/** Empties case_table, the advertised apps. */
	public static synchronized void clearApps(Context context) {
		DataDbHelper helper = new DataDbHelper(context);
		try {
			helper.getWritableDatabase().delete("case_table", null, null);
		} finally {
			helper.close();
		}
	}

	/** Adds apps to case_table; an app whose package is stored already replaces that row. */
	public static synchronized void saveApps(Context context, List<AppInfo> apps) {
		DataDbHelper helper = new DataDbHelper(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				for (AppInfo app : apps) {
					ContentValues values = app.toContentValues();
					db.replace("case_table", null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} finally {
			helper.close();
		}
	}
}
