/*
 * Stand-in for the image picker library's preview-and-delete screen
 * (com.lzy.imagepicker.ui.ImagePreviewDelActivity), which Maven Central does not serve. Pages
 * through the picked images; "delete" (after a confirmation) removes the image shown. Leaving the
 * screen (back, or deleting the last image) returns the images left in ImagePicker.EXTRA_IMAGE_ITEMS
 * with result code ImagePicker.RESULT_CODE_BACK. A tap on an image shows or hides the top bar.
 */
package com.lzy.imagepicker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.talbebex.R;

public class ImagePreviewDelActivity extends ImagePreviewBaseActivity {

    @Override
    public void afterBind() {
        super.afterBind();
        View delete = findViewById(R.id.imagepicker_btn_del);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        if (mImageItems.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.imagepicker_delete_confirm)
                .setNegativeButton(R.string.imagepicker_cancel, null)
                .setPositiveButton(R.string.imagepicker_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mImageItems.remove(mCurrentPosition);
                        if (mImageItems.isEmpty()) {
                            onBackPressed();
                        } else {
                            notifyImagesChanged();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onImageSingleTap() {
        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
