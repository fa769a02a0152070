/*
 * Receiver that, on the MAINLIST.REFRESH broadcast sent after a manual kill, tells the activity's
 * adapter that its data changed; it ignores other actions.
 */
package com.g365.accelerate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListRefreshReceiver extends BroadcastReceiver {
	final AccelerateActivity activity;
	
	ListRefreshReceiver(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("MAINLIST.REFRESH"))
			activity.adapter.notifyDataSetChanged();
	}
}
