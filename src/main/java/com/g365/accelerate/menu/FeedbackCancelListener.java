/*
 * Closes the feedback screen when the cancel button it is attached to in FeedbackActivity.onCreate
 * is clicked, discarding any unsent text.
 */
package com.g365.accelerate.menu;

import android.view.View;

final class FeedbackCancelListener implements View.OnClickListener
{

    FeedbackCancelListener(FeedbackActivity activity)
    {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        mActivity.finish();
    }
    private final FeedbackActivity mActivity;
}
