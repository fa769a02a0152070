/*
 * Caches a white-list row's icon and name views, kept as the row's tag.
 */
package com.g365.accelerate.whitelist;

import android.widget.ImageView;
import android.widget.TextView;

final class WhiteItemHolder {

    ImageView icon;
    TextView name;
}
