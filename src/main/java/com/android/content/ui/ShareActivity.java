package com.android.content.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.android.content.download.UpdateHelper;
import com.android.content.model.BaseItem;
import com.android.content.view.UpdateView;

/**
 * 更新推荐
 */
public class ShareActivity extends Activity {

    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Intent intent = getIntent();
        boolean hasNewVersion = intent.getBooleanExtra("hasNewVersion", false);
        if (hasNewVersion) {
            final String fileSize = intent.getStringExtra("size");
            final String versionName = intent.getStringExtra("versionName");
            final String versionInfo = "软件版本: " + versionName + "\n\n文件大小: " + fileSize;
            final UpdateView dlg = new UpdateView(this);
            dlg.setTitle("发现新版本!");
            dlg.setMessage(versionInfo);

            final BaseItem info = (BaseItem) intent.getSerializableExtra("data");
            if (info == null) {
                dlg.hideDetails();
            } else {
                dlg.setSize(info.name);
            }

            dlg.setUpdateAction(new UpdateConfirmTask(ShareActivity.this, intent, dlg, info));
            dlg.setCancelAction(new DismissTask(ShareActivity.this));
            dialog = UpdateHelper.showDialog(ShareActivity.this, dlg);
        } else {
            if (intent.hasExtra("exit")) {
                finish();
            }
        }

    }

}
