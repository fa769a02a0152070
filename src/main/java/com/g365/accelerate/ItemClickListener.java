/*
 * Row click handler that keeps at most one row menu open: clicking the open row toggles it,
 * clicking another opens that one and closes the previous, then the list is redrawn.
 */
package com.g365.accelerate;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final int position;

     ItemClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
	public final void onClick(View v) {
        if (adapter.selectedPosition == position) {
            AppInfo appInfo = adapter.items.get(position);
            appInfo.setSelected(!appInfo.getSelected());
        } else {
            adapter.items.get(position).setSelected(true);
            if (adapter.selectedPosition != -1) {
                // The stored index can outrun a shrunken list; with 4 items an index of 5 is
                // pulled back to 3 before that row is closed.
                if (adapter.selectedPosition >= adapter.items.size()) {
                    adapter.selectedPosition = adapter.items.size() - 1;
                }
                adapter.items.get(adapter.selectedPosition).setSelected(false);
            }

        }   
      
        adapter.selectedPosition = position;
       
        adapter.notifyDataSetChanged();

    }
    
}
