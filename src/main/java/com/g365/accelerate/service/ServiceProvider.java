/*
 * Service that owns the app's ongoing notification. onCreate builds a NotificationHelper with the
 * fixed notifyId, a title and an Intent carrying the NOTIAUTOKILL action, which is the action
 * ScreenOC's AutoKillReceiver listens for. It then registers a NotifyReceiver that redraws the
 * notification on each notify_change broadcast. onDestroy cancels the notification by the same id
 * and unregisters the receiver.
 */
package com.g365.accelerate.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.g365.accelerate.ProcessManager;
import com.g365.accelerate.notification.NotificationHelper;
import com.g365.accelerate.util.SystemInfo;

public class ServiceProvider extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {

        context = this;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        systemInfo = new SystemInfo(this);
        cleaner = new ProcessManager(context);
        notificationHelper = new NotificationHelper(context, notifyId,
                "极速清理", new Intent("NOTIAUTOKILL"));
        // 监听通知栏改变
        IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("notify_change");
        // NotifyReceiver reads systemInfo and notificationHelper, so both are set before the
        // receiver is registered.
        notifyReceiver = new NotifyReceiver(this);
        registerReceiver(notifyReceiver, notifyFilter);

    }

    @Override
    public void onDestroy()
    {
        notificationManager.cancel(notifyId);
        unregisterReceiver(notifyReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        return super.onStartCommand(intent, flags, startId);
    }
    private NotificationManager notificationManager;
    /**
     * The same id goes to NotificationHelper and to cancel in onDestroy, so the two uses must stay
     * equal.
     */
    int notifyId = 1978545;
    Intent notifyIntent = null;
    ProcessManager cleaner;
    NotificationHelper notificationHelper;
    BroadcastReceiver notifyReceiver;
    SystemInfo systemInfo;
    Context context;
}
