/*
 * Click handler that cancels the SettingActivity's dialog field, which must be set before any
 * click arrives.
 */
package com.g365.accelerate;

import android.view.View;

final class SettingCancelListener implements
		View.OnClickListener {
	final SettingActivity activity;
	
	SettingCancelListener(SettingActivity settingActivity) {
		activity=settingActivity;
	}


	@Override
	public void onClick(View v) {
		activity.dialog.cancel();
		
	}
}
