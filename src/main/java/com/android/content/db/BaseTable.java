package com.android.content.db;

import android.provider.BaseColumns;

/**
 * Column names shared by the part's tables. Some are two names for one column, so that AppInfo's
 * names (id, icon, name, package name, type) are columns that case_table has.
 */
public class BaseTable {

	/** The item id the service gives; in case_table it is the row id. */
	public static String idColumn = BaseColumns._ID;

	public static String packageColumn = "packname";
	/** Same column as packageColumn. */
	public static String packageNameColumn = "packname";

	public static String appNameColumn = "name";
	/** Same column as appNameColumn. */
	public static String nameColumn = "name";

	public static String urlColumn = "url";

	public static String imageUrlColumn = "image";
	/** Same column as imageUrlColumn: an app's icon is its image. */
	public static String iconColumn = "image";

	public static String extraTextColumn = "extra_text";
	public static String priorityColumn = "priority";

	public static String extraIntColumn = "type";
	/** Same column as extraIntColumn. */
	public static String typeColumn = "type";
}
