package com.g365.accelerate.menu;

import android.os.AsyncTask;

/**
 * Sends the feedback request off the UI thread and hands httpGet's result (null on any failure)
 * to the activity on the UI thread.
 */
final class FeedbackSendTask extends AsyncTask<String, Void, String>
{
    FeedbackSendTask(FeedbackActivity activity)
    {
        mActivity = activity;
    }

    @Override
    protected final String doInBackground(String... url)
    {
        return FeedbackActivity.httpGet(url[0]);
    }

    @Override
    protected final void onPostExecute(String back)
    {
        mActivity.onSent(back);
    }
    private final FeedbackActivity mActivity;
}
