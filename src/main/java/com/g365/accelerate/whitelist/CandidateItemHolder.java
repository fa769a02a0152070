package com.g365.accelerate.whitelist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 候选列表项的视图缓存
 */
final class CandidateItemHolder {

    ImageView icon;
    TextView name;

    private CandidateItemHolder() {
        super();
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    CandidateItemHolder(byte unused) {
        this();
    }
}
