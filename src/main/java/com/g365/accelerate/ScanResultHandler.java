/*
 * Handler that applies scan results to AccelerateActivity by message code. -4 shows the progress
 * dialog, -3 redraws the memory dial and dismisses that dialog, -5 merges a whole list, and any
 * other code adds a single row. The -4 and -3 steps are skipped once the activity is destroyed.
 */
package com.g365.accelerate;

import android.os.Handler;
import android.os.Message;

import com.g365.accelerate.util.SystemInfo;

import java.util.Collections;
import java.util.List;

final class ScanResultHandler extends Handler {
	final AccelerateActivity activity;
	
	ScanResultHandler(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == -4) {
			if (!activity.destroyed) {
				AccelerateActivity.showProgressDialog(activity);
			}
		} else if (msg.what == -3) {
			if (!activity.destroyed) {
				final long oldAvail = activity.systemUtil.getAvailableMemory();
				final long totalMemory = SystemInfo.getTotalMemory();
				activity.memoryDial.setProgress(totalMemory - oldAvail, totalMemory);
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();
			}
		} else if (msg.what == -5) {
			boolean unlisted = true;
			final List<AppInfo> addItems = (List<AppInfo>) msg.obj;
			// A -5 row is added only when no existing row has an equal app name. A row whose name
			// is null is never treated as a duplicate.
			for (final AppInfo newItem : addItems) {
				unlisted = true;
				for (final AppInfo item : activity.processes) {
					if (newItem.getAppName() != null
							&& item.getAppName() != null) {
						if (newItem.getAppName().equals(item.getAppName())) {
							unlisted = false;
							break;
						}
					}
				}
				if (unlisted)
				activity.processes.add(newItem);
			}
			final ItemComparator comparator = new ItemComparator(activity);
			Collections.sort(activity.processes, comparator);
			activity.adapter.notifyDataSetChanged();
			activity.itemsCountView.setText("当前进程数:" + activity.processes.size());
		} else {
			// Single rows are added without the name check. After sorting, the count shown is what
			// + 1, so what 4 shows 5.
			activity.processes.add((AppInfo) msg.obj);
			final ItemComparator comparator = new ItemComparator(activity);
			Collections.sort(activity.processes, comparator);
			activity.adapter.notifyDataSetChanged();
			final int position = msg.what;
			activity.itemsCountView.setText("当前进程数:" + (position + 1));
		}
	}

}
