package com.android.content.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class CrossDrawable extends RoundedDrawable {

    private Paint paint;

    private float halfWidth;
    private float insetX;
    private float insetY;
    private float cornerRadius;

    public CrossDrawable(int width) {
        super(width);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true); // 去掉锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f * width);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        final float width = rect.width();

        halfWidth = 0.5f * width;

        insetX = (width - width * .5f) / 2.0f;
        insetY = insetX;

        if (cornerRadius <= 0) {
            cornerRadius = halfWidth;
            setCornerRadius(cornerRadius);
        }
        super.draw(canvas);
        canvas.drawLine(insetX, insetY, insetX + halfWidth, insetY + halfWidth, paint);
        canvas.drawLine(insetX, insetY + halfWidth, halfWidth + insetX, insetY, paint);

    }
}
