/*
 * Runnable set as the exit prompt's install action; it only closes the dialog.
 */
package com.android.content;

import android.app.Dialog;

final class DismissDialogRunnable implements Runnable {
	
	private final Dialog dialog;

	DismissDialogRunnable(Dialog d) {
		this.dialog = d;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}
	
}
