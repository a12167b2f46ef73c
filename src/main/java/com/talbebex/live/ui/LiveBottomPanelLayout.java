/*
 * Adds no behaviour to LinearLayout; it only gives the bottom bar its own view type, which XML can
 * inflate through the AttributeSet constructor.
 */
package com.talbebex.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 直播间底部操作栏 (评论, 美颜, 切换镜头, 分享, 礼物, 关闭), 按钮在布局里声明.
 */
public class LiveBottomPanelLayout extends LinearLayout {

    public LiveBottomPanelLayout(Context context) {
        super(context);
    }

    public LiveBottomPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
