/*
 * Shows the activity_personage layout and does no setup after binding.
 */
package com.talbebex.home;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

public class PersonageActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_personage;
    }

    @Override
    public void afterBind() {

    }
}
