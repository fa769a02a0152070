package com.android.content.view;

import android.view.View;

/**
 * CheckBoxView点击事件监听
 * 
 */
final class CheckBoxClickListener implements View.OnClickListener {

	final CheckBoxView checkBox;

	CheckBoxClickListener(CheckBoxView checkView) {
		this.checkBox = checkView;
	}

	@Override
	public void onClick(View view) {
		// 选中状态在 performClick 中切换
	}
}
