/*
 * Click handler for one white-list row that passes the row's position, fixed when the row was
 * bound, to the adapter's ItemRemoveListener if one is set.
 */
package com.g365.accelerate.whitelist;

import android.view.View;

/**
 * 白名单列表项的点击监听器
 */
final class RemoveClickListener implements View.OnClickListener {

    RemoveClickListener(WhiteListAdapter adapter, int appIndex) {
        super();
        this.adapter = adapter;
        this.appIndex = appIndex;
    }

    public final void onClick(View view) {
        if (adapter.removeListener != null) {
            adapter.removeListener.onItemRemove(appIndex);
        }
    }

    private final int appIndex;
    final WhiteListAdapter adapter;
}
