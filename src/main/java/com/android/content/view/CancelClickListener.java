package com.android.content.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final UpdateView view;

    CancelClickListener(UpdateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        if (view.cancelAction != null) {
            view.cancelAction.run();
        }
    }

}
