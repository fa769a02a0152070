/*
 * Click handler that uses its SettingActivity both as the Intent's Context and as its starter.
 * Each click sends a new explicit Intent with no extras.
 */
package com.g365.accelerate;

import android.content.Intent;
import android.view.View;

import com.g365.accelerate.menu.FeedbackActivity;

/**
 * Opens FeedbackActivity from the settings screen on each click.
 */
final class FeedbackClickListener implements
		View.OnClickListener {
	final SettingActivity activity;
	
	FeedbackClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}


	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
	}
}
