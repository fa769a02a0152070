package com.android.content.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.content.RecommendHelper;
import com.android.content.download.UpdateHelper;
import com.android.content.model.BaseItem;
import com.android.content.view.UpdateView;

/**
 * 开始下载
 */
final class UpdateConfirmTask implements Runnable {

    final ShareActivity activity;

    private final Intent intent;
    private final UpdateView dlg;
    private final BaseItem info;

    UpdateConfirmTask(ShareActivity activity, Intent intent, UpdateView dlg, BaseItem info) {
        this.activity = activity;
        this.intent = intent;
        this.dlg = dlg;
        this.info = info;
    }

    @Override
    public void run() {
        RecommendHelper.getPrefs(activity).put("key_update_data", "");
        NotificationManager manager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(UpdateHelper.UPDATE_NOTIFICATION_ID);
        Context context = activity.getApplicationContext();
        Thread task = new Thread(new DownloadTask(this, intent, dlg, info, context));
        task.start();
    }
}
