/*
 * Orders AppInfo entries using the device's PackageManager: it checks whether each package has a
 * launch intent and, when both do, whether the listed version is newer than the installed one.
 * compare passes straight to compareApps, which returns only -8, 8, -7, 7 or 0, so callers should
 * rely on the sign and not the size.
 */
package com.android.content.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.content.model.AppInfo;

import java.util.Comparator;

public final class AppComparator implements Comparator<AppInfo> {
    /**
     * Each comparison uses this to reach the PackageManager.
     */
    private Context context;

    public AppComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        return compareApps(app1, app2);
    }

    private int compareApps(AppInfo app1, AppInfo app2) {
        // A null on either side counts as equal rather than throwing.
        if (app1 == null || app2 == null) {
            return 0;
        }

        int result = 0;
        PackageManager pm = context.getPackageManager();
        boolean hasApp1Installed = pm.getLaunchIntentForPackage(app1.packageName) != null;
        boolean hasApp2Installed = pm.getLaunchIntentForPackage(app2.packageName) != null;

        /* check if installed at first */
        if (!hasApp1Installed && hasApp2Installed) {
            // An app that is listed but not launchable sorts ahead of a launchable one, so app1
            // absent and app2 present gives a negative result.
            return -8;
        } else if (hasApp1Installed && !hasApp2Installed) {
            return 8;
        }

        // Only pairs where both apps are launchable get here, because the mixed cases already
        // returned; if neither is launchable, the result stays 0.
        if (hasApp1Installed) {
            try {
                int installedApp1Version = pm.getPackageInfo(app1.packageName, 0).versionCode;
                int installedApp2Version = pm.getPackageInfo(app2.packageName, 0).versionCode;

                /* which one is old version? */
                if (app1.versionCode > installedApp1Version && app2.versionCode <= installedApp2Version) {
                    // An app whose listed versionCode exceeds its installed one sorts first:
                    // listed 12 over installed 10 against listed 5 over installed 5 gives -7.
                    result = -7;
                } else if (app1.versionCode <= installedApp1Version && app2.versionCode > installedApp2Version) {
                    result = 7;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If a package cannot be found between the two lookups, result stays 0 and the
                // pair compares equal.
                e.printStackTrace();
            }
        }
        return result;
    }
}
