/*
 * Runnable set as the exit-prompt dismiss action. It closes the dialog and then finishes the
 * activity that showed it.
 */
package com.android.content;

import android.app.Activity;
import android.app.Dialog;

final class DismissAndFinishRunnable implements Runnable {

	private final Dialog dialog;
	private final Activity activity;

	DismissAndFinishRunnable(Dialog dialog, Activity context) {
		this.dialog = dialog;
		this.activity = context;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		activity.finish();
	}
	
}
