/*
 * Shows the about screen. After loading the layout, it reads this app's own package info and puts
 * the app icon into the image view. It also puts the version name, prefixed with "V", into the
 * text view. Any failure in the lookup is printed and leaves the views as the layout set them.
 */
package com.g365.accelerate.menu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.accelerateoxu.R;

public class AboutActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        PackageManager pm;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_about);

        icon = (ImageView) findViewById(R.id.about_icon);
        version = (TextView) findViewById(R.id.about_V);

        pm = getPackageManager();

        try
        {
            // Flags 0 asks only for the basic package info, which already holds versionName and
            // applicationInfo; the icon is then looked up through pm from that applicationInfo.
            PackageInfo p = getPackageManager().getPackageInfo(getPackageName(),
                    0);
            String vs = null;

            if (p != null)
            {

                ApplicationInfo appInfo = p.applicationInfo;
                vs = p.versionName;
                Drawable ico = pm.getApplicationIcon(appInfo);
                icon.setImageDrawable(ico);
            }
            version.setText("V" + vs);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private ImageView icon;
    private TextView version;
}
