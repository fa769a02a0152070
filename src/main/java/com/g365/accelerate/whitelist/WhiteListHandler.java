/*
 * Handles the loader's messages on the thread that created it. Code -4 shows WhiteList's loading
 * dialog, creating it if needed, and -5 dismisses and clears it. Any other code appends the list
 * in obj to candidates, refreshes the candidate adapter and scrolls to the position given by what.
 */
package com.g365.accelerate.whitelist;

import android.os.Handler;
import android.os.Message;

import com.g365.accelerate.dialog.ProgressDialog2;

import java.util.List;

/**
 * 白名单界面的消息处理器
 */
final class WhiteListHandler extends Handler {

    WhiteListHandler(WhiteList whiteList) {
        super();
        this.whiteList=whiteList;
    }

    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.what == -4) {
            if (whiteList.loadingDialog == null) {
                whiteList.loadingDialog = ProgressDialog2.show(whiteList);
                // 为加载中的ProgressDialog设置一个消息
                whiteList.loadingDialog.setMessage("正在载入...");
            }
            whiteList.loadingDialog.show();
        } else if (message.what == -5) {
            // Nulling the field lets a later -4 or LoadTask build a new dialog.
            if (whiteList.loadingDialog != null) {
                whiteList.loadingDialog.dismiss();
                whiteList.loadingDialog = null;
            }
        } else {
            // WhiteListLoader's last message has what 0, so the list scrolls to the top, and
            // carries the loaded rows.
            int selectedIndex = message.what;
            whiteList.candidates.addAll((List) message.obj);
            whiteList.candidateAdapter.notifyDataSetChanged();
            whiteList.allProcessList.setSelection(selectedIndex);
        }
    }

    final WhiteList whiteList;
}
