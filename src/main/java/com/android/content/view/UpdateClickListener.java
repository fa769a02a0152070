package com.android.content.view;

import android.view.View;

/**
 * 更新apk事件
 * 
 */
final class UpdateClickListener implements View.OnClickListener {

    final UpdateView view;

    UpdateClickListener(UpdateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        if (view.updateAction != null) {
            view.updateAction.run();
        }
    }

}
