package com.g365.accelerate.whitelist;

import android.view.View;

import com.g365.accelerate.AppInfo;

/**
 * 将候选应用加入白名单
 */
final class CandidateAddHandler implements ItemAddListener {

    CandidateAddHandler(WhiteList whiteList) {
        super();
        this.whiteList=whiteList;
    }

    /**
     * The index is the clicked row's position; values at or past the end are ignored.
     */
    public final void onItemAdd(final int appIndex) {
        if (appIndex < whiteList.candidates.size()) {
            // add the item to whitelist
            whiteList.allowedApps.add(whiteList.candidates.get(appIndex));
            // 添加白名单后隐藏箭头
            whiteList.arrowView.setVisibility(View.GONE);
            // remove the item from candidates
            whiteList.candidates.remove(appIndex);
            // notify both adapters of data set changed
            /**
             * 如果你改变了适配器的对应的数据（例如遍历视图列表，添加条目等），那就调用 notifyDataSetChanged()来让他知道里面的数据有修改而重新绘制
             */
            whiteList.whitelistAdapter.notifyDataSetChanged();
            // Both adapters read these shared lists, so both must be notified or one view shows
            // old rows.
            whiteList.candidateAdapter.notifyDataSetChanged();
        }
    }

    final WhiteList whiteList;
}
