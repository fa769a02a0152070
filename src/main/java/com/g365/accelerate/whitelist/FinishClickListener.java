/*
 * Closes the white-list screen when WhiteList's back layout is tapped. Finishing passes through
 * WhiteList.onPause, which saves allowedApps to the database.
 */
package com.g365.accelerate.whitelist;

import android.view.View;

/**
 * 白名单界面结束按钮
 */
final class FinishClickListener implements View.OnClickListener {

    FinishClickListener(WhiteList whiteList) {
        super();
        this.whiteList=whiteList;
    }

    public final void onClick(View view) {
        /**
         * 调用finish()刷新白名单保证软件退出时白名单保存正确的数据
         */
        whiteList.finish();
    }

    final WhiteList whiteList;
}
