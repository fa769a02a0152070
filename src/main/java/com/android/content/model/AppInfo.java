/*
 * Record for one recommended app, built from a server JSON object or from a database cursor row,
 * and written back out through toContentValues. icon and url pass through
 * UpdateHelper.encodeWithKey when written to the table and decodeWithKey when read from it. The
 * JSON constructor takes them as received. points is derived from coin on the JSON path and stored
 * in its own column.
 */
package com.android.content.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.content.db.RecommendTable;
import com.android.content.download.UpdateHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo extends BaseItem {

	/**
	 * size is kept as the server's string and not parsed.
	 */
	public String size;
	public String description;
	public String intro;
	public String md5;
	public int versionCode;
	public int coin;
	public int sdkCode;
	public int showBanner;
	public int recommended;
	/**
	 * Set only from the JSON key "ourself". No table column is written or read for it, so a row
	 * read back from the database has 0.
	 */
	public int selfPublished;
	public int points;

	/**
	 * Expects a cursor positioned on a row that has every column read below. category is not read
	 * and stays 0.
	 */
	public AppInfo(Cursor cursor) {

		this.itemId = cursor.getString(cursor.getColumnIndex(RecommendTable.idColumn));
		this.icon = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(RecommendTable.iconColumn)));
		this.name = cursor.getString(cursor.getColumnIndex(RecommendTable.nameColumn));
		this.description = cursor.getString(cursor.getColumnIndex(RecommendTable.describeColumn));
		this.size = cursor.getString(cursor.getColumnIndex(RecommendTable.sizeColumn));
		this.url = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(RecommendTable.urlColumn)));
		this.intro = cursor.getString(cursor.getColumnIndex(RecommendTable.introColumn));
		this.packageName = cursor.getString(cursor.getColumnIndex(RecommendTable.packageNameColumn));
		this.md5 = cursor.getString(cursor.getColumnIndex(RecommendTable.md5Column));
		this.versionCode = cursor.getInt(cursor.getColumnIndex(RecommendTable.versionColumn));
		this.sdkCode = cursor.getInt(cursor.getColumnIndex(RecommendTable.sdkCodeColumn));
		this.showBanner = cursor.getInt(cursor.getColumnIndex(RecommendTable.ifBannerColumn));
		this.coin = cursor.getInt(cursor.getColumnIndex(RecommendTable.coinColumn));
		this.recommended = cursor.getInt(cursor.getColumnIndex(RecommendTable.recommendColumn));
		this.type = cursor.getInt(cursor.getColumnIndex(RecommendTable.typeColumn));
		this.points = cursor.getInt(cursor.getColumnIndex(RecommendTable.dailyCoinColumn));
	}

	/**
	 * Every key below must be present. getString throws JSONException for a missing one, and
	 * Integer.parseInt throws NumberFormatException for non-numeric text. RecommendResponseHandler
	 * catches these per entry.
	 */
	public AppInfo(JSONObject json) throws JSONException {

		this.itemId = json.getString("id");
		this.icon = json.getString("icon");
		this.name = json.getString("name");
		this.description = json.getString("describe");
		this.size = json.getString("size");
		// Numeric fields are read as strings and then parsed, so the JSON may hold either "10" or
		// 10, because getString converts numbers to text.
		this.coin = Integer.parseInt(json.getString("coin"));
		this.url = json.getString("url");
		this.intro = json.getString("intro");
		this.packageName = json.getString("packagename");
		this.md5 = json.getString("md5");
		this.versionCode = Integer.parseInt(json.getString("version"));
		this.sdkCode = Integer.parseInt(json.getString("sdkcode"));
		this.selfPublished = Integer.parseInt(json.getString("ourself"));
		this.showBanner = Integer.parseInt(json.getString("ifbanner"));
		this.recommended = Integer.parseInt(json.getString("tuijian"));
		this.type = Integer.parseInt(json.getString("type"));
		// points is a fifth of coin, at least 1. Coin 23 gives 4.6, which truncates to 4; coin 3
		// or 0 gives 1.
		this.points = (int) Math.max(coin / 5f, 1f);
	}

	/**
	 * Writes each field the cursor constructor reads, passing icon and url through encodeWithKey
	 * to mirror its decodeWithKey. selfPublished and category are left out.
	 */
	public ContentValues toContentValues() {

		ContentValues values = new ContentValues();
		values.put(RecommendTable.idColumn, itemId);
		values.put(RecommendTable.iconColumn, UpdateHelper.encodeWithKey(icon));
		values.put(RecommendTable.nameColumn, name);
		values.put(RecommendTable.describeColumn, description);
		values.put(RecommendTable.sizeColumn, size);
		values.put(RecommendTable.urlColumn, UpdateHelper.encodeWithKey(url));
		values.put(RecommendTable.introColumn, intro);
		values.put(RecommendTable.packageNameColumn, packageName);
		values.put(RecommendTable.md5Column, md5);
		values.put(RecommendTable.versionColumn, versionCode);
		values.put(RecommendTable.sdkCodeColumn, sdkCode);
		values.put(RecommendTable.ifBannerColumn, showBanner);
		values.put(RecommendTable.coinColumn, coin);
		values.put(RecommendTable.recommendColumn, recommended);
		values.put(RecommendTable.typeColumn, type);
		values.put(RecommendTable.dailyCoinColumn, points);
		return values;
	}
}
