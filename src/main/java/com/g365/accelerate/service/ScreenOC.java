/*
 * Sticky service that holds a ProcessManager and SystemInfo and reacts to events. onCreate
 * registers a BReceiver for screen on and off, and an AutoKillReceiver for NOTIAUTOKILL that scans
 * apps through cleaner. A start command scans at once when its intent has widget set to 1, and the
 * first start command also starts a single BoostTask thread. onDestroy unregisters both receivers
 * and interrupts that thread.
 */
package com.g365.accelerate.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.g365.accelerate.BReceiver;
import com.g365.accelerate.ProcessManager;
import com.g365.accelerate.util.SystemInfo;

public class ScreenOC extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {

        super.onCreate();
        // AutoKillReceiver reads context and cleaner, so both are set before that receiver is
        // registered below.
        context = this;
        cleaner = new ProcessManager(this);
        systemInfo = new SystemInfo(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        bReceiver = new BReceiver();
        registerReceiver(bReceiver, intentFilter);
        autoKillReceiver = new AutoKillReceiver(this);
        registerReceiver(autoKillReceiver, new IntentFilter("NOTIAUTOKILL"));

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(autoKillReceiver);
        unregisterReceiver(bReceiver);
        if (boostTask != null)
        {
            boostTask.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        try
        {
            // After a START_STICKY restart the intent can be null; the exception this line then
            // throws is caught here, so the thread check below still runs.
            boolean fromWidget = intent.getIntExtra("widget", 0) == 1;
            if (fromWidget)
            {
                cleaner.scanApps(context);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // One BoostTask sends for the service, whatever the number of start commands.
        if (boostTask == null)
        {
            boostTask = new BoostTask(this);
            boostTask.start();
        }
        return Service.START_STICKY;

    }
    ProcessManager cleaner;
    SystemInfo systemInfo;
    Context context;
    BroadcastReceiver autoKillReceiver;
    BReceiver bReceiver;
    Thread boostTask;
}
