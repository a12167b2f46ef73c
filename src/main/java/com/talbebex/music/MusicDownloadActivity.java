/*
 * Download screen that only inflates activity_music_download. afterBind does no further setup, and
 * launch starts it from an activity.
 */
package com.talbebex.music;

import android.app.Activity;
import android.content.Intent;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

public class MusicDownloadActivity extends BaseActivity {

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, MusicDownloadActivity.class));
    }

    @Override
    public void afterBind() {

    }

    @Override
    public int getContentId() {
        return R.layout.activity_music_download;
    }
}
