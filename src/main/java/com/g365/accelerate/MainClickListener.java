package com.g365.accelerate;

import android.content.Intent;
import android.view.View;

import com.android.content.RecommendHelper;

/**
 * One listener per main-screen control; action picks the branch that runs on click.
 */
final class MainClickListener implements View.OnClickListener {
	final AccelerateActivity activity;
	String action;

	MainClickListener(AccelerateActivity accelerateActivity, String action) {
		activity = accelerateActivity;
		this.action = action;
	}

	public void onClick(View v) {
		if ("accelerate".equals(action)) {
			new ProcessManager(activity).scanApps(activity);
			// The cleaned rows leave the list; unchecked and whitelisted rows stay.
			activity.systemUtil.removeNonWhitelisted(activity.processes);
			activity.adapter.notifyDataSetChanged();
		} else if ("menu".equals(action)) {
			activity.toggleMenu();
		} else if ("setting".equals(action)) {
			activity.menuWindow.dismiss();
			activity.startActivity(new Intent(activity, SettingActivity.class));
		} else if ("update".equals(action)) {
			activity.menuWindow.dismiss();
			// The first callback runs when there is no update, as on the settings screen.
			RecommendHelper.showRecommendWithCallbacks(activity, new NoUpdateRunnable(activity), null);
		}
	}
}
