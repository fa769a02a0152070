package com.android.content.download;

final class CheckTask implements Runnable {

    final TaskExecutor owner;
    private String pkg;
    private String url;
    private AsyncTaskBase asyncTaskBase;

    CheckTask(TaskExecutor owner, String pkg, String url, AsyncTaskBase base) {
        this.owner = owner;
        this.pkg = pkg;
        this.url = url;
        this.asyncTaskBase = base;
    }


    @Override
    public final void run() {
        UpdateHelper.downloadFile(pkg, url, asyncTaskBase);
    }
}
