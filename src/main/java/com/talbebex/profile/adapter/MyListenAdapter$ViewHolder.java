package com.talbebex.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.views.RoundImageView;

class MyListenAdapter$ViewHolder {
    @Bind({2131624520})
    TextView share;
    @Bind({2131624089})
    TextView time;
    @Bind({2131624416})
    RelativeLayout btnAnswerLayout;
    @Bind({2131624196})
    TextView content;
    @Bind({2131624516})
    ImageView iconVip;
    @Bind({2131624521})
    LinearLayout infoLayout;
    @Bind({2131624085})
    TextView name;
    @Bind({2131624070})
    RoundImageView avatar;
    @Bind({2131624522})
    TextView authorTitle;
    @Bind({2131624409})
    RoundImageView answererAvatar;
    @Bind({2131624411})
    TextView answererName;
    @Bind({2131624412})
    TextView answererTag;
    @Bind({2131624410})
    ImageView answererVipTag;
    @Bind({2131624413})
    View answererLine;
    @Bind({2131624414})
    TextView answererStats;
    @Bind({2131624415})
    TextView answererTime;
    @Bind({2131624408})
    RelativeLayout answerLayout;
    @Bind({2131624417})
    TextView answerStats;
    @Bind({2131624420})
    TextView answerListenedNum;
    @Bind({2131624418})
    ImageView answerPlayAnim;
    @Bind({2131624419})
    TextView answerTime;
    @Bind({2131624536})
    RelativeLayout workBody;
    @Bind({2131624537})
    ImageView workCoverImg;
    @Bind({2131624298})
    TextView workName;
    @Bind({2131624540})
    TextView workCategory;
    @Bind({2131624538})
    TextView workAuthorNickname;
    @Bind({2131624539})
    TextView workAuthorTag;
    @Bind({2131624541})
    TextView workLike;
    @Bind({2131624542})
    TextView workListened;

    MyListenAdapter$ViewHolder(MyListenAdapter adapter) {
    }
}
