package com.g365.accelerate;

import java.util.Comparator;

/**
 * Orders the process list by memory, largest first.
 */
final class ItemComparator implements Comparator<AppInfo> {
	final AccelerateActivity activity;

	ItemComparator(AccelerateActivity accelerateActivity) {
		activity = accelerateActivity;
	}

	public int compare(AppInfo left, AppInfo right) {
		return right.getMemSize() - left.getMemSize();
	}
}
