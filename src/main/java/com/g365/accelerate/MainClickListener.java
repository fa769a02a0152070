package com.g365.accelerate;

import android.content.Intent;
import android.view.View;

import com.android.content.RecommendHelper;

import java.util.ArrayList;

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
			// The clean gets a copy of the screen's rows, so it stops and counts only the checked ones.
			ProcessManager manager = new ProcessManager(activity);
			manager.appInfos = new ArrayList<AppInfo>(activity.processes);
			for (AppInfo app : activity.processes) {
				if (app.getCheckedBox())
					manager.taskCount++;
			}
			new KillTask(manager, activity, new CompleteHandler(manager, activity)).start();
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
