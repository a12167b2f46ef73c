/*
 * Bottom sheet, as wide as the screen, with three choices: picture post, video post or cancel. A
 * click on either post choice opens the publish page for the chosen type; every click then closes
 * the dialog. The circle id sent to that page is only read from saved state.
 */
package com.talbebex.circle.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.circle.PublishArticleActivity;
import com.talbebex.utils.AppConstance;

/**
 * 圈子里发帖: 选择图文帖或视频帖, 然后打开发布页.
 */
public class PublishArticleDialog extends BaseDialog {
    /**
     * Read only in setupData; without saved state it stays null and null is what launch receives.
     */
    private String groupId;

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // AppConstance.SCREEN_WIDTH sets the width, the height wraps the content.
        setDialogSize(view, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("key_group_id");
        }
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_publish_article;
    }

    @Override
    public void afterBindView() {
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @OnClick({R.id.tv_publish_image, R.id.tv_publish_video, R.id.tv_publish_cancel})
    public void onViewClicked(View view) {
        // Cancel matches no case and only reaches dismiss.
        switch (view.getId()) {
            case R.id.tv_publish_image:
                PublishArticleActivity.launch(getActivity(), groupId, "type_image");
                break;
            case R.id.tv_publish_video:
                PublishArticleActivity.launch(getActivity(), groupId, "type_video");
                break;
        }
        // Called after any choice, so the dialog closes whether or not a page was opened.
        dismiss();
    }
}
