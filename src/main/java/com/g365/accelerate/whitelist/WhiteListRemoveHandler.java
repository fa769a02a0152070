/*
 * Moves a white-listed app back to the end of the candidate list and redraws both lists; positions
 * at or past the end of allowedApps are ignored.
 */
package com.g365.accelerate.whitelist;

import com.g365.accelerate.AppInfo;

/**
 * 将应用从白名单移回候选列表
 */
final class WhiteListRemoveHandler implements ItemRemoveListener {

    WhiteListRemoveHandler(WhiteList whiteList) {
        super();
        this.whiteList=whiteList;
    }

    public final void onItemRemove(final int appIndex) {
        if (appIndex < whiteList.allowedApps.size()) {

            // The app is copied to candidates before removal, while appIndex still points at it.
            whiteList.candidates.add(whiteList.allowedApps.get(appIndex));
            whiteList.allowedApps.remove(appIndex);
            whiteList.candidateAdapter.notifyDataSetChanged();
            whiteList.whitelistAdapter.notifyDataSetChanged();
        }
    }

    final WhiteList whiteList;
}
