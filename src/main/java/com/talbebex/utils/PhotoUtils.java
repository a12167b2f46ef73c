package com.talbebex.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * Picks pictures with the image picker for any screen, without that screen handling the result:
 * a small fragment without a view starts the picker and hands what comes back to the listener
 * (one path, or the whole list in multi mode).
 */
public class PhotoUtils {

    private static final String TAG = "photo_utils_picker";
    private static PhotoListener sListener;

    public interface PhotoListener {
        void getPhotoUrl(String path);

        void getPhotoList(ArrayList<ImageItem> photoList);
    }

    public static void setListener(PhotoListener listener) {
        sListener = listener;
    }

    /**
     * @param isCrop    crop a single picture to ratioW:ratioH (the screen's width wide)
     * @param multiMode pick up to limit pictures
     */
    public static void launch(Activity activity, boolean isCrop, boolean multiMode, int limit, int ratioW, int ratioH) {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setMultiMode(multiMode);
        picker.setSelectLimit(limit);
        picker.setCrop(isCrop);
        picker.setSaveRectangle(true);
        picker.setStyle(CropImageView.Style.RECTANGLE);
        int width = AppConstance.SCREEN_WIDTH;
        int height = ratioW > 0 ? width * ratioH / ratioW : width;
        picker.setFocusWidth(width);
        picker.setFocusHeight(height);
        picker.setOutPutX(width);
        picker.setOutPutY(height);
        activity.getFragmentManager().beginTransaction().add(new PickFragment(), TAG).commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 1001;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQUEST_PICK);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (sListener != null && items != null && !items.isEmpty()) {
                    if (ImagePicker.getInstance().isMultiMode()) {
                        sListener.getPhotoList(items);
                    } else {
                        sListener.getPhotoUrl(items.get(0).path);
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            sListener = null;
        }
    }
}
