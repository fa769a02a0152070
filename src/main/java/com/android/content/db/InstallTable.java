package com.android.content.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema for "install_table", the downloads InstalledApp reads.
 */
public final class InstallTable extends BaseTable {

	public static String pathColumn = "path";
	public static String downloadedBytesColumn = "downloaded_bytes";
	public static String totalBytesColumn = "total_bytes";
	public static String versionCodeColumn = "version_code";
	public static String categoryColumn = "category";

	protected static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS install_table("
				+ idColumn + " TEXT,"
				+ typeColumn + " INTEGER,"
				+ urlColumn + " TEXT,"
				+ packageNameColumn + " TEXT,"
				+ pathColumn + " TEXT,"
				+ downloadedBytesColumn + " INTEGER,"
				+ totalBytesColumn + " INTEGER,"
				+ versionCodeColumn + " INTEGER,"
				+ categoryColumn + " INTEGER"
				+ ");");
	}
}
