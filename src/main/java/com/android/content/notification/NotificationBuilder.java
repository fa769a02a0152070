/*
 * Builds and posts one notification under a fixed id, with a RemoteViews that reuses the
 * platform's own notification layout to show the large icon, title, text and time. The setters
 * only store values. show creates the Notification on first use and fills a RemoteViews, either by
 * looking up internal layout and view ids through reflection or by taking the contentView of a
 * notification the platform builds, then posts it. updateText later changes only the text in those
 * views, falling back to show when none exist yet; cancel removes the notification by id.
 */
package com.android.content.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Date;

public final class NotificationBuilder {
    private NotificationManager notificationManager;
    /**
     * The default small icon is the system download icon; useSyncIcon switches it to the sync
     * icon.
     */
    private int smallIcon = android.R.drawable.stat_sys_download;
    private String contentText;
    private Notification notification;
    /**
     * FLAG_AUTO_CANCEL dismisses the notification when it is tapped. Flags are ORed into the
     * Notification only when it is first created, so later changes do not reach an existing one.
     */
    private int flags = Notification.FLAG_AUTO_CANCEL;
    private int defaults, id;
    /**
     * title fills both the ticker and the title view.
     */
    private String title;
    /**
     * A value of 0 means unset, and show replaces it with the current time.
     */
    private long when;
    private Bitmap largeIcon;
    private PendingIntent contentIntent, deleteIntent;
    private Context context;

    // view ids looked up in com.android.internal.R$id
    private final String iconKey = "icon", titleKey = "title", textKey = "text", timeKey = "time";

    public NotificationBuilder(Context context, int notificationId) {
        this.context = context;
        this.id = notificationId;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Reads a static int field from the platform's internal R.id class through reflection. Any
     * failure, such as a missing field or blocked access, returns -1, and callers treat -1 as not
     * available.
     */
    private static int findResourceId(String name) {
        int result = -1;
        try {
            Class<?> clss = Class.forName("com.android.internal.R$id");
            result = clss.getField(name).getInt(clss);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Picks the internal layout name by API level: below Jelly Bean, Jelly Bean up to KitKat, and
     * Lollipop onward. It resolves the name through reflection, then test-inflates the layout so
     * that one which cannot be inflated is reported as -1.
     */
    private int findLayoutId() {
        int layoutId = -1;
        String key;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            key = "status_bar_latest_event_content";
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            key = "notification_template_base";
        } else {
            key = "notification_template_material_base";
        }
        try {
            Class<?> clss = Class.forName("com.android.internal.R$layout");
            layoutId = clss.getField(key).getInt(clss);
            if (layoutId == -1) {
                layoutId = clss.getField("status_bar_latest_event_content").getInt(clss);
            }
            View v = LayoutInflater.from(context).inflate(layoutId, null);
            if (v == null) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return layoutId;
    }

    public void cancel() {
        notificationManager.cancel(id);
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public void setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
    }

    public void setLargeIcon(Bitmap bitmap) {
        this.largeIcon = bitmap;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * Restores only FLAG_AUTO_CANCEL, which matters only before the Notification is first created.
     */
    public void resetFlags() {
        this.flags = Notification.FLAG_AUTO_CANCEL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void useSyncIcon() {
        smallIcon = android.R.drawable.stat_notify_sync;
    }

    /**
     * Until show has built the content views there is nothing to patch, so the text is stored and
     * show is called instead.
     */
    public void updateText(String text) {
        if (notification == null) {
            notification = new Notification();
            notification.tickerText = title;
            notification.icon = smallIcon;
            notification.flags |= flags;
            notification.defaults = defaults;
            notification.when = when;
        }
        if (notification != null) {
            // The text view id is looked up again by reflection on each update.
            int textId = findResourceId(textKey);
            RemoteViews rv = notification.contentView;
            if (rv == null) {
                // Nothing shown yet: show it with this text.
                contentText = text;
                show();
                return;
            }
            // Only the text changes; the title, icon and time keep the values set by show. Posting
            // again under the same id replaces the notification on screen.
            rv.setTextViewText(textId, text);
            notification.contentView = rv;
            notification.contentIntent = contentIntent;
            notification.defaults = defaults;
            if (deleteIntent != null) {
                notification.deleteIntent = deleteIntent;
            }
            notificationManager.notify(id, notification);
        }
    }

    public void show() {

        if (when == 0) {
            when = System.currentTimeMillis();
        }
        if (notification == null) {
            notification = new Notification();
            notification.tickerText = title;
            notification.icon = smallIcon;
            notification.flags |= flags;
            notification.defaults = defaults;
            notification.when = when;
        }

        RemoteViews contentView = null;
        int layoutId = findLayoutId();
        int iconId = findResourceId(iconKey);
        int titleId = findResourceId(titleKey);
        int textId = findResourceId(textKey);

        // The custom layout path needs all four ids, while a missing time id only leaves the time
        // out.
        if (layoutId != -1 && iconId != -1 && titleId != -1 && textId != -1) {
            contentView = new RemoteViews(context.getPackageName(), layoutId);
            contentView.setImageViewBitmap(iconId, largeIcon);
            contentView.setTextViewText(titleId, title);
            contentView.setTextViewText(textId, contentText);
            Date date = new Date(when);
            String time;
            // Today's notifications show the clock time and older ones show the date, both in the
            // user's locale format.
            if (DateUtils.isToday(when)) {
                time = DateFormat.getTimeFormat(context).format(date);
            } else {
                time = DateFormat.getDateFormat(context).format(date);
            }
            int timeId = findResourceId(timeKey);
            if (timeId != -1) {
                contentView.setViewVisibility(timeId, View.VISIBLE);
                contentView.setTextViewText(timeId, time);
            }
        } else {
            // Used when reflection fails. From Honeycomb on, Notification.Builder produces the
            // views: build() is used from Jelly Bean and getNotification() below it. On
            // Gingerbread and earlier, setLatestEventInfo fills the views of a throwaway
            // Notification.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                Notification.Builder builder = new Notification.Builder(context);
                builder.setContentTitle(title);
                builder.setContentText(contentText);
                builder.setTicker(title);
                builder.setWhen(when);
                builder.setLargeIcon(largeIcon);
                builder.setSmallIcon(smallIcon);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    contentView = builder.build().contentView;
                } else {
                    contentView = builder.getNotification().contentView;
                }
            } else {
                Notification oldNotification = new Notification();
                oldNotification.icon = smallIcon;
                oldNotification.tickerText = title;
                oldNotification.when = when;
                oldNotification.setLatestEventInfo(context, title, contentText, contentIntent);
                contentView = oldNotification.contentView;
            }
        }
        // The content intent is attached again on each show, and posting under the same id
        // replaces any notification already shown with that id.
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        if (deleteIntent != null) {
            notification.deleteIntent = deleteIntent;
        }
        notificationManager.notify(id, notification);
    }
}
