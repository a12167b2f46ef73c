/*
 * Activity that asks whether to keep playing over mobile data, reusing the dialog_reset layout.
 * launch puts the pending play URL and the dynamic flag into the intent. Confirming records a
 * process-wide flag and resumes playback with those extras. Cancel or back pauses playback and
 * closes the screen.
 */
package com.talbebex.music;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;

//使用4G播放时提示信息
public class DataTipDialog extends BaseActivity {

    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_tip1)
    TextView tvTip1;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.dialog_root)
    LinearLayout dialogRoot;

    public static void launch(Context mContext, String playUrl, boolean dynamic) {

        Intent mIntent = new Intent(mContext, DataTipDialog.class);
        // NEW_TASK lets launch be called with a context that is not an Activity, such as an
        // application or service context.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty URL is left out of the intent, so getStringExtra("play_url") later returns
        // null.
        if (!TextUtils.isEmpty(playUrl)) {
            mIntent.putExtra("play_url", playUrl);
        }
        mIntent.putExtra("dynamic", dynamic);
        mContext.startActivity(mIntent);
    }

    @Override
    public void afterBind() {
        // The layout's second tip line is hidden and the button and tip texts are replaced. The
        // tip also gets 20dp side margins, converted to pixels for the screen density.
        tvTip1.setVisibility(View.GONE);
        tvSure.setText(R.string.data_continue_play);
        tvTip.setText(R.string.data_tip);
        int margin = DisplayUtil.dipToPixels(this, 20.0f);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTip.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        tvTip.setLayoutParams(params);
    }

    @Override
    public int getContentId() {
        return R.layout.dialog_reset;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_cancle:
                MediaControlBroadCast.pauseMedia(this);
                finish();
                break;

            case R.id.tv_sure:
                // The flag is set in AppConstance before playback resumes. If the intent has no
                // dynamic extra, false is passed.
                AppConstance.DataTipDialogShowed = true;
                MediaControlBroadCast.musicContinue(this, getIntent().getStringExtra("play_url"), getIntent().getBooleanExtra("dynamic", false));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled like cancel: playback is paused before the activity finishes.
        MediaControlBroadCast.pauseMedia(this);
        super.onBackPressed();
    }
}
