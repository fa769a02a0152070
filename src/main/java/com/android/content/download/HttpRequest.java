package com.android.content.download;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POSTs the params form-encoded (UTF-8) to url and hands the body to the callback; any failure,
 * including a status other than 200, is handed over as "error". With sync the request runs on the
 * calling thread, otherwise on a new thread.
 */
public final class HttpRequest implements Runnable {
    private final Context context;
    private final Bundle params;
    private final String url;
    private final boolean sync;
    private ResultCallback callback;

    public HttpRequest(Context context, Bundle params, String url, boolean sync) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.sync = sync;
    }

    public void execute(ResultCallback callback) {
        this.callback = callback;
        if (sync) {
            run();
        } else {
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        String result;
        try {
            result = post();
        } catch (Exception e) {
            e.printStackTrace();
            result = "error";
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private String post() throws Exception {
        StringBuilder form = new StringBuilder();
        for (String key : params.keySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "error";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            in.close();
            return new String(data.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
