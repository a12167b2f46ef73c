/*
 * Shows one remote image in a centred, cancelable dialog sized as a square with the screen width
 * as its side. The caller stores the address with setImgUrl. afterBindView then scales the root in
 * from nothing and resizes the image view to the same square. It hands the address to Glide, which
 * draws it as a bitmap into the zoomable view.
 */
package com.talbebex.user.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.user.view.ZoomImageView;
import com.talbebex.utils.AppConstance;

public class PictureViewDialog extends BaseDialog {

    @Bind(R.id.aim_picture)
    ZoomImageView mAimPicture;
    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;

    private  String imgUrl;

    /**
     * The address is read only in afterBindView, so a value set after that runs is not loaded
     * unless afterBindView runs again.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.CENTER;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View convertView, Bundle savedInstanceState) {
        setDialogSize(convertView, AppConstance.SCREEN_WIDTH,AppConstance.SCREEN_WIDTH);

    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_picture;
    }

    @Override
    public void afterBindView() {
        // The root grows from scale 0 to 1 on both axes around its own centre (pivot 0.5, 0.5)
        // over 500 ms, and setFillAfter keeps the full-size end state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        dialogRoot.setAnimation(scaleAnimation);

        ViewGroup.LayoutParams params = mAimPicture.getLayoutParams();
        params.width = AppConstance.SCREEN_WIDTH;
        params.height = AppConstance.SCREEN_WIDTH;
        mAimPicture.setLayoutParams(params);

        // A null or empty address skips loading and leaves the image view empty at its square
        // size.
        if (!TextUtils.isEmpty(imgUrl))
            Glide.with(getActivity())
                    .load(imgUrl)
                    .asBitmap()
                    .into(mAimPicture);
    }
}
