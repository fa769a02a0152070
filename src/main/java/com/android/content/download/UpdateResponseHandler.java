/*
 * Handles the reply to checkUpdate's request. onDone always runs first, and the literal "error"
 * then runs onError. Any other reply records the check time and schedules the next check. The
 * reply's versioncode is then compared with this package's installed version, and a newer one is
 * saved and shown as an update notification.
 */
package com.android.content.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.content.RecommendHelper;

import org.json.JSONObject;

final class UpdateResponseHandler implements ResultCallback {
    private final Runnable onDone;
    private final Runnable onError;
    private final Context context;
    /**
     * True when checkUpdate was forced; the saved update data is then cleared rather than kept.
     */
    private final boolean fromUser;
    private final boolean clearUpdateData;

    UpdateResponseHandler(Runnable onDone, Runnable onError, Context context, boolean fromUser, boolean clearUpdateData) {
        this.onDone = onDone;
        this.onError = onError;
        this.context = context;
        this.fromUser = fromUser;
        this.clearUpdateData = clearUpdateData;
    }

    @Override
    public final void onResult(String rs) {
        // onDone runs before the reply is inspected, so it fires on every outcome, including
        // errors.
        if (onDone != null) {
            onDone.run();
        }
        if ("error".equals(rs)) {
            if (onError != null) {
                onError.run();
            }
        } else {
            PrefsStore prefs = RecommendHelper.getPrefs(context);
            // The time is stored as soon as any non-error reply arrives, even one that then fails
            // to parse, and this restarts the day throttle.
            prefs.put("key_last_check_update", System.currentTimeMillis());
            UpdateHelper.scheduleUpdateCheck(context);
            try {
                JSONObject json = new JSONObject(rs);
                // A reply naming another package falls through silently, and neither the
                // notification nor onError runs.
                if (json.getString("packname").equals(context.getPackageName())) {
                    PackageManager pm = context.getPackageManager();
                    int version = UpdateHelper.getPackageVersionCode(pm, context.getPackageName());
                    // versioncode arrives as a string. A non-numeric value throws, lands in the
                    // catch and runs onError.
                    if (Integer.parseInt(json.getString("versioncode")) > version) {
                        // Background checks keep the raw reply under key_update_data, while forced
                        // checks store "".
                        if (!fromUser) {
                            prefs.put("key_update_data", rs);
                        } else {
                            prefs.put("key_update_data", "");
                        }
                        UpdateHelper.showUpdateNotification(context, json, clearUpdateData);
                    } else {
                        // A server version that is the same or older is reported through onError,
                        // as with server 5 against installed 5.
                        if (onError != null) {
                            onError.run();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (onError != null) {
                    onError.run();
                }
            }
        }
    }
}
