package com.android.content.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema for "recommend_table", the recommendations hengfu.php gives (RecommendInfo).
 */
public final class RecommendInfoTable extends BaseTable {

	static final String TABLE_NAME = "recommend_table";

	public static String introColumn = "intro";
	public static String sdkCodeColumn = "sdkcode";

	protected static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
				+ idColumn + " TEXT,"
				+ nameColumn + " TEXT,"
				+ imageUrlColumn + " TEXT,"
				+ urlColumn + " TEXT,"
				+ introColumn + " TEXT,"
				+ packageNameColumn + " TEXT,"
				+ sdkCodeColumn + " INTEGER"
				+ ");");
	}
}
