/*
 * Shows the caller's videos in a three-column grid and, when the confirm button is pressed, posts
 * the chosen video's path and duration over EventBus and closes. Which video is chosen is read
 * from each model's isSelected flag at the moment the button is pressed.
 */
package com.talbebex.production;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.production.adapter.NativeVideoChooseAdapter;
import com.talbebex.production.model.NativeVideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：choose lead video for upload
 */
public class ChooseLeadVideoActivity extends BaseActivity {

    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_choose_list)
    RecyclerView mRvChooseList;

    /**
     * Replaced in afterBind by the launching Intent's "list" extra; sendMessage walks it, so the
     * caller must supply that extra.
     */
    private List<NativeVideoModel> mVideoList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_choose_lead_video;
    }

    @Override
    public void afterBind() {
        mTitle.setText("选择视频");
        // The finish button is made visible here and relabelled as the confirm button.
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText("确定");
        mVideoList = getIntent().getParcelableArrayListExtra("list");
        NativeVideoChooseAdapter adapter = new NativeVideoChooseAdapter(this);
        adapter.setList(mVideoList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRvChooseList.setLayoutManager(manager);
        mRvChooseList.setAdapter(adapter);
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_finish:
                sendMessage();
                break;
        }
    }

    /**
     * Posts one HashMap on the default EventBus tagged "selected_video_action" with path and
     * duration, then closes. With a path but an empty duration a toast is shown, and a non-numeric
     * duration throws from parseLong.
     */
    private void sendMessage() {
        String path = null;
        String duration = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "selected_video_action");
        // If more than one model is selected, the last one in list order wins, since each match
        // overwrites path and duration.
        for (NativeVideoModel videoModel : mVideoList) {
            if (videoModel != null && videoModel.isSelected()) {
                path = videoModel.getPath();
                duration = videoModel.getDuration();
            }
        }
        if (!TextUtils.isEmpty(path)) {
            if (!TextUtils.isEmpty(duration)) {
                long duration_ = Long.parseLong(duration);
                // The check is strictly greater: with the limit at 1200, a duration of "1200" is
                // posted, while "1201" only shows the limit toast.
                if (duration_ > Constance.DURATIONLIMIT) {
                    showShortToast(getString(R.string.lead_video_limit_tip));
                } else {
                    params.put("path", path);
                    params.put("duration", duration);
                    // Subscribers receive the HashMap itself and can recognise it by its "action"
                    // entry.
                    EventBus.getDefault().post(params);
                    finish();
                }
            } else {
                showShortToast("无法获取视频时长");
            }
        } else {
            showShortToast("请选择您要上传的视频文件");
        }
    }

}
