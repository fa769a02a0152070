package com.android.content.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.android.content.db.RecommendTable2;
import com.android.content.download.UpdateHelper;

import org.json.JSONObject;

public final class RecommendInfo extends BaseItem{

	public String intro;
	public String imageUrl;
	public int sdkCode;

	public RecommendInfo(Cursor cursor) {

		this.itemId = cursor.getString(cursor.getColumnIndex(RecommendTable2.idColumn));
		this.name = cursor.getString(cursor.getColumnIndex(RecommendTable2.nameColumn));
		this.imageUrl = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(RecommendTable2.imageUrlColumn)));
		this.url = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(RecommendTable2.urlColumn)));
		this.intro = cursor.getString(cursor.getColumnIndex(RecommendTable2.introColumn));
		this.packageName = cursor.getString(cursor.getColumnIndex(RecommendTable2.packageNameColumn));
		this.sdkCode = cursor.getInt(cursor.getColumnIndex(RecommendTable2.sdkCodeColumn));
		this.category = 1;
	}

	public RecommendInfo(JSONObject json) {

		try {
			this.itemId = json.getString("id");
			this.name = json.getString("name");
			this.imageUrl = json.getString("image_tan");
			this.url = json.getString("url");
			this.intro = json.getString("intro");
			this.packageName = json.getString("packname");
			this.sdkCode = Integer.parseInt(json.getString("sdkcode"));
			this.category = 1;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ContentValues toContentValues() {

		ContentValues values = new ContentValues();
		values.put(RecommendTable2.idColumn, itemId);
		values.put(RecommendTable2.nameColumn, name);
		values.put(RecommendTable2.imageUrlColumn, UpdateHelper.encodeWithKey(imageUrl));
		values.put(RecommendTable2.urlColumn, UpdateHelper.encodeWithKey(url));
		values.put(RecommendTable2.introColumn, intro);
		values.put(RecommendTable2.packageNameColumn, packageName);
		values.put(RecommendTable2.sdkCodeColumn, sdkCode);

		return values;
	}
}
