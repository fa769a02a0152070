package com.g365.accelerate;

import android.view.View;

/**
 * Finishes the given ABActivity when the view is clicked.
 */
final class FinishClickListener implements View.OnClickListener {
	 final ABActivity activity;

	 FinishClickListener(final ABActivity activity) {
		      this.activity = activity;
		   }
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}

}
