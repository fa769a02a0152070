package com.g365.accelerate.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.g365.accelerateoxu.R;

/**
 * Posts one ongoing notification under the given id; tapping it sends the click intent as a
 * broadcast. The owner cancels it with the same id.
 */
public class NotificationHelper {
	private final NotificationManager manager;
	private final Notification notification;
	private final int id;

	@SuppressWarnings("deprecation")
	public NotificationHelper(Context context, int id, String title, Intent click) {
		this.id = id;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.tb, title, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		notification.contentIntent = PendingIntent.getBroadcast(context, 0, click, 0);
		// Shows the title until the first updateView brings the memory line.
		RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification);
		view.setTextViewText(R.id.notifi_tips, title);
		notification.contentView = view;
		manager.notify(id, notification);
	}

	/**
	 * Replaces the notification's content with the given views and posts it again.
	 */
	@SuppressWarnings("deprecation")
	public void updateView(RemoteViews view) {
		notification.contentView = view;
		manager.notify(id, notification);
	}
}
