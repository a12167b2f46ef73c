/*
 * Wraps one row of the search result list for the multi-type adapter. Each constructor stores one
 * of a work, a live show or an album together with a type code. getItemType returns that code,
 * which the adapter uses to choose the row layout. Only the getter that matches the constructor
 * used returns a value, and the other two return null, so the type code given must match the
 * object that is wrapped.
 */
package com.talbebex.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talbebex.search.model.AlbumModel;
import com.talbebex.search.model.LiveShowModel;
import com.talbebex.search.model.WorkListBean;

public class SearchContentEntity implements MultiItemEntity {

    private LiveShowModel mLiveModel;
    private WorkListBean mWorksBean;
    private AlbumModel mAlbumBean;
    private int mType;

    public SearchContentEntity(WorkListBean worksBean, int type) {
        mWorksBean = worksBean;
        mType = type;
    }

    public SearchContentEntity(LiveShowModel liveModel, int type) {
        mLiveModel = liveModel;
        mType = type;
    }

    public SearchContentEntity(AlbumModel albumBean, int type) {
        mAlbumBean = albumBean;
        mType = type;
    }

    public WorkListBean getWorksBean() {
        return mWorksBean;
    }

    public AlbumModel getAlbumBean() {
        return mAlbumBean;
    }

    public LiveShowModel getLiveModel() {
        return mLiveModel;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
