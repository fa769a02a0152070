package com.g365.accelerate.service;

import android.content.Intent;

/**
 * Sends "notify_change" now and every few seconds after, so ServiceProvider's notification keeps
 * showing the current free memory. Runs until interrupted.
 */
final class BoostTask extends Thread
{
    final ScreenOC screenOC;

    BoostTask(ScreenOC screenOC)
    {
        this.screenOC = screenOC;
    }

    @Override
    public final void run()
    {
        try
        {
            while (true)
            {
                screenOC.sendBroadcast(new Intent("notify_change"));
                Thread.sleep(5000);
            }
        } catch (InterruptedException e)
        {
            // interrupted: stop sending
        }
    }
}
