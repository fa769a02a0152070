/*
 * Click handler for one candidate row that forwards the row's position to the adapter's
 * ItemAddListener, and does nothing when no listener is set.
 */
package com.g365.accelerate.whitelist;

import android.view.View;

final class AddClickListener implements View.OnClickListener {

    AddClickListener(CandidateAdapter candidateadapter, int appIndex) {
        super();
        adapter = candidateadapter;
        this.appIndex = appIndex;
    }

    public final void onClick(View view) {
        if (adapter.addListener != null) {
            adapter.addListener.onItemAdd(appIndex);
        }
    }

    private final int appIndex;
    final CandidateAdapter adapter;
}
