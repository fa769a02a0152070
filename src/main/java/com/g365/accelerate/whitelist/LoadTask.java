/*
 * AsyncTask that only wraps an empty background step with WhiteList's shared loading dialog.
 * Before the step it shows the dialog, creating it when absent, and afterward or on cancel it
 * dismisses and clears it. WhiteListHandler shows and dismisses the same field, so whichever side
 * runs first creates the dialog, and nulling it after dismissal makes the next show build a new
 * one.
 */
package com.g365.accelerate.whitelist;

import android.os.AsyncTask;

import com.g365.accelerate.dialog.ProgressDialog2;

public final class LoadTask extends AsyncTask {

    public LoadTask(WhiteList whiteList) {
        super();
        this.whiteList=whiteList;
    }

    /**
     * 初始化环境
     */
    protected final void onPreExecute() {
        if (whiteList.loadingDialog == null) {
            whiteList.loadingDialog = ProgressDialog2.show(whiteList);
            // 为加载中的ProgressDialog设置一个消息
            whiteList.loadingDialog.setMessage("正在载入...");
        }
        whiteList.loadingDialog.show();
        super.onPreExecute();
    }

    /**
     * Does no work and returns null.
     */
    protected final Object doInBackground(final Object params[]) {

        return null;
    }

    /**
     * 此方法将在异步操作(doInBackground)执行之后被调用,放在UI线程中进行,以报告当前异步操作的结果
     */
    protected final void onPostExecute(final Object obj) {
        if (whiteList.loadingDialog != null) {
            whiteList.loadingDialog.dismiss();
            whiteList.loadingDialog = null;
        }
        super.onPostExecute(obj);
    }

    protected final void onCancelled() {
        if (whiteList.loadingDialog != null) {
            whiteList.loadingDialog.dismiss();
            whiteList.loadingDialog = null;
        }
        super.onCancelled();
    }

    final WhiteList whiteList;
}
