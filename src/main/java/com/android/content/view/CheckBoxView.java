package com.android.content.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CheckBoxView extends ImageView {

	private boolean checked = false;
	private Drawable uncheckedDrawable;
	private Drawable checkedDrawable;

	public CheckBoxView(Context context, Drawable uncheckedDrawable, Drawable checkedDrawable) {
		super(context);
		setEnabled(true);
		setClickable(true);
		this.uncheckedDrawable = uncheckedDrawable;
		this.checkedDrawable = checkedDrawable;
		setChecked(false);
		setOnClickListener(new CheckBoxClickListener(this));
	}

	private void updateImage() {
		if (checked) {
			setImageDrawable(checkedDrawable);
		} else {
			setImageDrawable(uncheckedDrawable);
		}
	}

	public final void setChecked(boolean flag) {
		checked = flag;
		updateImage();

	}

	public final boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		boolean ret = super.performClick();
		if (ret) {
			checked = !checked;
			updateImage();
		}
		return ret;
	}

	
}
