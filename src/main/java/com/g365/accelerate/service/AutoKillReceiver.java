/*
 * ScreenOC registers this receiver for the NOTIAUTOKILL action. On that broadcast it runs the
 * service's ProcessManager scan with the service context, not the receiver's context argument.
 */
package com.g365.accelerate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AutoKillReceiver extends BroadcastReceiver
{
    final ScreenOC screenOC;

    AutoKillReceiver(ScreenOC screenOC)
    {
        this.screenOC = screenOC;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("NOTIAUTOKILL"))
        {

            screenOC.cleaner.scanApps(screenOC.context);

        }
    }
}
