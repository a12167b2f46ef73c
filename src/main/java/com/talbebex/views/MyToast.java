/*
 * Shows a short toast centered on screen with a custom icon and text, through one lazily created
 * shared instance.
 */
package com.talbebex.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbebex.R;

/**
 * 自定义吐司配置类
 */
public class MyToast {
    private static MyToast mMyToast;
    private ImageView ivToastIcon;
    private TextView tvToastStr;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static MyToast createToastConfig() {
        if (null == mMyToast) {
            mMyToast = new MyToast();
        }
        return mMyToast;
    }

    /**
     * 显示一个自定义吐司
     */
    public void show(Context context, String tvString, int drawable) {
        // A new layout is inflated on every call, so each toast has its own views; the two fields
        // only point at the latest ones.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.layout_my_toast, null);
        ivToastIcon = (ImageView) toastRoot.findViewById(R.id.iv_toast_icon);
        tvToastStr = (TextView) toastRoot.findViewById(R.id.tv_toast_str);
        // 设置图标
        ivToastIcon.setImageResource(drawable);
        // 设置Toast显示文本
        tvToastStr.setText(tvString);
        Toast toast = new Toast(context);
        /* 设置显示位置在屏幕central */
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

}
