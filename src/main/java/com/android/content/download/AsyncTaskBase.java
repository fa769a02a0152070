package com.android.content.download;

/**
 * Callback of a download (UpdateHelper.downloadFile): both methods get {File, Long done, Long total}.
 * onProgress comes while the file arrives and once more at the end; onResult comes once, at the end.
 * A download is complete when done >= total and the file exists.
 */
public class AsyncTaskBase {

    public void onResult(Object... result) {
    }

    public void onProgress(Object... params) {
    }
}
