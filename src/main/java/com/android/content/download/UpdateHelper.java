package com.android.content.download;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;
import android.view.Window;

import com.android.content.RecommendHelper;
import com.android.content.db.AppDatabase;
import com.android.content.model.BaseItem;
import com.android.content.model.RecommendInfo;
import com.android.content.notification.NotificationBuilder;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public final class UpdateHelper {

    /** The service's addresses, set by initUrls. */
    public static String baseUrl;
    public static String apiUrl;

    /** The "cmd" of the service intent (RecommendHelper.createServiceIntent) the update alarm starts. */
    public static final int CMD_CHECK_UPDATE = 1;

    /** Key of the reversible encoding of stored values. */
    private static final byte[] KEY = {'j', 'o', 'b', 'e', 'r'};

    public static final int UPDATE_NOTIFICATION_ID = 5898989;

    public static void initUrls() {
        baseUrl = "http://api.appstore.example/";
        apiUrl = baseUrl + "api/";
    }

    /** A random int from 0 to max, both included. */
    public static int randomInt(int max) {
        return new Random().nextInt(max + 1);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The cache file that holds the image at url. */
    public static File getThumbFile(Context context, String url) {
        return new File(context.getCacheDir(), "thumb_" + Integer.toHexString(url.hashCode()));
    }

    /** Decodes file no wider than maxWidth; null when it is not an image. */
    public static Bitmap loadScaledBitmap(File file, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int width = options.outWidth;
        int height = options.outHeight;

        // The largest power of two that still leaves the decoded width at least maxWidth.
        options = new BitmapFactory.Options();
        options.inSampleSize = maxWidth > 0 ? Integer.highestOneBit(Math.max(1, width / maxWidth)) : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            int scaledHeight = Math.max(1, (int) ((long) height * maxWidth / width));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, scaledHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /** Shows view in an untitled dialog with a see-through window and returns the dialog. */
    public static Dialog showDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * {product, chanel, type} from assets/init.xml; an entry stays null when the file lacks it or
     * cannot be read.
     */
    public static String[] readInitProperties(Context context) {
        String[] values = new String[3];
        try {
            InputStream in = context.getAssets().open("init.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("product".equals(tag)) {
                        values[0] = parser.nextText().trim();
                    } else if ("chanel".equals(tag)) {
                        values[1] = parser.nextText().trim();
                    } else if ("type".equals(tag)) {
                        values[2] = parser.nextText().trim();
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /** The "code" register.php gets: android id|manufacturer|model|release|sdk|WxH|package. */
    public static String buildDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE
                + "|" + Build.VERSION.SDK_INT + "|" + metrics.widthPixels + "x" + metrics.heightPixels
                + "|" + context.getPackageName();
    }

    /**
     * Sets an alarm that starts the part's service (RecommendHelper.createServiceIntent with
     * CMD_CHECK_UPDATE) after the check delay, in days. The same PendingIntent replaces the earlier
     * alarm. The alarm counts from now and waits at least a day: a delay of 0, or a last check
     * UpdateManager does not count as due yet, would otherwise fire it at once, again and again.
     */
    public static void scheduleUpdateCheck(Context context) {
        int days = Math.max(1, UpdateSettings.checkDelay(context));
        Intent intent = RecommendHelper.createServiceIntent(context, CMD_CHECK_UPDATE);
        PendingIntent operation = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + days * DateUtils.DAY_IN_MILLIS, operation);
    }

    /** The installed version code of pkg, -1 when it is not installed. */
    public static int getPackageVersionCode(PackageManager pm, String pkg) {
        try {
            return pm.getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Posts the new-version notification; a tap opens ShareActivity with the version, size and APK
     * url of json and, when one is stored, a recommendation as "data". Both callers pass
     * clearUpdateData true and nothing gives it another meaning, so it is not read.
     */
    public static void showUpdateNotification(Context context, JSONObject json, boolean clearUpdateData) {
        String versionName = json.optString("versionname");
        Intent intent = RecommendHelper.createShareIntent(context);
        intent.putExtra("hasNewVersion", true);
        intent.putExtra("versionName", versionName);
        intent.putExtra("size", json.optString("size"));
        intent.putExtra("url", json.optString("url"));
        ArrayList<RecommendInfo> recommendations = AppDatabase.getRecommendations(context);
        if (recommendations.size() > 0) {
            intent.putExtra("data", recommendations.get(randomInt(recommendations.size() - 1)));
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder builder = new NotificationBuilder(context, UPDATE_NOTIFICATION_ID);
        builder.setTitle("发现新版本!");
        builder.setContentText("软件版本: " + versionName + ", 点击立即更新");
        builder.setLargeIcon(BitmapUtils.scaleToIcon(context,
                BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon)));
        builder.setContentIntent(contentIntent);
        builder.show();
    }

    /** Reversible: the UTF-8 bytes XOR the key, in Base64. null stays null. */
    public static String encodeWithKey(String value) {
        if (value == null || value.length() == 0) {
            // base64Encode cannot take an empty array.
            return value;
        }
        try {
            return StringUtils.base64Encode(xorKey(value.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decodeWithKey(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            return new String(xorKey(Base64.decode(value, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] xorKey(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }

    /**
     * Downloads url to path. The file is written beside path and moved there once complete, so
     * path exists only as a whole file; an earlier file at path is removed first. cb (may be null)
     * gets onProgress(file, done, total) while the file arrives (when its length is known), then
     * onProgress and onResult once more at the end: complete when done >= total and file exists.
     */
    public static void downloadFile(String url, String path, AsyncTaskBase cb) {
        File file = new File(path);
        File temp = new File(path + ".tmp");
        file.delete();
        long done = 0;
        long total = -1;
        boolean complete = false;
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            total = conn.getContentLength();
            temp.getParentFile().mkdirs();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (cb != null && done < total) {
                    cb.onProgress(file, done, total);
                }
            }
            in.close();
            if (total < 0) {
                // No length given: all that arrived is the file.
                total = done;
            }
            complete = done >= total;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (!complete || !temp.renameTo(file)) {
            temp.delete();
        }
        if (cb != null) {
            cb.onProgress(file, done, total);
            cb.onResult(file, done, total);
        }
    }

    /** The last path segment of url. */
    public static String fetchFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /** Where APKs are saved: the app's external files folder, or its files folder without one. */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** Starts the system installer on file. The only caller passes -1 as requestCode; it is not read. */
    public static void installApk(Context context, File file, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Launches the item's app when installed, otherwise downloads its url and installs it. */
    public static void handleItem(Context context, BaseItem item) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(item.packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return;
        }
        File file = new File(getStorageDir(context), fetchFileName(item.url));
        TaskExecutor.execute(item.url, file.getAbsolutePath(), new InstallWhenDone(context.getApplicationContext()));
    }

    public static void openRecommend(Context context, RecommendInfo info) {
        handleItem(context, info);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the installer once a download from handleItem is complete. */
    private static final class InstallWhenDone extends AsyncTaskBase {
        private final Context context;

        InstallWhenDone(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(Object... result) {
            File file = (File) result[0];
            if ((Long) result[1] >= (Long) result[2] && file.exists()) {
                installApk(context, file, -1);
            }
        }
    }
}
