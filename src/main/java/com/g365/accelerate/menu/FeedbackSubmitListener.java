/*
 * Forwards a click on the send button to the owning FeedbackActivity's submitComment, so each
 * click builds and sends the comment again.
 */
package com.g365.accelerate.menu;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener
{
    FeedbackSubmitListener(FeedbackActivity activity)
    {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        mActivity.submitComment();
    }
    private final FeedbackActivity mActivity;
}
