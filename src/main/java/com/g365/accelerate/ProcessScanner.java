/*
 * Scan that builds the list of running, non-whitelisted apps, each with its private dirty memory,
 * and reports to killHandler by message code. It first sends -4. While refreshing is set it sends
 * one message per row, with what set to that row's index; otherwise it sends one -5 message
 * carrying the whole list. It sends -3 last. After a 30 second sleep it messages refreshHandler if
 * the refresh preference in abc is on, which is the default.
 */
package com.g365.accelerate;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Message;

import com.g365.accelerate.util.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ProcessScanner implements Runnable {
	final AccelerateActivity activity;

	ProcessScanner(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}
	public void run() {
		Message msg1 = new Message();
		msg1.what = -4;
		activity.killHandler.sendMessage(msg1);
		final List<AppInfo> appInfos = new ArrayList<AppInfo>();
		// Each map holds one entry, from a package name to the process it runs in, so a process
		// listing three packages adds three maps.
		activity.appList = new ArrayList<Map<String, Object>>();
		final List<ApplicationInfo> installedPackages = activity.packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		final List<RunningAppProcessInfo> apps = activity.activityManager
				.getRunningAppProcesses();
		for (final RunningAppProcessInfo item : apps) {
			final String[] pkgList = item.pkgList;
			for (int i = 0; i < pkgList.length; i++) {
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put(pkgList[i], item);
				activity.appList.add(map);
			}
		}
		for (final ApplicationInfo item : installedPackages) {
			if (appInfos.size() >= activity.appList.size())
				break;
			for (int i = 0; i < activity.appList.size(); i++) {
				// An app matches only when its processName equals one of the package names keyed
				// above. For any app that is not whitelisted, the break below ends the search at
				// that first match.
				if (activity.appList.get(i).containsKey(item.processName)) {
					if (!item.packageName.equals(activity.getPackageName())) {
						boolean inWhiteList = false;
						final List<AppInfo> whiteListItems = new ArrayList<AppInfo>();
						whiteListItems
								.addAll(SystemInfo
										.loadAppsFromTable(
												activity.context,
												"setting_white"));
						// The whitelist is reloaded from setting_white for every matched app.
						for (int j = whiteListItems.size() - 1; j >= 0; j--) {
							if (whiteListItems.get(j).getPackageName().equals(
									item.packageName)) {
								inWhiteList = true;
								break;
							}
						}
						if (inWhiteList)
							continue;
						final AppInfo appInfo = new AppInfo();
						// User apps start checked and system apps start unchecked.
						if ((item.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
							appInfo.setSystem(false);
							appInfo.setCheckedBox(true);
						} else {
							appInfo.setSystem(true);
							appInfo.setCheckedBox(false);
						}
						appInfo.setIcon(item.loadIcon(activity.packageManager));
						appInfo.setAppName(item.loadLabel(
								activity.packageManager).toString());
						appInfo.setSelected(false);
						// The row's package name is set to the process name, which the key match
						// guarantees equals one of that process's package names.
						appInfo.setPackageName(item.processName);
						final int[] pids = { ((RunningAppProcessInfo) activity.appList
								.get(i).get(item.processName)).pid };
						int memSize = 0;
						final Debug.MemoryInfo[] memoryInfo = activity.activityManager
								.getProcessMemoryInfo(pids);
						for (Debug.MemoryInfo mi : memoryInfo) {
							// memSize is the total private dirty memory for the single pid
							// queried.
							memSize += mi.getTotalPrivateDirty();
						}
						appInfo.setMemSize(memSize);
						
						Message msg = new Message();
						msg.obj = appInfo;
						// The new row's index: rows get 0, 1, 2 and so on, clear of the codes -3,
						// -4 and -5.
						msg.what = appInfos.size();
						appInfos.add(appInfo);						
						if (activity.refreshing) activity.killHandler.sendMessage(msg);
					}
					break;
				}
			}
		}
		if (!activity.refreshing) {
			Message msg = new Message();
			msg.obj = appInfos;
			msg.what = -5;
			activity.killHandler.sendMessage(msg);
		}

		Message msg = new Message();
		msg.what = -3;
		activity.killHandler.sendMessage(msg);
		try {
			// This blocks whichever thread runs the scan for 30 seconds before a further refresh
			// can be requested.
			Thread.sleep(30000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
		if (prefs.getBoolean("refresh", true)) {
			Message message = activity.refreshHandler.obtainMessage();
			message.sendToTarget();
		}
	}
}
