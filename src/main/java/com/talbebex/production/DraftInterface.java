/*
 * Callback contract for draft work: reports save success or failure and download success or
 * failure, and exposes the title and description views, the price and whether a demo exists.
 */
package com.talbebex.production;

import android.widget.TextView;

import com.talbebex.base.model.DownLoadModel;
import com.talbebex.production.model.DraftModel;

public interface DraftInterface {
    void success(DraftModel draftModel);

    void backError(DraftModel draftModel);

    void downSuccess(DownLoadModel downLoadModel);

    void downError(DownLoadModel downLoadModel);

    TextView getDraftTitle();

    TextView getDraftDesc();

    String getPrice();

    boolean hasDemo();

}
