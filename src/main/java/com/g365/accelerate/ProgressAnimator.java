/*
 * Runnable that moves ProgressDial.currentAngle toward targetAngle by 5 per step while more than 5
 * away, then by 1 per step. It reposts dial.animator every 50 ms and calls invalidate only while a
 * difference remains.
 */
package com.g365.accelerate;

// Steps the dial's current angle toward the target angle every 50 ms.
final class ProgressAnimator implements Runnable {
	final ProgressDial dial;

	ProgressAnimator(ProgressDial progressDial) {
		dial = progressDial;
	}

	public final void run() {
		if (Math.abs(dial.angleDelta) > 0) {
			dial.invalidate();
			if (Math.abs(dial.angleDelta) > 5) {
				if (dial.angleDelta > 0)
					dial.currentAngle = (5 + dial.currentAngle);
				else if (dial.angleDelta < 0)
					dial.currentAngle = (-5 + dial.currentAngle);
				dial.handler.postDelayed(dial.animator, 50L);
				dial.angleDelta = (dial.targetAngle - dial.currentAngle);
			} else {
				if (dial.angleDelta > 0)
					dial.currentAngle = (1 + dial.currentAngle);
				else if (dial.angleDelta < 0)
					dial.currentAngle = (-1 + dial.currentAngle);
				dial.handler.postDelayed(dial.animator, 50L);
				dial.angleDelta = (dial.targetAngle - dial.currentAngle);
			}
		} else {
			// Example: from 0 to a target of 12 the angle goes 5, 10, 11, 12. The next run finds
			// angleDelta 0, sets baseAngle to 12 and calls onAnimationEnd.
			dial.baseAngle = dial.targetAngle;
			dial.currentAngle = dial.baseAngle;
			ProgressDial.onAnimationEnd(dial);
		}
	}
}
