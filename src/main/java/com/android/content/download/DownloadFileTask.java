/*
 * Packages one download as a Runnable that hands the stored URL, destination path and
 * AsyncTaskBase to UpdateHelper.downloadFile when run.
 */
package com.android.content.download;

final class DownloadFileTask implements Runnable {

    final TaskExecutor owner;
    private String url;
    private String path;
    private AsyncTaskBase asyncTaskBase;

    DownloadFileTask(TaskExecutor owner, String url, String path, AsyncTaskBase base) {
        this.owner = owner;
        this.url = url;
        this.path = path;
        this.asyncTaskBase = base;
    }


    @Override
    public final void run() {
        // The download runs on whichever thread calls run, since this class starts no thread of
        // its own.
        UpdateHelper.downloadFile(url, path, asyncTaskBase);
    }
}
