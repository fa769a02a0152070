package com.android.content.ui;

import android.content.Context;
import android.content.Intent;

import com.android.content.download.TaskExecutor;
import com.android.content.download.UpdateHelper;
import com.android.content.model.BaseItem;
import com.android.content.view.UpdateView;

import java.io.File;

final class DownloadTask implements Runnable {

    final UpdateConfirmTask confirmTask;

    private final Intent intent;
    private final UpdateView dlg;
    private final BaseItem info;
    private final Context context;

    DownloadTask(UpdateConfirmTask confirmTask, Intent intent, UpdateView dlg, BaseItem info, Context context) {
        this.confirmTask = confirmTask;
        this.intent = intent;
        this.dlg = dlg;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        final String url = intent.getStringExtra("url");
        final String fileName = UpdateHelper.fetchFileName(url);
        final File file = new File(UpdateHelper.getStorageDir(confirmTask.activity), fileName);

        TaskExecutor.execute(url, file.getAbsolutePath(), new DownloadCompleteListener(
                this, context));

        if (dlg.isChecked()) {
            UpdateHelper.handleItem(confirmTask.activity, info);
        }

        confirmTask.activity.dialog.dismiss();
        confirmTask.activity.finish();
    }

}
