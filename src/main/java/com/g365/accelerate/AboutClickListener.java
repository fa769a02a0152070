/*
 * Click handler held by the settings screen. The stored SettingActivity is both the Context for
 * the explicit Intent and the component that starts it, and each click sends a new Intent with no
 * extras or flags.
 */
package com.g365.accelerate;

import android.content.Intent;
import android.view.View;

import com.g365.accelerate.menu.AboutActivity;

/**
 * Opens AboutActivity from the settings screen on each click.
 */
final class AboutClickListener implements
		View.OnClickListener {
	final SettingActivity activity;
	
	AboutClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}


	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}
}
