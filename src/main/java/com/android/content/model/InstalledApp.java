/*
 * Combines a row from the install table with the live state of the device. The constructor reads
 * download progress and the file path from the cursor, then checks the file on disk. It then asks
 * PackageManager whether the package is launchable and at what version, and sets downloaded and
 * status from both.
 */
package com.android.content.model;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.android.content.db.InstallTable;
import com.android.content.download.UpdateHelper;
import com.android.content.view.AppStatus;

import java.io.File;

public final class InstalledApp extends BaseItem {

	public long downloadedBytes;
	public long totalBytes;
	public int versionCode;
	public String path;
	public boolean downloaded;
	public int status;
	/**
	 * Starts false and is not read from the table.
	 */
	public boolean checked = false;

	public InstalledApp(PackageManager pm, Cursor cursor) {

		this.itemId = cursor.getString(cursor.getColumnIndex(InstallTable.idColumn));
		this.type = cursor.getInt(cursor.getColumnIndex(InstallTable.typeColumn));
		this.url = UpdateHelper.decodeWithKey(cursor.getString(cursor.getColumnIndex(InstallTable.urlColumn)));
		this.packageName = cursor.getString(cursor.getColumnIndex(InstallTable.packageNameColumn));
		this.path = cursor.getString(cursor.getColumnIndex(InstallTable.pathColumn));
		this.downloadedBytes = cursor.getLong(cursor.getColumnIndex(InstallTable.downloadedBytesColumn));
		this.totalBytes = cursor.getLong(cursor.getColumnIndex(InstallTable.totalBytesColumn));
		this.versionCode = cursor.getInt(cursor.getColumnIndex(InstallTable.versionCodeColumn));
		this.category = cursor.getInt(cursor.getColumnIndex(InstallTable.categoryColumn));

		// A null path becomes "" because new File(null) would throw; File("") does not exist, so
		// the disk check below fails.
		if (this.path == null) {
			this.path = "";
		}

		File file = new File(path);
		if (file.exists() && file.length() > 0) {
			// A download counts as complete only when downloadedBytes has reached a positive
			// totalBytes: 500 of 500 is done, but 0 of 0 with a non-empty file counts as paused.
			if (downloadedBytes >= totalBytes && totalBytes > 0) {
				this.downloaded = true;
			}
			else {
				this.downloaded = false;
				this.status = AppStatus.PAUSED;
			}
		}

		// If the package is launchable and the installed version is older than the row's, status
		// is UPDATABLE; if launchable otherwise, INSTALLED. If it is not launchable but the file
		// is complete, status is DOWNLOADED. In any other case status stays PAUSED or at its
		// default.
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (downloaded || intent != null) {
			if (intent == null) {
				status = AppStatus.DOWNLOADED;
			}
			else if (versionCode > UpdateHelper.getPackageVersionCode(pm, packageName)){
				status = AppStatus.UPDATABLE;
			}
			else {
				status = AppStatus.INSTALLED;
			}
		}
	}
}
