/*
 * Receiver that, on the killIt action, refreshes the process count and the memory readout of
 * AccelerateActivity.
 */
package com.g365.accelerate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.g365.accelerate.util.SystemInfo;

final class KillDoneReceiver extends
		BroadcastReceiver {
	final AccelerateActivity activity;
	
	KillDoneReceiver(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("killIt")) {
			activity.itemsCountView.setText("当前进程数:" + activity.processes.size());
			long oldAvail = activity.systemUtil.getAvailableMemory();
			// The sumMem extra is multiplied by 1024 and added to available memory.
			// KillProcessClickListener sends no such extra, so its broadcasts add 0.
			long availableMemory = (oldAvail + 1024 * intent.getLongExtra("sumMem", 0));
			long totalMemory = SystemInfo.getTotalMemory();
			activity.memoryView.setText("可用:"
					+ activity.systemUtil.formatSize(availableMemory)
					+ "/"
					+ activity.systemUtil.formatSize(totalMemory));
			// The dial uses the old available value. For example, with total 1000 and oldAvail
			// 400, progress is 600 × 0.8 = 480 of 1000.
			activity.memoryDial.setProgress((totalMemory - oldAvail) * 0.8, totalMemory);
			
		}
	}
}
