/*
 * Hooks BaseDialog calls: getConvertViewId and setupView during view creation, afterBindView, then
 * setupData.
 */
package com.talbebex.base;

import android.os.Bundle;
import android.view.View;

/**
 * 基础DialogFragment
 */
public interface IBaseDialogInterface {

    void setupView(View rootView, Bundle bundle);

    void afterBindView();

    void setupData(Bundle bundle);

    /**
     * 根布局ID
     */
    int getConvertViewId();

}
