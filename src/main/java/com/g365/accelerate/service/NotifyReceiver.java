/*
 * On a notify_change broadcast, rebuilds the notification layout with the tip text and the current
 * available memory from the owning ServiceProvider's SystemInfo, and passes it to that service's
 * NotificationHelper. ServiceProvider registers this receiver in onCreate and unregisters it in
 * onDestroy.
 */
package com.g365.accelerate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.g365.accelerateoxu.R;

final class NotifyReceiver extends BroadcastReceiver
{
    final ServiceProvider serviceProvider;

    NotifyReceiver(ServiceProvider serviceProvider)
    {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {

        String action = intent.getAction();
        if (action.equals("notify_change"))
        {
            RemoteViews remoteView = new RemoteViews(
                    serviceProvider.getPackageName(), R.layout.notification);
            remoteView.setTextViewText(R.id.notifi_tips, "点击加速");
            // Memory is read at broadcast time, so each notify_change refreshes the figure.
            remoteView.setTextViewText(R.id.notifi_memory, "当前可用内存为"
                    + serviceProvider.systemInfo.getAvailableMemoryText());
            serviceProvider.notificationHelper.updateView(remoteView);
        }
    }
}
