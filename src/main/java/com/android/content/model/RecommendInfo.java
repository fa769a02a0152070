/*
 * Record for one recommendation that carries an image, built from a JSON object or a cursor row
 * and written back with toContentValues. imageUrl and url go through encodeWithKey when stored and
 * decodeWithKey when read. Both constructors set category to 1, but the JSON constructor does so
 * only if every field before it parsed.
 */
package com.android.content.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.content.db.RecommendInfoTable;
import com.android.content.download.UpdateHelper;

import org.json.JSONObject;

public final class RecommendInfo extends BaseItem{

	public String intro;
	public String imageUrl;
	public int sdkCode;

	public RecommendInfo(Cursor cursor) {

		this.itemId = cursor.getString(cursor.getColumnIndex(RecommendInfoTable.idColumn));
		this.name = cursor.getString(cursor.getColumnIndex(RecommendInfoTable.nameColumn));
		this.imageUrl = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(RecommendInfoTable.imageUrlColumn)));
		this.url = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(RecommendInfoTable.urlColumn)));
		this.intro = cursor.getString(cursor.getColumnIndex(RecommendInfoTable.introColumn));
		this.packageName = cursor.getString(cursor.getColumnIndex(RecommendInfoTable.packageNameColumn));
		this.sdkCode = cursor.getInt(cursor.getColumnIndex(RecommendInfoTable.sdkCodeColumn));
		// Fixed at 1 here, whereas AppInfo never sets category and leaves it at 0.
		this.category = 1;
	}

	/**
	 * Unlike AppInfo, parse failures are swallowed here. Fields read before the failing key keep
	 * their values, and the rest stay null or 0, including category, which is set last.
	 */
	public RecommendInfo(JSONObject json) {

		try {
			this.itemId = json.getString("id");
			this.name = json.getString("name");
			this.imageUrl = json.getString("image_tan");
			this.url = json.getString("url");
			this.intro = json.getString("intro");
			this.packageName = json.getString("packname");
			// sdkcode is read as a string and parsed, and a non-numeric value stops the remaining
			// assignment.
			this.sdkCode = Integer.parseInt(json.getString("sdkcode"));
			this.category = 1;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * type and category are not written, so a row read back has type 0 and gets category 1 from
	 * the cursor constructor.
	 */
	public ContentValues toContentValues() {

		ContentValues values = new ContentValues();
		values.put(RecommendInfoTable.idColumn, itemId);
		values.put(RecommendInfoTable.nameColumn, name);
		values.put(RecommendInfoTable.imageUrlColumn, UpdateHelper.encodeWithKey(imageUrl));
		values.put(RecommendInfoTable.urlColumn, UpdateHelper.encodeWithKey(url));
		values.put(RecommendInfoTable.introColumn, intro);
		values.put(RecommendInfoTable.packageNameColumn, packageName);
		values.put(RecommendInfoTable.sdkCodeColumn, sdkCode);

		return values;
	}
}
