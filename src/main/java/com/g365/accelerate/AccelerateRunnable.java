/*
 * Runnable that calls AccelerateActivity.registerUser on whichever thread executes it.
 */
package com.g365.accelerate;

final class AccelerateRunnable implements Runnable {
	final AccelerateActivity activity;
	AccelerateRunnable(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}


	public void run() {
		activity.registerUser();
	}
}
