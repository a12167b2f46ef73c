/*
 * Fragment whose seven @Bind fields refer to views in the layout returned by getContentId.
 * afterBind is empty, so the fragment adds no listeners, text or behavior of its own to those
 * views.
 */
package com.talbebex.production;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;

public class VideoFragment extends BaseFragment {

    @Bind(R.id.choice_music)
    Button choiceMusic;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.hash_tag_layout)
    LinearLayout hashTagLayout;
    @Bind(R.id.music_price)
    TextView musicPrice;
    @Bind(R.id.commit)
    Button commit;

    @Override
    public int getContentId() {
        return R.layout.music_production_layout;
    }

    @Override
    public void afterBind() {

    }
}
