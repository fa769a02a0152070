/*
 * Column names and the CREATE statement for the case_table table of recommended apps. The other
 * column fields used below, such as packageColumn and urlColumn, are inherited from BaseTable.
 */
package com.android.content.db;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class RecommendTable extends BaseTable {

	/**
	 * These fields are public, static and not final; createTable reads their values when it builds
	 * the SQL. Changing one after the table exists does not change the stored schema.
	 */
	public static String describeColumn = "describe";
	public static String sizeColumn = "size";
	public static String introColumn = "intro";
	public static String md5Column = "md5";
	public static String versionColumn = "version";
	public static String sdkCodeColumn = "sdkcode";
	public static String ourselfColumn = "ourself";
	public static String ifBannerColumn = "ifbanner";
	public static String recommendColumn = "recommend";

	public static String coinColumn = "coin";
	public static String dailyCoinColumn = "daily_coin";
	
	
	
	/**
	 * IF NOT EXISTS makes a repeat call do nothing on an existing table. packageColumn is UNIQUE,
	 * so inserting a second row with the same package fails under default conflict handling.
	 */
	protected static void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append("case_table")
				.append('(')
				.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(packageColumn).append(" TEXT UNIQUE,")
				.append(appNameColumn).append(" TEXT,")
				.append(urlColumn).append(" TEXT,")
				.append(describeColumn).append(" TEXT,")
				.append(sizeColumn).append(" TEXT,")
				.append(imageUrlColumn).append(" TEXT,")
				.append(introColumn).append(" TEXT,")
				.append(extraTextColumn).append(" TEXT,")
				.append(md5Column).append(" TEXT,")
				.append(versionColumn).append(" INTEGER,")
				.append(sdkCodeColumn).append(" INTEGER,")
				.append(priorityColumn).append(" INTEGER,")
				.append(ourselfColumn).append(" INTEGER,")
				.append(ifBannerColumn).append(" INTEGER,")
				.append(recommendColumn).append(" INTEGER,")
				.append(extraIntColumn).append(" INTEGER,")
				.append(dailyCoinColumn).append(" INTEGER,")
				.append(coinColumn).append(" INTEGER")
				.append(");");
		db.execSQL(sb.toString());
	}

	
}
