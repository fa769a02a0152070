/*
 * Runnable set as the dismiss action of the start-up install dialog; it only closes that dialog.
 */
package com.android.content;

import android.app.Dialog;

final class DismissAfterShowRunnable implements Runnable {

	final ShowStartRecommendRunnable owner;
	private final Dialog dialog;

	DismissAfterShowRunnable(ShowStartRecommendRunnable owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
	
}
