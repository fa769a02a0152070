/*
 * Lets the user send a one-field comment about the app. onCreate wires the send and cancel buttons
 * to their listeners and records the device model and version code. A send click reaches
 * submitComment, which builds a GET URL from those values and the comment text and hands it to
 * FeedbackSendTask. onSent then takes the response: null keeps the screen and its text, anything
 * else clears the field and closes the screen. httpGet performs a plain GET and reads the body
 * through StreamReader.
 */
package com.g365.accelerate.menu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.g365.accelerateoxu.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FeedbackActivity extends Activity
{
    /**
     * Returns the response body, or null on any failure, including a connect timeout.
     */
    static String httpGet(final String url)
    {
        String back = null;
        try
        {
            // Maps each UTF-8 byte of the URL to one char of the same value, so a two-byte
            // character becomes two chars.
            String utf8url = new String(url.getBytes("UTF-8"), "ISO-8859-1");
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(
                    utf8url).openConnection();
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            back = StreamReader.readStream(httpURLConnection.getInputStream());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return back;
    }

    private int getVersionCode()
    {
        PackageManager pm = getPackageManager();
        // 0 is what the version field gets when the package lookup throws.
        int vc = 0;
        try
        {
            vc = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return vc;
    }

    /**
     * The request runs on a background thread (FeedbackSendTask), so the screen stays responsive;
     * onSent shows its result on the UI thread.
     */
    final void submitComment()
    {
        try
        {
            // An empty field is replaced by a default text before sending, so the content
            // parameter is never empty.
            if (comment.getText().toString().equals(""))
            {
                comment.setText("很好");
            }
            content = comment.getText().toString();

            // star and nick are fixed values, and versionCode is appended as a plain number; the
            // other values are URL-encoded with the platform default charset.
            new FeedbackSendTask(this).execute("http://api.anruan.com/compack.php?pa="
                    + URLEncoder.encode(getPackageName()) + "&star="
                    + URLEncoder.encode("5") + "&version=" + versionCode
                    + "&phone=" + URLEncoder.encode(phoneModel) + "&nick="
                    + URLEncoder.encode("游客") + "&content="
                    + URLEncoder.encode(content));

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final void onSent(String back)
    {
        // httpGet gives null on any failure; the text stays so that it can be sent again.
        if (back == null)
        {
            Toast.makeText(this, "连接失败！",
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            comment.setText("");
            this.finish();
            Toast.makeText(this, "评论成功", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back);

        this.sendButton = (Button) this.findViewById(R.id.fendBack);
        this.cancelButton = (Button) this.findViewById(R.id.cancle);
        this.comment = (EditText) this.findViewById(R.id.comment);
        this.sendButton.setOnClickListener(new FeedbackSubmitListener(this));
        this.cancelButton.setOnClickListener(new FeedbackCancelListener(this));

        // Read once here and reused by every submitComment call from this screen.
        phoneModel = Build.MODEL;
        versionCode = getVersionCode();

    }

    private String phoneModel;
    private EditText comment;
    private Button cancelButton;
    private Button sendButton;
    private int versionCode;
    private String content;
}
