package com.android.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.content.download.UpdateHelper;
import com.android.content.download.UpdateManager;

/**
 * Receives RecommendHelper.createServiceIntent's commands; the alarm that
 * UpdateHelper.scheduleUpdateCheck sets starts it for the next automatic update check.
 */
public class LocalShareService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getIntExtra("cmd", 0) == UpdateHelper.CMD_CHECK_UPDATE) {
			UpdateManager.checkUpdate(this, true, false, null, null);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
