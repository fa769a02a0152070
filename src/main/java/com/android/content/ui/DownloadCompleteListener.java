package com.android.content.ui;

import android.content.Context;

import com.android.content.download.AsyncTaskBase;
import com.android.content.download.UpdateHelper;

import java.io.File;

final class DownloadCompleteListener extends AsyncTaskBase {

    final DownloadTask downloadTask;
    private final Context context;

    DownloadCompleteListener(DownloadTask downloadTask, Context context) {
        this.downloadTask = downloadTask;
        this.context = context;
    }

    @Override
    public void onProgress(Object... params) {
        super.onProgress(params);
        try {
            if (params != null && params.length >= 3) {
                File file = (File) params[0];
                Long success = (Long) params[1];
                Long total = (Long) params[2];
                if (success >= total && file.exists()) {
                    UpdateHelper.installApk(context, file, -1);
                }
            }
        } catch (Exception e) {
        }
    }

}
