/*
 * Runnable whose run does nothing, passed as SettingActionClickListener's second callback.
 */
package com.g365.accelerate;

final class NoOpRunnable implements Runnable {
	final SettingActionClickListener owner;
	
	NoOpRunnable(SettingActionClickListener settingActionListener) {
		owner = settingActionListener;
	}

	public void run() {
	}
}
