package com.android.content.ui;

final class DismissTask implements Runnable {

    final ShareActivity activity;

    DismissTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dialog.dismiss();
        activity.finish();
    }
}
