package com.g365.accelerate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.accelerateoxu.R;

/**
 * Handles a row checkbox. Unchecking can offer to add the app to the whitelist.
 */
final class WhitelistCheckListener implements CompoundButton.OnCheckedChangeListener {
	 final AppListAdapter adapter;
	
	    private final boolean showTip;
	    private final Context context;
	    private final SharedPreferences prefs;
	    private final int position;

	    WhitelistCheckListener(AppListAdapter adapter, boolean showTip, Context context, int position, SharedPreferences prefs) {
	        this.adapter = adapter;
	        this.showTip = showTip;
	        this.context = context;
	        this.position = position;
	        this.prefs = prefs;
	    }

	    @Override
	    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        // showTip was captured when the row was bound, so it does not see later preference
	        // changes.
	        if (!isChecked && showTip) {
	            LayoutInflater inflater = adapter.inflater;
	            
	            Resources resources = context.getResources();  
	            int id = R.layout.tips_oncheckbox;
	            XmlResourceParser xmlParser = resources.getLayout(id);
	            
	            View view = inflater.inflate(xmlParser, null);
	            TextView mAdListViewItemTextBody = (TextView) view.findViewById(R.id.check_txv);
	            ImageView mAdListViewItemIcon = (ImageView) view.findViewById(R.id.check_img);
	           
	            AlertDialog.Builder builder = new AlertDialog.Builder(context); //提示对话框
	            builder.setTitle("温馨提示");
	            try {
	                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0); //包信息
	                String vName = pInfo.versionName;
	            } catch (PackageManager.NameNotFoundException e) {
	            }
	            mAdListViewItemIcon.setBackgroundDrawable(((AppInfo) adapter.items.get(position)).getIcon());
	            mAdListViewItemTextBody.setTextSize(18);
	            mAdListViewItemTextBody.setMovementMethod(LinkMovementMethod.getInstance());
	            mAdListViewItemTextBody.setText("  是否将" + ((AppInfo) adapter.items.get(position)).getAppName() + "加入白名单？");
	            builder.setView(view);
	            // The positive button stores the don't-remind flag, and the negative button holds
	            // the add-to-whitelist action.
	            builder.setPositiveButton("不再提示", new DontRemindListener(this, prefs));
	            builder.setNegativeButton("加入白名单", new AddWhiteListDialogListener(this, context, position));
	            AlertDialog alert = builder.create();
	            alert.show();
	        }
	        ((AppInfo) adapter.items.get(position)).setCheckedBox(Boolean.valueOf(isChecked));
	        adapter.notifyDataSetChanged();
	    }
}
