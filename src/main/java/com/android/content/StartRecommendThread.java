/*
 * Background thread started by onAppStart. It registers the device and checks for updates off the
 * UI thread. When the context is an Activity, it posts the start-up recommendation to the UI
 * thread if total run time has reached recommendDelay and none was shown today.
 */
package com.android.content;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.android.content.download.PrefsStore;
import com.android.content.download.UpdateManager;
import com.android.content.download.UpdateSettings;

final class StartRecommendThread extends Thread {

	private final Context context;
	private final boolean enabled;

	StartRecommendThread(Context context) {
		this.context = context;
		this.enabled = true;
	}

	@Override
	public final void run() {
		UpdateManager.registerDevice(context, false);
		UpdateManager.checkUpdate(context, true, false, null, null);
		if (enabled && context instanceof Activity) {
			PrefsStore prefs = RecommendHelper.getPrefs(context);
			long lastShow = prefs.getLong("key_last_show_start_recommend", 0);
			long runTime = RecommendHelper.getRunTime(context);
			float minute = (runTime / 60000f);
			// Both conditions must hold. With a delay of 30 min and 45 min run, a prompt last
			// shown yesterday is shown; one already shown today is skipped.
			if (minute >= UpdateSettings.recommendDelay(context)
				  && !DateUtils.isToday(lastShow)) {//一天一次；
				((Activity) context).runOnUiThread(new ShowRecommendRunnable(this, context));
			}
		}
	}

}
