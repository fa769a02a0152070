package com.g365.accelerate;

import android.os.Looper;

/**
 * Shows the main screen's no-update dialog, moving to the UI thread first when called from the
 * update request's thread.
 */
final class NoUpdateRunnable implements Runnable {
	final AccelerateActivity activity;

	NoUpdateRunnable(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}

	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(this);
			return;
		}
		activity.showNoUpdateDialog();
	}
}
