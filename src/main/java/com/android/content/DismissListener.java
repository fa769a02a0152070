/*
 * Dismiss listener whose callback is final and null, so onDismiss never runs anything.
 */
package com.android.content;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	private final Runnable callback = null;

	@Override public final void onDismiss(DialogInterface dialog) {
		if (callback != null) {
			callback.run();
		}
	}
	
}
