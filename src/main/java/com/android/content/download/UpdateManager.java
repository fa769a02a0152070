/*
 * Entry points for requests to the update server. registerDevice returns the stored key id, first
 * sending device info to register.php when none is stored. showPopup sends the recommend id and
 * product to hengfu.php. checkUpdate throttles update requests by whole local days since
 * key_last_check_update, which UpdateResponseHandler writes, and schedules a later check when it
 * is too soon.
 */
package com.android.content.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.android.content.RecommendHelper;

import java.util.TimeZone;

public final class UpdateManager {
    public static long registerDevice(Context context, boolean async) {
        PrefsStore prefs = RecommendHelper.getPrefs(context);
        // A key id of -1 means the device is not yet registered.
        long keyId = prefs.getLong("key_id", -1);

        if (keyId == -1) {
            Bundle params = new Bundle();
            params.putString("code", UpdateHelper.buildDeviceInfo(context));

            // The last HttpRequest argument is !async. Only when async is false is key_id read
            // again after execute; in the async case this call returns -1.
            new HttpRequest(context, params, UpdateHelper.baseUrl + "register.php", !async).execute(new KeyIdCallback(context));

            if (!async) {
                keyId = prefs.getLong("key_id", -1);
            }
        }

        return keyId;
    }

    public static void showPopup(Context context, Runnable onDone) {
        String url = UpdateHelper.apiUrl + "hengfu.php";
        Bundle params = new Bundle();
        params.putString("userid", RecommendHelper.getRecommendId(context) + "");
        // Only the first entry of the init properties array is sent.
        params.putString("product", UpdateHelper.readInitProperties(context)[0]);

        new HttpRequest(context, params, url, false).execute(new JsonListCallback(context, onDone));
    }

    public static void checkUpdate(Context context, boolean clearUpdateData, boolean update, Runnable onError, Runnable onDone) {
        // update forces the check even when the setting is off, and below it also skips the day
        // throttle.
        if (update || UpdateSettings.isCheckUpdateEnabled(context)) {
            PrefsStore prefs = RecommendHelper.getPrefs(context);
            long lastTime = prefs.getLong("key_last_check_update", 0);
            // Whole local days since the epoch, so the count goes on across New Year.
            long now = System.currentTimeMillis();
            TimeZone zone = TimeZone.getDefault();
            // Adding the zone offset before dividing puts the day boundary at local midnight, so
            // 20:00 UTC in a UTC+8 zone counts as the next day. A lastTime of 0 (never checked)
            // gives day 0. With no stored delay, checkDelay is 0, so every call sends a request.
            long currentDay = (now + zone.getOffset(now)) / DateUtils.DAY_IN_MILLIS;

            long lastDay = (lastTime + zone.getOffset(lastTime)) / DateUtils.DAY_IN_MILLIS;

            if (update || currentDay - lastDay >= UpdateSettings.checkDelay(context)) {
                String url = "https://api.appstore.example/update_one_bylan.php";
                Bundle params = new Bundle();
                PackageManager pm = context.getPackageManager();
                params.putString("pa", context.getPackageName());

                int lang;
                try {
                    // If the manifest has no meta-data, metaData is null and the
                    // NullPointerException is caught here, falling back to 1 as for a missing
                    // package.
                    lang = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("APP_UPDATE_LANGUAGE");
                } catch (Exception e) {
                    lang = 1;
                }
                // A missing key reads as 0 from getInt, and 0 is also treated as 1.
                if (lang == 0) {
                    lang = 1;
                }

                params.putString("lan", lang + "");
                new HttpRequest(context, params, url, false).execute(new UpdateResponseHandler(onDone, onError, context, update, clearUpdateData));
            } else {
                // It is too soon since the last check, so nothing is sent and another check is
                // scheduled.
                UpdateHelper.scheduleUpdateCheck(context);
            }
        }
    }
}
