package com.g365.accelerate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Memory dial: the used share of memory as an arc with its percentage, animated by
 * ProgressAnimator.
 */
public final class ProgressDial extends View {
	int angleDelta;
	int currentAngle;
	int targetAngle;
	int baseAngle;
	final Handler handler = new Handler();
	final Runnable animator = new ProgressAnimator(this);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressDial(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(0xffd0d8e0);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(0xff2e9e4f);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	static void onAnimationEnd(ProgressDial dial) {
		dial.invalidate();
	}

	/**
	 * Both values in bytes. The dial turns from where it stands to the used share of total.
	 */
	public void setProgress(double used, long total) {
		targetAngle = (int) (360 * used / total);
		angleDelta = targetAngle - currentAngle;
		handler.removeCallbacks(animator);
		handler.post(animator);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		ringPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeWidth(stroke);
		textPaint.setTextSize(stroke * 2);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(bounds, 0, 360, false, ringPaint);
		canvas.drawArc(bounds, -90, currentAngle, false, arcPaint);
		canvas.drawText(currentAngle * 100 / 360 + "%", getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, textPaint);
	}
}
