/*
 * Holds the views of one comment row and a click listener that opens a user's profile. The
 * listener reads the user id from the clicked view's avatar_tag. It puts that id, together with
 * the holder's source string, in a Bundle and passes it to ProfileActivity.
 */
package com.talbebex.dynamic.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.views.RoundImageView;

public class DynamicCommentHolder {
    @Bind(R.id.avatar)
    RoundImageView avatar;
    @Bind(R.id.iv_auth)
    ImageView ivAuth;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.like_anim_view)
    ImageView likeAnimView;
    @Bind(R.id.like_view)
    ImageView likeView;
    @Bind(R.id.reply_like_num)
    TextView replyLikeNum;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.super_reply_content)
    TextView superReplyContent;
    @Bind(R.id.line)
    View line;
    private String source;

    View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without an avatar_tag does nothing on click. The tag can be any object, and
            // its toString value is used as the id.
            if (v.getTag(R.id.avatar_tag) != null) {
                String uid = v.getTag(R.id.avatar_tag).toString();
                Bundle b = new Bundle();
                b.putString("user_id", uid);
                b.putString("r", source);
                ProfileActivity.launch(v.getContext(), b);
            }
        }
    };
}
