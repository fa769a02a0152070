/*
 * Runs on the thread that created it once KillTask posts its empty message, and shows a toast
 * built from the counters that KillTask and scanApps left on the shared ProcessManager.
 */
package com.g365.accelerate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CompleteHandler extends Handler {
    final ProcessManager manager;
    private final Context context;

    CompleteHandler(ProcessManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void handleMessage(Message msg) {
         String taskResult = "结束了" + this.manager.taskCount + "个任务, "
                + "释放内存:" + this.manager.freedMemText + ",延长待机时间："
                 + this.manager.delayMinutes + "分钟";
        // A zero count replaces the summary with a nothing-to-clean notice.
        if (this.manager.taskCount == 0)
            taskResult = "暂无需要清理的任务";
        Toast.makeText(
                this.context,
                ("加速完毕！" + taskResult),
               Toast.LENGTH_SHORT).show();

        // scanApps adds to taskCount on every run, so clearing it here keeps the next toast from
        // counting earlier runs.
        this.manager.taskCount = 0;
    }

}
