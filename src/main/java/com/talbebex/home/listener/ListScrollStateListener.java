package com.talbebex.home.listener;

/**
 * 列表滚动状态监听器
 */
public interface ListScrollStateListener {
    void toUp();

    void toDown();
}
