package com.g365.accelerate;

import android.view.View;

import com.g365.accelerate.menu.AboutActivity;

/**
 * Finishes the given AboutActivity when the view is clicked.
 */
final class FinishClickListener implements View.OnClickListener {
	 final AboutActivity activity;

	 FinishClickListener(final AboutActivity activity) {
		      this.activity = activity;
		   }
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}

}
