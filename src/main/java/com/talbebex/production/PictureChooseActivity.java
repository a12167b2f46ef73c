/*
 * Lets the user pick a cover from one of two sources and hands it back by event rather than by
 * activity result. A tap on the album row sets up the shared ImagePicker singleton for one square
 * cropped pick and opens its grid. A tap on the gallery row opens TalbeBexGalleryActivity.
 * onActivityResult takes a path or URL from whichever screen answered, and the screen finishes
 * only when it got one.
 */
package com.talbebex.production;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.utils.AppConstance;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses a work's cover: a square crop of an album picture, or a picture of the server's
 * gallery. The choice is posted as the map {action: "take_photo", path: a local path or a URL}
 * to the editor that opened this screen, which then closes.
 */
public class PictureChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which of the two screens is answering; they only need to
     * differ from each other.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_GALLERY = 2;

    @Override
    public int getContentId() {
        return R.layout.activity_picture_choose;
    }

    @Override
    public void afterBind() {
        ((TextView) findViewById(R.id.title)).setText(R.string.publish_choose_cover);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_album:
                // ImagePicker is a process-wide singleton, so every option is set again on each
                // tap; otherwise options left by another screen, such as SuggestBackActivity's
                // multi mode, would carry over.
                ImagePicker picker = ImagePicker.getInstance();
                picker.setMultiMode(false);
                picker.setSelectLimit(1);
                picker.setCrop(true);
                picker.setSaveRectangle(true);
                picker.setStyle(CropImageView.Style.RECTANGLE);
                // The focus box is a square as wide as the screen, so the crop is always 1:1.
                picker.setFocusWidth(AppConstance.SCREEN_WIDTH);
                picker.setFocusHeight(AppConstance.SCREEN_WIDTH);
                // Output is at least 800 pixels a side: a 720-pixel-wide screen gives 800x800, a
                // 1080 screen gives 1080x1080.
                picker.setOutPutX(Math.max(AppConstance.SCREEN_WIDTH, 800));
                picker.setOutPutY(Math.max(AppConstance.SCREEN_WIDTH, 800));
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_ALBUM);
                break;
            case R.id.tv_gallery:
                startActivityForResult(new Intent(this, TalbeBexGalleryActivity.class), REQUEST_GALLERY);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // The image picker signals success with its own result code rather than RESULT_OK, so that
        // is the code checked here.
        if (requestCode == REQUEST_ALBUM && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null && !items.isEmpty()) {
                // Single mode with a limit of one means only the first item can matter.
                path = items.get(0).path;
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // The gallery's answer is read from the "url" extra; if that extra is missing, path
            // stays null.
            path = data.getStringExtra("url");
        }
        // Cancelled picks, other request codes and empty paths skip this block, so the screen
        // stays open for another try.
        if (!TextUtils.isEmpty(path)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "take_photo");
            params.put("path", path);
            EventBus.getDefault().post(params);
            finish();
        }
    }
}
