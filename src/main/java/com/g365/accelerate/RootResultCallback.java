package com.g365.accelerate;

import android.content.Context;

/**
 * Keeps the root check's answer as "isroot" in the "abc" preferences, where KillTask reads it.
 */
final class RootResultCallback implements RootCallback {
	final Context context;

	RootResultCallback(Context context) {
		this.context = context;
	}

	public void onRootGranted() {
		context.getSharedPreferences("abc", Context.MODE_PRIVATE).edit().putBoolean("isroot", true).commit();
	}

	public void onRootDenied() {
		context.getSharedPreferences("abc", Context.MODE_PRIVATE).edit().putBoolean("isroot", false).commit();
	}
}
