/*
 * Lets the user pick a cover image from a paged photo grid. getMsg loads pages for the intent's
 * "type" extra into GalleryAdapter, and the first loaded page auto-selects its first photo.
 * Tapping a cell selects it, records its origin URL and shows it in the large square preview.
 * Finish returns that URL as the "url" extra with RESULT_OK; back closes without a result.
 */
package com.talbebex.production;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.adapter.GalleryAdapter;
import com.talbebex.production.model.PhotoGalleryModel;
import com.talbebex.production.model.PhotoItem;
import com.talbebex.utils.FrescoUtils;

public class TalbeBexGalleryActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.image)
    SimpleDraweeView image;
    @Bind(R.id.photo_thumb)
    GridView photoThumb;
    @Bind(R.id.btn_finish)
    TextView btnFinish;

    private GalleryAdapter mAdapter;
    private RequestState mState = new RequestState();
    /**
     * Stays empty until a photo is selected, so finishing before any page loads returns an empty
     * "url".
     */
    private String currentUrl = "";

    @Override
    public int getContentId() {
        return R.layout.activity_node_music_gallery;
    }

    @Override
    public void afterBind() {
        // An aspect ratio of 1.0 makes the preview square.
        image.setAspectRatio(1.0f);
        title.setText("选择封面");
        btnFinish.setVisibility(View.VISIBLE);
        mAdapter = new GalleryAdapter(this);
        photoThumb.setAdapter(mAdapter);
        photoThumb.setOnScrollListener(this);
        photoThumb.setOnItemClickListener(this);
        getMsg();
        // Each getMsg callback closes this wait dialog.
        showWaitDialog();
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Reuses the launching intent as the result, so the caller gets its original
                // extras back plus "url".
                getIntent().putExtra("url", currentUrl);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Request the next page when the end of the grid is reached
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            getMsg();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSelectionItem(position);
    }

    private void setSelectionItem(int position) {
        // The item's origin both sets the returned URL and loads the preview, so the result always
        // matches what is shown.
        PhotoItem item = mAdapter.getItemObject(position);
        currentUrl = item.origin;
        FrescoUtils.loadImage(this, item.origin, -1, true, image);
        mAdapter.setSelectedPosition(position);
    }

    private void getMsg() {
        if (!checkRequestOver(mState)) return;
        ProductionApi.getInstance().photoGallery(this, getIntent().getStringExtra("type"), String.valueOf(mState.page), new RequestListener<PhotoGalleryModel>() {
            @Override
            public void success(PhotoGalleryModel model) {
                closeWaitDialog();
                // A null or empty photo list marks the last page; the page number only advances
                // after a non-empty page.
                if (model != null && model.data != null && model.data.photos != null && !model.data.photos.isEmpty()) {
                    boolean firstPage = mAdapter.getCount() == 0;
                    mAdapter.addItems(model.data.photos);
                    // Only the first loaded page selects position 0, so loading more keeps the
                    // current selection.
                    if (firstPage) setSelectionItem(0);
                    mState.page++;
                } else {
                    mState.isBottom = true;
                }
                // isRequestServer is cleared in all three callbacks so that the next page can be
                // requested.
                mState.isRequestServer = false;
            }

            @Override
            public void error(String e) {
                mState.isRequestServer = false;
                closeWaitDialog();
            }

            @Override
            public void statsError(PhotoGalleryModel model) {
                mState.isRequestServer = false;
                closeWaitDialog();
            }
        });
    }
}
