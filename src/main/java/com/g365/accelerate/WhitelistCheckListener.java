/*
 * Check box handler for one list row: stores the new checked state in that row's AppInfo and
 * redraws the list. When a box is cleared while tips are on, it first offers to whitelist the app
 * or to stop the tip.
 */
package com.g365.accelerate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.g365.accelerateoxu.R;

final class WhitelistCheckListener implements CompoundButton.OnCheckedChangeListener {
	 final AppListAdapter adapter;
	
	    /**
	     * Copied from the notips preference when the row was built, so turning tips off takes
	     * effect for rows built afterwards.
	     */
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
	        // Checking a box never shows the dialog; only clearing one does.
	        if (!isChecked && showTip) {
	            View view = adapter.inflater.inflate(R.layout.tips_oncheckbox, null);
	            TextView tipText = (TextView) view.findViewById(R.id.check_txv);
	            ImageView tipIcon = (ImageView) view.findViewById(R.id.check_img);
	           
	            AlertDialog.Builder builder = new AlertDialog.Builder(context); //提示对话框
	            builder.setTitle("温馨提示");
	            tipIcon.setBackgroundDrawable(adapter.items.get(position).getIcon());
	            tipText.setTextSize(18);
	            tipText.setMovementMethod(LinkMovementMethod.getInstance());
	            tipText.setText("  是否将" + adapter.items.get(position).getAppName() + "加入白名单？");
	            builder.setView(view);
	            builder.setPositiveButton("不再提示", new DontRemindListener(this, prefs));
	            // The negative button is the whitelist action and the positive one stops the tip.
	            builder.setNegativeButton("加入白名单", new AddWhiteListDialogListener(this, context, position));
	            AlertDialog alert = builder.create();
	            alert.show();
	        }
	        // The new state is stored right away, whatever the dialog choice; the dialog does not
	        // restore the box.
	        adapter.items.get(position).setCheckedBox(isChecked);
	        // Redrawing rebuilds every row, so this row's listener is replaced by a new one.
	        adapter.notifyDataSetChanged();
	    }
}
