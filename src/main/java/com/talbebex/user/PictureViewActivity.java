/*
 * Loads the picture named by the intent into a zoomable view and closes the screen on a tap on
 * that view; without a URL nothing is loaded, but the tap still closes it.
 */
package com.talbebex.user;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.user.view.ZoomImageView;

/**
 * Full-screen viewer of one picture (extra "image_url"); the picture can be pinched, a tap closes
 * the screen.
 */
public class PictureViewActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_picture_view;
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public void afterBind() {
        ZoomImageView picture = (ZoomImageView) findViewById(R.id.aim_picture);
        String imageUrl = getIntent().getStringExtra("image_url");
        if (!TextUtils.isEmpty(imageUrl)) {
            // asBitmap makes Glide decode a single still bitmap into the zoomable view.
            Glide.with(this).load(imageUrl).asBitmap().into(picture);
        }
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
