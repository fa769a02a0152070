/*
 * Activity that shows an indeterminate, non-cancelable progress dialog for as long as it exists.
 */
package com.g365.accelerate.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 版本更新的activity，显示连接服务器的进度对话框
 * 
 */
public class VersionUpdateActivity extends Activity {

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不可取消的
		progressDialog = ProgressDialog.show(VersionUpdateActivity.this,
				"正在连接服务器", "请等待...", true, false);

	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window.
		progressDialog.dismiss();
		super.onDestroy();
	}

}
