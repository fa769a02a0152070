package com.g365.accelerate.whitelist;

import android.os.Handler;
import android.os.Message;

import com.g365.accelerate.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台加载不在白名单中的应用
 */
final class WhiteListLoader implements Runnable {

    WhiteListLoader(WhiteList whiteList, Handler handler) {
        super();
        this.whiteList=whiteList;
        this.handler=handler;
    }

    /**
     * Runs off the UI thread; the messages arrive in send order, so the dialog is dismissed before
     * the list refresh.
     */
    public final void run() {
        Message message = new Message();
        message.what = -4;
        handler.sendMessage(message);
        // 将所有已安装的应用程序赋值给allInstalledApps
        List<AppInfo> allInstalledApps = whiteList.appManager.getInstalledApps();
        // Collected here and added to candidates by the handler on the UI thread, where the list
        // view reads them.
        List<AppInfo> found = new ArrayList<AppInfo>();
        // Matches by app name, so an installed app whose label equals a whitelisted one is left
        // out.
        for (int i = allInstalledApps.size() - 1; i >= 0; i--) {
            boolean isExist = false;
            for (int j = 0; j < whiteList.savedWhitelist.size(); j++) {
                if (allInstalledApps.get(i).getAppName().equals(
                        whiteList.savedWhitelist.get(j).getAppName())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                found.add(allInstalledApps.get(i));
            }
        }
        Message message2 = new Message();
        message2.what = -5;
        handler.sendMessage(message2);
        // what 0, which the handler treats as refresh and scroll to position 0; obj holds the rows.
        handler.obtainMessage(0, found).sendToTarget();
    }

    private final Handler handler;
    final WhiteList whiteList;
}
