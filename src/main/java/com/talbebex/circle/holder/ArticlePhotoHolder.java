/*
 * Holds one photo view, assigned by ArticlePhotoHolder$$ViewBinder.
 */
package com.talbebex.circle.holder;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;

public class ArticlePhotoHolder {
    @Bind(R.id.img)
    public SimpleDraweeView img;
}
