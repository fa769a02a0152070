package com.android.content.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class CheckMarkDrawable extends Drawable {

	private Paint strokePaint;
	private Paint accentPaint;
	private RectF bounds;
	private boolean checked = false;
	private float strokeWidth;
	/**
	 * dimen - 边框宽度 stroke - 边框颜色 accent - 定点颜色
	 */
	public CheckMarkDrawable(float dimen, int stroke, int accent) {
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(stroke);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(dimen);
		strokeWidth = dimen;

		accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(accent);
		accentPaint.setStyle(Paint.Style.STROKE);
		accentPaint.setStrokeWidth(dimen * 3);

		bounds = new RectF();
	}

	public CheckMarkDrawable asChecked() {
		CheckMarkDrawable drawable = new CheckMarkDrawable(strokeWidth,
				strokePaint.getColor(), accentPaint.getColor());
		drawable.checked = true;
		return drawable;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		final float width = rect.width();
		final float height = rect.height();
		final float strokeWidth = this.strokeWidth;
		bounds.set(strokeWidth, 2.0f * strokeWidth, width - 2.0f * strokeWidth,
				height - strokeWidth);
		canvas.drawRect(bounds, strokePaint);
		if (this.checked) {
			float startX = 2.0f * strokeWidth;
			float startY = 0.33f * height;
			float midX = 0.58f * width - 2.0f * strokeWidth;
			float midY = bounds.bottom - strokeWidth;
			float endX = width;
			float endY = 0;
			canvas.drawLine(startX, startY, midX, midY, accentPaint);
			canvas.drawLine(midX - strokeWidth, midY, endX, endY, accentPaint);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

}
