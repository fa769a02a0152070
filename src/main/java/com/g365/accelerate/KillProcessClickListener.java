/*
 * Click handler that kills one listed app and removes its row, and refuses when the package is on
 * the whitelist. A position at or past the list size is ignored. After a kill it broadcasts
 * MAINLIST.REFRESH, which ListRefreshReceiver answers by notifying the adapter. It also broadcasts
 * killIt, which KillDoneReceiver answers by updating the count and the memory readout.
 */
package com.g365.accelerate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.util.SystemInfo;

import java.util.ArrayList;
import java.util.List;

final class KillProcessClickListener implements
		View.OnClickListener {
	final AppListAdapter adapter;
	private final int position;
	private final Context context;

	KillProcessClickListener(AppListAdapter appListAdapter, int position,
			Context context) {
		adapter = appListAdapter;
		this.position = position;
		this.context = context;
	}

	public final void onClick(View v) {
		if (position < adapter.items.size()) {
			adapter.dbHelper = new WhiteListDbHelper(context, "Manager.db");
			adapter.database = adapter.dbHelper
					.getWritableDatabase();
			boolean inWhiteList = false;
			final List<AppInfo> whiteListItems = new ArrayList<AppInfo>();
			whiteListItems
					.addAll(SystemInfo
							.loadAppsFromTable(context, "setting_white"));
			// Packages are compared by exact name. inWhiteList turns true on the first match, and
			// the loop stops there.
			for (int j = 0; j < whiteListItems.size(); j++) {
				if (adapter.items.get(position).getPackageName().equals(
						whiteListItems.get(j)
								.getPackageName())) {
					inWhiteList = true;
					break;
				}
			}

			if (!inWhiteList) {
				// killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. The name
				// passed is what ProcessScanner stored, which is the process name.
				adapter.activityManager.killBackgroundProcesses(adapter.items.get(position).getPackageName());
				adapter.items.remove(position);
				Intent refresh = new Intent("MAINLIST.REFRESH");
				context.sendBroadcast(refresh);
				Toast.makeText(context, "已清理", Toast.LENGTH_SHORT).show();
				Intent killed = new Intent("killIt");
				context.sendBroadcast(killed);
			} else {
				Toast.makeText(context, "该程序已加入白名单，不能手动清理",
						Toast.LENGTH_SHORT).show();
			}
			// The database was opened only for this click, and it is closed on both branches.
			adapter.database.close();
		}
	}
}
