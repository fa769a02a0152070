package com.android.content.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.content.download.UpdateHelper;

/**
 * 显示更新信息,提供取消和确认按钮
 * 
 */
public class UpdateView extends LinearLayout {

    /**
     * 取消更新Task
     */
    Runnable cancelAction;

    /**
     * 更新apk Task
     */
    Runnable updateAction;

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 更新信息
     */
    private TextView messageView;
    /**
     * 更新按钮
     */
    private Button updateButton;
    /**
     * 更新大小布局
     */
    private LinearLayout detailRow;
    /**
     * 选择框
     */
    private CheckBoxView checkBox;
    /**
     * 下载大小
     */
    private TextView sizeView;

    /**
     * 标题大小
     */
    private final float titleSize = 19;

    /**
     * 标题颜色
     */
    private final int titleColor = Color.BLACK;

    /**
     * 消息字体大小
     */
    private final float messageSize = 17;

    /**
     * 消息字体颜色
     */
    private final int messageColor = 0xff444444;

    public UpdateView(Context context, AttributeSet atts) {
        super(context, atts);
        initViews(context);
    }

    public UpdateView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams main = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(main);
        setBackgroundColor(Color.WHITE);

        // 标题
        titleView = new TextView(context);
        titleView.setTextSize(titleSize);
        titleView.setTextColor(titleColor);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int wide = UpdateHelper.dpToPx(context, 23);
        int height = UpdateHelper.dpToPx(context, 13);
        titleView.setPadding(wide, height, wide, height);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TruncateAt.END);
        addView(titleView);

        // 分割线
        addView(createDivider(context));

        // 消息
        messageView = new TextView(context);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        messageView.setLayoutParams(messageParams);
        messageView.setTextSize(messageSize);
        messageView.setTextColor(messageColor);
        int padding = UpdateHelper.dpToPx(context, 18);
        int margin = UpdateHelper.dpToPx(context, 33);
        messageView.setPadding(padding, margin, padding, margin);
        messageView.setSingleLine(false);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        addView(messageView);

        // 更新大小布局
        detailRow = new LinearLayout(context);
        detailRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams sizeCheckedParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailRow.setLayoutParams(sizeCheckedParams);
        addView(detailRow);

        // 分割线
        addView(createDivider(context));

        // 复选框
        int dimen = UpdateHelper.dpToPx(getContext(), 1.38F);
        CheckMarkDrawable normalDrawable = new CheckMarkDrawable(dimen, 0xff929292, 0xff4c86d5);
        CheckMarkDrawable checkedDrawable = normalDrawable.asChecked();
        checkBox = new CheckBoxView(context, normalDrawable, checkedDrawable);
        checkBox.setPadding(0, 0, 0, 0);
        int checkExtent = UpdateHelper.dpToPx(context, 23);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(checkExtent, checkExtent);
        params.leftMargin = UpdateHelper.dpToPx(context, 8);
        params.gravity = Gravity.CENTER_VERTICAL;
        checkBox.setLayoutParams(params);
        detailRow.addView(checkBox);

        // 更新大小
        sizeView = new TextView(context);
        int sizeWidth = UpdateHelper.dpToPx(context, 6);
        int sizeHeight = UpdateHelper.dpToPx(context, 13);
        sizeView.setPadding(sizeWidth, sizeHeight, sizeWidth, sizeHeight);
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sizeView.setLayoutParams(sizeParams);
        sizeView.setTextSize(15);
        sizeView.setTextColor(0xff7b7b7b);
        sizeView.setSingleLine(true);
        sizeView.setEllipsize(TruncateAt.END);
        detailRow.addView(sizeView);

        /** 按钮布局 */
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        addView(buttonLayout);

        // 取消按钮
        cancelButton = new Button(context);
        LinearLayout.LayoutParams bleft = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        cancelButton.setLayoutParams(bleft);
        cancelButton.setTextSize(17);
        cancelButton.setTextColor(0xffa2a2a2);
        cancelButton.setText(android.R.string.cancel);
        int butPadding = UpdateHelper.dpToPx(context, 13);
        cancelButton.setPadding(0, butPadding, 0, butPadding);
        buttonLayout.addView(cancelButton);

        // 分割线
        View through = new View(context);
        int throughWidth = UpdateHelper.dpToPx(context, 0.8F);
        LinearLayout.LayoutParams th = new LinearLayout.LayoutParams(throughWidth, LayoutParams.MATCH_PARENT);
        th.gravity = Gravity.CENTER_VERTICAL;
        through.setLayoutParams(th);
        through.setBackgroundColor(0x80000000);
        buttonLayout.addView(through);

        // 中间线
        View center = new View(context);
        int centerWidth = UpdateHelper.dpToPx(context, 0.5F);
        LinearLayout.LayoutParams centerLayout = new LinearLayout.LayoutParams(centerWidth, LayoutParams.MATCH_PARENT);
        centerLayout.gravity = Gravity.CENTER_VERTICAL;
        center.setLayoutParams(centerLayout);
        center.setBackgroundColor(0x40000000);
        buttonLayout.addView(center);

        // 升级按钮
        updateButton = new Button(context);
        LinearLayout.LayoutParams bright = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        updateButton.setLayoutParams(bright);
        updateButton.setTextSize(17);
        updateButton.setTextColor(0xff2672e2);
        updateButton.setText("立即更新");
        updateButton.setPadding(0, butPadding, 0, butPadding);
        buttonLayout.addView(updateButton);

        // 设置背景
        UpdateHelper.setBackgroundCompat(updateButton, UpdateHelper.createStateDrawable(
                new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffe8f2fe)));
        UpdateHelper.setBackgroundCompat(cancelButton, UpdateHelper.createStateDrawable(
                new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffe8f2fe)));

        cancelButton.setOnClickListener(new CancelClickListener(this));
        updateButton.setOnClickListener(new UpdateClickListener(this));

    }

    private static View createDivider(Context context) {
        // 分割线
        View view = new View(context);
        int height = UpdateHelper.dpToPx(context, 1);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(0x80000000);
        return view;
    }

    public final void hideDetails() {
        detailRow.setVisibility(View.GONE);
    }

    public final void setUpdateAction(Runnable updateAction) {
        this.updateAction = updateAction;
    }

    /**
     * 设置更新信息
     */
    public final void setMessage(String msg) {
        messageView.setText(msg);
    }

    public final void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    /**
     * 设置安装包大小并默认选中
     * 
     * @param size
     *            大小
     */
    public final void setSize(String size) {
        sizeView.setText(size);
        checkBox.setChecked(true);
    }

    /**
     * 是否选中
     */
    public final boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * 设置标题
     */
    public final void setTitle(String title) {
        titleView.setText(title);
    }

}
