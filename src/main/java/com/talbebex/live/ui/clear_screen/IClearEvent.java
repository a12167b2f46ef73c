/*
 * Called after ClearScreenHelper's slide animation ends: onClearEnd after the views leave,
 * onRecovery after they return.
 */
package com.talbebex.live.ui.clear_screen;

/**
 * 清屏和恢复的回调
 */
public interface IClearEvent {
    void onClearEnd();

    void onRecovery();
}
