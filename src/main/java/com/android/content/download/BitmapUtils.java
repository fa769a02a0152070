/*
 * Redraws a bitmap into a new square ARGB_8888 bitmap the size of the platform's app icon
 * dimension, then recycles the source. Callers must use only the returned bitmap afterwards; a
 * null input returns null.
 */
package com.android.content.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapUtils {
    public static Bitmap scaleToIcon(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // getDimension returns pixels, and the int casts below truncate, so 72.5 becomes 72.
        float iconSize = context.getResources().getDimension(android.R.dimen.app_icon_size);

        int bmpWidth = (int) iconSize;
        int bmpHeight = (int) iconSize;

        Bitmap bmpOut = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpOut);

        Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, bmpWidth, bmpHeight);
        // The whole source is stretched into the square, so its aspect ratio is not kept.
        canvas.drawBitmap(bitmap, src, dst, bmpPaint);

        bitmap.recycle();
        return bmpOut;
    }
}
