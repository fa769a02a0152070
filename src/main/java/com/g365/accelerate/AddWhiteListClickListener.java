/*
 * Click handler that adds the adapter row at a fixed position to the setting_white table, unless
 * that row's package name is already there. It opens a new WhiteListDbHelper on Manager.db and
 * stores the helper and a writable database on the adapter. It reads the current whitelist through
 * SystemInfo.loadAppsFromTable, and the database is closed on both branches.
 */
package com.g365.accelerate;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.util.SystemInfo;

import java.util.ArrayList;
import java.util.List;

final class AddWhiteListClickListener implements
		View.OnClickListener {
	private final int position;
	private final Context context;
	final AppListAdapter adapter;

	AddWhiteListClickListener(AppListAdapter appListAdapter, Context context,
			int position) {
		adapter = appListAdapter;
		this.context = context;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.dbHelper = new WhiteListDbHelper(context, "Manager.db");
		adapter.database = adapter.dbHelper
				.getWritableDatabase();
		boolean inWhiteList = false;
		final List<AppInfo> whiteListItems = new ArrayList<AppInfo>();
		// The whitelist is read afresh on each click, so a row added by an earlier click is seen
		// here.
		whiteListItems.addAll(SystemInfo.loadAppsFromTable(context, "setting_white"));
		for (int j = 0; j < whiteListItems.size(); j++) {
			if (adapter.items.get(position)
					.getPackageName().equals(
							whiteListItems.get(j).getPackageName())) {
				inWhiteList = true;
				break;
			}
		}

		if (!inWhiteList) {
			ContentValues values = new ContentValues();
			// Each whitelist row stores only wl_pkName, the package name that the loop above
			// compares against.
			values.put("wl_pkName", adapter.items.get(position).getPackageName());
			adapter.database.insert("setting_white", null, values);
			adapter.notifyDataSetChanged();
			Toast.makeText(context, "已加入白名单", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "这个程序已经在白名单里面了哦~^^", Toast.LENGTH_SHORT)
					.show();
		}
		adapter.database.close();
	}
}
