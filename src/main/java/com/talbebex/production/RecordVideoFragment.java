/*
 * Video production form fragment with the same seven fields as RecordMusicFragment, inflated from
 * music_production_layout. Its only extra wiring is that a tap on image reaches onClick through
 * its binder.
 */
package com.talbebex.production;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;

public class RecordVideoFragment extends BaseFragment{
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
    public void afterBind() {

    }
    @Override
    public int getContentId() {
        return R.layout.music_production_layout;
    }


    /**
     * Takes no arguments because image is the only view bound to it.
     */
    @OnClick(R.id.image)
    public void onClick() {

    }
}
