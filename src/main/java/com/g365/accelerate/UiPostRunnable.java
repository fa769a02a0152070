/*
 * Runnable that hands DismissRunnable to the settings activity's UI thread, so it can be started
 * from any thread.
 */
package com.g365.accelerate;

final class UiPostRunnable implements Runnable {
	final SettingActionClickListener owner;
	
	UiPostRunnable(SettingActionClickListener settingActionListener) {
		owner = settingActionListener;
	}
	public void run() {
		owner.activity.runOnUiThread(new DismissRunnable(this));
	}
}
