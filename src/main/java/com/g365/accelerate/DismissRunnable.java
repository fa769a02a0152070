/*
 * Runnable that calls showNoUpdateDialog on the SettingActivity, reached through UiPostRunnable
 * and its SettingActionClickListener.
 */
package com.g365.accelerate;

final class DismissRunnable implements Runnable {
	final UiPostRunnable owner;
	
	DismissRunnable(UiPostRunnable uiPostRunnable) {
		owner = uiPostRunnable;
	}
	public void run() {
		owner.owner.activity.showNoUpdateDialog();
	}
}
