/*
 * Click handler that calls RecommendHelper.showRecommendWithCallbacks with two callbacks.
 * UiPostRunnable leads to showNoUpdateDialog on the UI thread, and NoOpRunnable does nothing.
 */
package com.g365.accelerate;

import android.view.View;

import com.android.content.RecommendHelper;

final class SettingActionClickListener implements
		View.OnClickListener {
	final SettingActivity activity;
	
	SettingActionClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}


	@Override
	public void onClick(View v) {
		RecommendHelper.showRecommendWithCallbacks(activity,
				new UiPostRunnable(this), new NoOpRunnable(this));
	}
}
