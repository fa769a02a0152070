/*
 * Download callback for the start-up recommendation. When the image task reports its result, it
 * checks that the file is complete and present. It then posts ShowStartRecommendRunnable to the UI
 * thread to show the dialog.
 */
package com.android.content;

import android.app.Activity;

import com.android.content.download.AsyncTaskBase;
import com.android.content.model.RecommendInfo;

import java.io.File;

final class DownloadCallback extends AsyncTaskBase {

	final DownloadRecommendRunnable owner;
	private final Activity activity;
	private final RecommendInfo item;

	DownloadCallback(DownloadRecommendRunnable owner, Activity activity, RecommendInfo ri) {
		this.owner = owner;
		this.activity = activity;
		this.item = ri;
	}

	@Override
	public final void onResult(Object... result) {
		super.onResult(result);
		// Result is expected as file, value, expected value. With fewer than three entries nothing
		// is shown, and with result[1] below result[2] (e.g. 500 of 1000) nothing is shown either.
		if (result == null || result.length < 3) {
			return;
		}

		File file = (File) result[0];
		long total = (Long) result[1];
		long required = (Long) result[2];
		if (total < required) {
			return;
		}

		if (!file.exists()) {
			return;
		}

		activity.runOnUiThread(new ShowStartRecommendRunnable(this, activity, file, item)
		);
	}
	
}
