/*
 * Runnable posted to the UI thread by StartRecommendThread. It casts its context to Activity,
 * relying on the thread's instanceof check, and starts showRecommend.
 */
package com.android.content;

import android.app.Activity;
import android.content.Context;

final class ShowRecommendRunnable implements Runnable {
	
	final StartRecommendThread owner;
	private final Context context;

	ShowRecommendRunnable(StartRecommendThread owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void run() {
		RecommendHelper.showRecommend((Activity) context);
	}
	
}
