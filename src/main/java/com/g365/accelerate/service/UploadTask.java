package com.g365.accelerate.service;

import com.g365.accelerate.db.WhiteListDbHelper;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts UserService's settings line off the main thread, where onStart runs.
 */
final class UploadTask extends Thread
{
    final UserService service;
    private final String url;
    private final List<NameValuePair> params;

    UploadTask(UserService service, String url, List<NameValuePair> params)
    {
        this.service = service;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void run()
    {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        HttpResponse response = null;
        try
        {
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                InputStream inputStream = response.getEntity()
                        .getContent();

                byte[] bt = new byte[1024];

                // The body is read to the end and discarded. Only the 200 status affects what
                // follows.
                while (inputStream.read(bt) != -1)
                {
                }

                // Only a 200 response empties data_allprocess. A non-200 status or an
                // exception leaves it untouched.
                service.dbHelper = new WhiteListDbHelper(service, "Manager.db");
                service.database = service.dbHelper.getWritableDatabase();
                service.database.delete("data_allprocess", null, null);
                service.database.close();

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // closes the connection and the response stream with it
            httpClient.getConnectionManager().shutdown();
        }
    }
}
