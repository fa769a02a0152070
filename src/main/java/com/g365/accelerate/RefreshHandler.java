/*
 * Handler that ignores the message content. Each message resets the activity's process list and
 * starts activity.memoryRunnable on a new Thread.
 */
package com.g365.accelerate;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final AccelerateActivity activity; 

	RefreshHandler(AccelerateActivity accelerateActivity) {
		activity=accelerateActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		AccelerateActivity.resetProcessList(activity);
		new Thread(activity.memoryRunnable).start();
	}
}
