/*
 * Uploads the user's settings and white list, then books its next run. onStart reads a stored user
 * id. When the network is up and the id is non-zero, it packs four flags and a time point from
 * preferences, plus the white list, into one pipe-separated string and posts it on an UploadTask
 * thread. Whether or not an upload starts, it then sets an RTC_WAKEUP alarm that restarts this
 * service at a random time the next day, which keeps the daily cycle going.
 */
package com.g365.accelerate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.g365.accelerate.AccelerateActivity;
import com.g365.accelerate.db.WhiteListDao;
import com.g365.accelerate.db.WhiteListDbHelper;
import com.g365.accelerate.util.SystemInfo;
import com.g365.accelerate.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserService extends Service
{
    private SystemInfo systemInfo;

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        systemInfo = new SystemInfo(this);
        settingsStore = new WhiteListDao(this);
        accelerateActivity = new AccelerateActivity();
        SharedPreferences cacheSP = getSharedPreferences(
                prefsName, MODE_PRIVATE);
        // 0 is both the default and the value that skips the upload, so nothing is sent until an
        // id has been stored under userId.
        int userId = cacheSP.getInt("userId", 0);
        // the network counts as usable when an active connection is available
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(CONNECTIVITY_SERVICE);
        boolean networkUp;
        if (connectivityManager == null)
        {
            networkUp = false;
        }
        else
        {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            networkUp = networkInfo != null && networkInfo.isAvailable();
        }
        if (networkUp && userId != 0)
        {
            String url = "http://cp.example/task.php?userid=" + userId;

            // notifi|cp|op|timepoint|out|white list
            SharedPreferences settingsSP = getSharedPreferences("abc", MODE_PRIVATE);
            StringBuffer buffer = new StringBuffer();
            boolean notifi = settingsSP.getBoolean("notifi", false);
            boolean op = settingsSP.getBoolean("op", false);
            boolean cp = settingsSP.getBoolean("cp", false);
            // Unlike the other flags, out defaults to true, so with no saved settings the string
            // begins "0|0|0|0|1|" followed by the white list.
            boolean out = settingsSP.getBoolean("out", true);
            long timepoint = settingsSP.getLong("timepoint", 0L);
            buffer.append(notifi ? 1 : 0).append("|").append(cp ? 1 : 0)
                    .append("|").append(op ? 1 : 0).append("|")
                    .append(timepoint).append("|").append(out ? 1 : 0);
            String setting = buffer.toString() + "|"
                    + settingsStore.queryWhiteList().toString();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("setting", setting));

            // The post runs on its own thread: onStart runs on the main thread.
            new UploadTask(this, url, params).start();

        }

        // schedule the next run at a random time between 12:00 and 15:59 tomorrow
        Calendar earliest = TimeUtil.todayAt(12, 0);
        Calendar latest = TimeUtil.todayAt(15, 59);
        // Math.random is in [0, 1), so randomTime falls between today's two times. Example: 0.5
        // over the 239 minutes gives about 13:59:30.
        long randomTime = (long) (earliest.getTimeInMillis() + (latest.getTimeInMillis() - earliest
                .getTimeInMillis())
                * Math.random());
        Calendar nextRun = Calendar.getInstance();
        nextRun.setTimeInMillis(randomTime);
        // The random time is picked within today's window and then moved forward one date, so the
        // alarm lands in tomorrow's window even when onStart runs after 15:59. For example, a run
        // at 20:00 with randomTime at 13:10 today schedules tomorrow at 13:10.
        nextRun.add(Calendar.DATE, 1);
        AlarmManager aManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent serviceIntent = new Intent(this, UserService.class);
        // Request code 1 and an equal intent give the same PendingIntent on each run, and
        // AlarmManager.set replaces an alarm holding an equal PendingIntent, so only one pending
        // run exists at a time.
        PendingIntent pIntent = PendingIntent.getService(
                this, 1, serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP wakes the device at that wall-clock time so the service starts again.
        aManager.set(AlarmManager.RTC_WAKEUP, nextRun.getTimeInMillis(),
                pIntent);

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    private WhiteListDao settingsStore;
    private AccelerateActivity accelerateActivity;
    String prefsName = "com.manager_preferences";
    WhiteListDbHelper dbHelper;
    SQLiteDatabase database;
}
