package com.talbebex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talbebex.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestBackActivityTest {

    @Test
    public void feedbackWithAPictureGoesToTheHelpDeskAndItsFailureIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.stv_suggest_back).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(SuggestBackActivity.class.getName(), opened.getComponent().getClassName());
        SuggestBackActivity activity = Robolectric.buildActivity(SuggestBackActivity.class, opened).setup().get();
        RecyclerView pictures = (RecyclerView) activity.findViewById(R.id.rv_img);

        activity.findViewById(R.id.btn_finish).performClick();
        assertEquals(app.getString(R.string.views_suggest_back_empty), ShadowToast.getTextOfLatestToast());

        // The "add" cell opens the album choice, and the album the picker.
        layout(pictures);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_footer_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PicChooseDialog choose = (PicChooseDialog) activity.getFragmentManager().findFragmentByTag("pic_choose_dialog");
        choose.getDialog().getWindow().getDecorView().findViewById(R.id.tv_fir).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());

        ImageItem picked = new ImageItem();
        picked.path = "/sdcard/DCIM/shot.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        shadowOf(activity).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertEquals(2, pictures.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_content)).setText("希望能按歌手筛选作品");
        activity.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.views_suggest_back_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("希望能按歌手筛选作品", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
