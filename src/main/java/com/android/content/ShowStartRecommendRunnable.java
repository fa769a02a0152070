/*
 * Runs on the UI thread after a recommendation image has downloaded. It decodes the image scaled
 * to the dialog width, records the show time and shows an InstallPromptView dialog whose dismiss
 * action closes it.
 */
package com.android.content;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.android.content.download.UpdateHelper;
import com.android.content.model.RecommendInfo;
import com.android.content.view.InstallPromptView;

import java.io.File;

final class ShowStartRecommendRunnable implements Runnable {

	final DownloadCallback owner;
	private final Activity activity;
	private final File file;
	private final RecommendInfo item;

	ShowStartRecommendRunnable(DownloadCallback owner, Activity activity, File file, RecommendInfo ri) {
		this.owner = owner;
		this.activity = activity;
		this.file = file;
		this.item = ri;
	}

	@Override
	public final void run() {
		int padding = UpdateHelper.dpToPx(activity, 23);
		// Width of the dialog minus a 23dp frame, the same value showExitRecommend uses, so the
		// bitmap fits the view.
		int maxRecommendWidth = RecommendHelper.getDialogSize(activity, padding)[0];
		Bitmap b = UpdateHelper.loadScaledBitmap(file, maxRecommendWidth);
		// If decoding fails, neither a dialog nor a timestamp is produced, so the once-a-day check
		// in StartRecommendThread still allows a later attempt.
		if (b == null || b.isRecycled()) {
			return;
		}

		RecommendHelper.getPrefs(activity).put("key_last_show_start_recommend", System.currentTimeMillis());

		InstallPromptView view = new InstallPromptView(activity);
		view.bindInfo(item, b);
		Dialog installDialog = UpdateHelper.showDialog(activity, view);
		DismissAfterShowRunnable dismissAction = new DismissAfterShowRunnable(this, installDialog);
		view.setDismissAction(dismissAction);
	}
	
}
