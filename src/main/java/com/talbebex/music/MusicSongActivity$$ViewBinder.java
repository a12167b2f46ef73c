/*
 * Looks up the required player_content view in the source and stores it in the activity's
 * playerContent field on bind, then clears that field on unbind so the activity stops holding the
 * view.
 */
package com.talbebex.music;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.talbebex.R;

public class MusicSongActivity$$ViewBinder<T extends MusicSongActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        //注入：成员变量
        view = finder.findRequiredView(source, R.id.player_content, "field 'playerContent'");
        target.playerContent = finder.castView(view, R.id.player_content, "field 'playerContent'");

    }

    @Override
    public void unbind(T target) {


        //解绑：成员变量
        target.playerContent = null;

    }
}
