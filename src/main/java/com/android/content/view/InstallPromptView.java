package com.android.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.content.RecommendHelper;
import com.android.content.download.UpdateHelper;
import com.android.content.model.RecommendInfo;

/**
 * 安装提示框
 * 
 */
public class InstallPromptView extends FrameLayout implements View.OnClickListener {

    /** 安装提示 */
    private TextView titleView;
    /** 安装信息图片 */
    private ImageView bannerView;
    /** 稍后安装按钮 */
    private Button laterButton;
    /** 立刻安装按钮 */
    private Button installButton;

    /** 取消图片 */
    private ImageButton closeButton;

    /** 是否安装标记 */
    private boolean installed;

    /** 数据对象 */
    private RecommendInfo info;

    /** 安装事件 */
    private Runnable installAction;
    /** 取消事件 */
    private Runnable dismissAction;

    public InstallPromptView(Context context) {
        super(context);

        int padding = UpdateHelper.dpToPx(context, 23);

        this.setBackgroundColor(Color.TRANSPARENT);

        // 宽, 高
        int[] dims = RecommendHelper.getDialogSize(context, padding);

        // 主UI
        LinearLayout mainUI = new LinearLayout(context);
        mainUI.setBackgroundColor(Color.WHITE);
        mainUI.setOrientation(LinearLayout.VERTICAL);
        LayoutParams ms = new LayoutParams(dims[0], LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        ms.topMargin = ms.bottomMargin = (int) (0.5f * padding);
        mainUI.setLayoutParams(ms);
        addView(mainUI);

        // 推荐内容
        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setText("告诉你一个最近很流行的应用!");
        titleView.setOnClickListener(this);
        int np = UpdateHelper.dpToPx(context, 8);
        titleView.setPadding(np, np, np, np);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        mainUI.addView(titleView);

        // 分割线
        mainUI.addView(createDivider(context));
        // 内容图片
        bannerView = new ImageView(context);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bannerView.setBackgroundColor(Color.TRANSPARENT);
        bannerView.setScaleType(ScaleType.FIT_CENTER);
        bannerView.setOnClickListener(this);

        mainUI.addView(bannerView);

        // 分割线
        mainUI.addView(createDivider(context));

        // 按钮区域
        LinearLayout bl = new LinearLayout(context);
        bl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bl.setOrientation(LinearLayout.HORIZONTAL);
        mainUI.addView(bl);

        // 取消按钮
        laterButton = new Button(context);
        LinearLayout.LayoutParams bleft = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        laterButton.setLayoutParams(bleft);
        laterButton.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        laterButton.setGravity(Gravity.CENTER);
        laterButton.setPadding(0, np, 0, np);
        laterButton.setText("不了,谢谢");
        laterButton.setTextColor(0xffa2a2a2);
        laterButton.setOnClickListener(this);
        laterButton.setBackgroundColor(Color.TRANSPARENT);
        UpdateHelper.setBackgroundCompat(laterButton, UpdateHelper.createStateDrawable(
                new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffe8f2fe)));
        bl.addView(laterButton);
        laterButton.setVisibility(View.GONE);

        // 分割线
        View cl = new View(context);
        cl.setBackgroundColor(0x80000000);
        int w = UpdateHelper.dpToPx(context, 1);
        cl.setLayoutParams(new LayoutParams(w, LayoutParams.MATCH_PARENT));
        bl.addView(cl);

        // "立即安装"按钮
        installButton = new Button(context);
        LinearLayout.LayoutParams bright = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        installButton.setLayoutParams(bright);
        installButton.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        installButton.setGravity(Gravity.CENTER);
        installButton.setPadding(0, np, 0, np);
        installButton.setText("立即安装");
        installButton.setTextColor(0xff2672e2);
        installButton.setOnClickListener(this);
        installButton.setBackgroundColor(Color.TRANSPARENT);
        UpdateHelper.setBackgroundCompat(installButton, UpdateHelper.createStateDrawable(
                new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffe8f2fe)));
        bl.addView(installButton);

        // 取消Ｘ
        closeButton = new ImageButton(context);
        closeButton.setLayoutParams(new FrameLayout.LayoutParams(padding, padding,
                Gravity.RIGHT | Gravity.TOP));
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        UpdateHelper.setBackgroundCompat(closeButton,
                new CrossDrawable(UpdateHelper.dpToPx(context, 1.38f)));
        addView(closeButton);

        closeButton.setOnClickListener(this);
    }

    /**
     * 分割线
     */
    private static View createDivider(Context context) {
        // 分割线
        View cl = new View(context);
        cl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UpdateHelper.dpToPx(context, 1)));
        cl.setBackgroundColor(0x80000000);
        return cl;
    }

    /**
     * 已安装,显示点击开启按钮
     */
    public final void showLaterButton() {
        installed = true;
        if (installed) {
            laterButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定数据，显示视图
     */
    public final void bindInfo(final RecommendInfo info, final Bitmap bmp) {
        this.info = info;

        if (bmp != null && !bmp.isRecycled()) {
            bannerView.setImageBitmap(bmp);
            requestLayout();
        }
    }

    /**
     * 取消点击事件
     */
    public final void setDismissAction(Runnable action) {
        dismissAction = action;
    }

    /**
     * 安装事件
     */
    public final void setInstallAction(Runnable action) {
        installAction = action;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            if (dismissAction != null) {
                dismissAction.run();
            }
            return;
        }

        if (v == laterButton) {
            if (dismissAction != null) {
                dismissAction.run();
            }
            return;
        }

        if (info.packageName != null && info.packageName.length() > 0) {
            UpdateHelper.openRecommend(getContext(), info);
        } else {
            UpdateHelper.openUrl(getContext(), info.url);
        }

        if (installed) {
            // 应用已安装对话框,切换成关闭状态
            if (installAction != null) {
                installAction.run();
            }
        } else {
            if (dismissAction != null) {
                dismissAction.run();
            }
        }
    }
}
