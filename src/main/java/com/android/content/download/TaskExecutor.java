/*
 * Holds a single process-wide pool of three threads. execute creates the instance lazily under a
 * class lock and queues a DownloadFileTask for the given url and path. At most three tasks run at
 * once, and the rest wait in the pool's queue.
 */
package com.android.content.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private static TaskExecutor instance;

    private TaskExecutor() {

    }

    private static TaskExecutor getInstance() {
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
            return instance;
        }
    }

    public static void execute(String url, String path, AsyncTaskBase asyncTaskBase) {

        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        // The task receives this holder along with the url, the path and the callback.
        taskExecutor.executor.submit(new DownloadFileTask(taskExecutor, url, path, asyncTaskBase));
    }


}
