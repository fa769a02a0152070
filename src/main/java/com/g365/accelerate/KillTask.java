/*
 * Background thread that stops the checked apps in ProcessManager.appInfos that pass its skip
 * tests, adds up their memory, and writes the freed text and delay minutes back onto the manager.
 * It then broadcasts the total and posts to the CompleteHandler. It uses the root shell when the
 * isroot preference is set, and ActivityManager.killBackgroundProcesses otherwise.
 */
package com.g365.accelerate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;

final class KillTask extends Thread {
    final ProcessManager manager;
    private final Context context;
    private final Handler handler;

    KillTask(ProcessManager manager, Context context, Handler handler) {
        this.manager = manager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // isroot defaults to true when never stored, so a fresh install takes the shell path.
        boolean root = context.getSharedPreferences("abc",
                Context.MODE_PRIVATE).getBoolean("isroot", true);
        // Cleaning started by a receiver or service, without the main screen, opens the shell here.
        if (root && AccelerateActivity.taskRunner == null) {
            AccelerateActivity.taskRunner = RootShell.getInstance(new RootResultCallback(context.getApplicationContext()));
            AccelerateActivity.taskRunner.checkRoot();
        }
        
        long mem = 0;

        for (int i = 0; i < this.manager.appInfos.size(); i++) {
            AppInfo ai = this.manager.appInfos.get(i);
            // Skips unchecked rows, this app itself and one fixed package name.
            if ((ai.getCheckedBox()) && (!ai.getPackageName().equals(this.manager.context.getPackageName())) && (!ai.getPackageName().equals("com.tiantian.ttclock")))
            {
                // 跳过当前桌面和输入法
                ResolveInfo home = this.manager.context.getPackageManager().resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
                // A null activityInfo compares against the empty string, so in that case no app is
                // skipped as the launcher.
                if (!ai.getPackageName().equals(home.activityInfo == null ? "" : home.activityInfo.packageName))
                {									
                    if (ai.getAppName().contains("输入法")) continue;	
                    if (root)
                    {
                        // The command is written to the shared shell without waiting for its
                        // output.
                        AccelerateActivity.taskRunner.execute("am force-stop "+ai.getPackageName());
                    }
                    else
                    {
                        this.manager.activityManager.killBackgroundProcesses(ai.getPackageName());
                    }
                    // The app's kilobytes count as freed as soon as the stop request is issued.
                    mem += ai.getMemSize();
                    // freedMemText stays null while the running total is zero, as when every
                    // counted app reported 0 kB.
                    if (mem == 0L)
                    {
                        this.manager.freedMemText = null;
                    }
                    else
                    {
                        this.manager.freedMemText = this.manager.appLoader.formatSize(mem * 1024L);
                        // Worked out in long and cast at the end. For 300000 kB this gives
                        // 307200000 / 6000000 = 51 minutes.
                        this.manager.delayMinutes = (int) (mem * 1024 / 6000000);
                    }
                }
            }
        }
        	if(root)
        	AccelerateActivity.taskRunner.execute("echo complete");
        	// sumMem carries the total in kilobytes to any receiver of the killIt action.
        	context.sendBroadcast(new Intent("killIt").putExtra("sumMem", mem));
        	// Posting from this worker thread hands the toast to the handler's own thread.
        	handler.obtainMessage().sendToTarget();
    	}
    

}
