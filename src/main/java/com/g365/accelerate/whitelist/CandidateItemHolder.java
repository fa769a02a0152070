/*
 * Caches a candidate row's icon and name views, stored as the row's tag.
 */
package com.g365.accelerate.whitelist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 候选列表项的视图缓存
 */
final class CandidateItemHolder {

    ImageView icon;
    TextView name;
}
