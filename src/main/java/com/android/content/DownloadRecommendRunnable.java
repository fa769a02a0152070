/*
 * Runnable handed to UpdateManager.showPopup. It picks a random stored recommendation and starts
 * downloading its image to the thumb file path. DownloadCallback shows the dialog once the
 * download finishes.
 */
package com.android.content;

import android.app.Activity;

import com.android.content.db.AppDatabase;
import com.android.content.download.TaskExecutor;
import com.android.content.download.UpdateHelper;
import com.android.content.model.RecommendInfo;

import java.util.ArrayList;

final class DownloadRecommendRunnable implements Runnable {

	private final Activity activity;

	DownloadRecommendRunnable(Activity context) {
		this.activity = context;
	}

	@Override
	public final void run() {
		ArrayList<RecommendInfo> data = AppDatabase.getRecommendations(activity);
		// With no stored recommendations nothing is downloaded or shown.
		if (data.size() == 0) {
			return;
		}

		// randomInt receives size - 1, the largest valid index; with 3 entries it gets 2.
		int index = UpdateHelper.randomInt(data.size() - 1);
		RecommendInfo ri = data.get(index);
		String url = ri.imageUrl;
		String filePath = UpdateHelper.getThumbFile(activity, url).getAbsolutePath();
		DownloadCallback callback = new DownloadCallback(this, activity, ri);
		TaskExecutor.execute(url, filePath, callback);
	}

}
