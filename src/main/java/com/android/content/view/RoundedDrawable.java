package com.android.content.view;

import android.graphics.drawable.GradientDrawable;

public class RoundedDrawable extends GradientDrawable {

    public RoundedDrawable(int width) {
        setColor(0xee578bb4);
        setShape(RECTANGLE);
        if (width > 0) {
            setStroke(width, 0xeeffffff);
        }
    }
}
