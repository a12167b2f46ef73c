/*
 * Lists audio files from the device media store so the user can pick one, filtering them on a
 * background thread and showing either the list or an empty message on the UI thread. afterBind
 * registers for events, starts the query and then installs the adapter. The results are posted
 * back to the UI thread, so the adapter exists by the time they arrive. The activity closes itself
 * when an event reports a picked item, and it unregisters in onDestroy.
 */
package com.talbebex.production;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.production.adapter.NativeMusicAdapter;
import com.talbebex.production.model.NativeMusicModel;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadMusicActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_music_list)
    RecyclerView mRvMusicList;
    @Bind(R.id.tv_lead_empty)
    TextView mTvLeadEmpty;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    private NativeMusicAdapter mAdapter;
    /**
     * Filled by the worker thread in getMusicList and then handed to the adapter from the UI
     * thread.
     */
    private List<NativeMusicModel> musicList = new ArrayList<NativeMusicModel>();

    @Override
    public void afterBind() {
        // Registration pairs with the unregister in onDestroy; without it onEventMainThread is
        // never called.
        EventBus.getDefault().register(this);
        mTitle.setText("选择录音");
        // Starting the query before mAdapter is assigned works because the results are applied in
        // a runnable that runs on the UI thread, and that runnable can only run after afterBind
        // returns.
        getMusicList();
        mAdapter = new NativeMusicAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvMusicList.setLayoutManager(manager);
        mRvMusicList.setAdapter(mAdapter);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_lead_music;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * 导入录音
     */
    private void getMusicList() {
        final ContentResolver contentResolver = getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                int duration = 0;
                //添加排序，以首字母排序
                cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
                // The query may return null, in which case the loop is skipped and the empty
                // message is shown.
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                while (cursor != null && cursor.isAfterLast() == false) {
                    String mfileTime = null;
                    duration = 0;
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));// 音乐标题
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));// 输入流地址
                    String times = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));//音乐时间
                    // Takes the text after the last dot as the extension, so "/music/a.b.mp3"
                    // gives "mp3". A path with no dot yields the whole path. The later comparison
                    // is case-sensitive, so "MP3" is rejected.
                    String dateString = path.substring(path.lastIndexOf(".") + 1);
                    if (!TextUtils.isEmpty(times)) {
                        long time = Long.parseLong(times);
                        mfileTime = StringUtil.getSecond(time);
                    }
                    String create_time = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                    if (!TextUtils.isEmpty(mfileTime)) {
                        duration = MessageFormatUtils.getInteger(mfileTime);
                    }
                    // A row is kept only when its title is not "recording" and lacks "native", its
                    // computed duration is non-zero, its extension is mp3 or m4a, and its path
                    // lacks "suiyue".
                    if (!"recording".equals(title) && !title.contains("native") && duration != 0 && (TextUtils.equals(dateString, "mp3") || TextUtils.equals(dateString, "m4a"))) {
                        if (!path.contains("suiyue")) {
                            NativeMusicModel nativeMusicModel = new NativeMusicModel();
                            nativeMusicModel.setTitle(title);
                            nativeMusicModel.setTime(create_time);
                            nativeMusicModel.setDuration(mfileTime);
                            nativeMusicModel.setUriData(path);
                            musicList.add(nativeMusicModel);

                        }
                    }
                    cursor.moveToNext();
                }
                if (cursor != null) {
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When nothing passed the filters, the empty message replaces both the
                        // list and the tips text.
                        if (musicList != null && musicList.size() > 0) {
                            mTvLeadEmpty.setVisibility(View.INVISIBLE);
                            mRvMusicList.setVisibility(View.VISIBLE);
                            mTvTips.setVisibility(View.VISIBLE);
                            mAdapter.setData(musicList);
                        } else {
                            mTvLeadEmpty.setVisibility(View.VISIBLE);
                            mRvMusicList.setVisibility(View.INVISIBLE);
                            mTvTips.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }).start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> event) {
        // Events are plain maps; only an "action" of "native_music_clicked" closes the screen, and
        // any other map is ignored.
        String action = event.get("action");
        if ("native_music_clicked".equals(action)) {
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
