/*
 * Bottom-anchored, cancelable dialog that lists the user's collected playlists so that one work
 * can be saved into one of them. Once the views are bound, it slides the root up, wires the list
 * adapter and fetches the playlists from MusicApi. A click on the first row opens the
 * create-playlist screen; a click on any other row sends an add request for the stored works id.
 * Each request shows a wait dialog, and every callback of that request closes it.
 */
package com.talbebex.music.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.music.CreateCollectedListActivity;
import com.talbebex.music.MusicApi;
import com.talbebex.music.adapter.CollectedMusicDialogListAdapter;
import com.talbebex.music.model.AddSuiyueModel;
import com.talbebex.music.model.CollectedMusicListModel;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

/**
 * 收藏到
 */
public class CollectMusicDialog extends BaseDialog implements CollectedMusicDialogListAdapter.OnItemClickListener{
    @Bind(R.id.rv_collected_list)
    RecyclerView mRvCollectedList;
    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;

    private String mWorksId;
    private CollectedMusicDialogListAdapter mAdapter;

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // The dialog has a fixed height of 458 dp, converted to pixels for the current display,
        // and spans the full screen width.
        int height = DisplayUtil.dipToPixels(getActivity(),458);
        this.setDialogSize(view, AppConstance.SCREEN_WIDTH,height );
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_collect_music;
    }

    @Override
    public void afterBindView() {
        // Y moves from 1f to 0f of the root's own height, so the panel starts one full height
        // below its place and slides up. With 500 ms and an overshoot tension of 1, it passes
        // slightly beyond its place and settles back.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF,1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new OvershootInterpolator(1F));
        dialogRoot.startAnimation(translateAnimation);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mAdapter = new CollectedMusicDialogListAdapter(getActivity());
        mRvCollectedList.setLayoutManager(manager);
        mRvCollectedList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // getData runs last, after mAdapter exists, because its success callback writes the
        // playlists into mAdapter.
        getData();
    }

    /**
     * Must be called before a row is clicked; otherwise both the create-playlist intent and the
     * add request carry a null works id.
     */
    public void setWorksId(String worksId){
        this.mWorksId = worksId;
    }

    /**
     * A null result or a null data field leaves the list as it was; only a present data bean
     * replaces the adapter's rows.
     */
    private void getData(){
        showWaitDialog();
        MusicApi.getInstance().getPlayList(getActivity(), new RequestListener<CollectedMusicListModel>() {
            @Override
            public void success(CollectedMusicListModel result) {
                closeDialog();
                if(result != null){
                    CollectedMusicListModel.DataBean dataBean = result.data;
                    if(dataBean != null && mAdapter != null){
                        mAdapter.setData(dataBean.list);
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                closeDialog();
                // A transport failure shows one fixed message whatever errorMsg says.
                showShortToast("网络异常");
            }

            @Override
            public void statsError(CollectedMusicListModel response) {
                closeDialog();
                if(response != null){
                    if(!TextUtils.isEmpty(response.msg)){
                        showShortToast(response.msg);
                    }
                }
            }
        });
    }

    @Override
    public void itemClicked(int position,String id) {
        // Row 0 is the create-new-playlist entry, so its id is ignored; the works id goes along as
        // the "worksId" extra and this dialog closes.
        if(position == 0){
            Intent intent = new Intent(getActivity(), CreateCollectedListActivity.class);
            intent.putExtra("worksId",mWorksId);
            getActivity().startActivity(intent);
            dismiss();
        }else{
            // Every other row is an existing playlist, and its id names the list the work is added
            // to.
            addSuiyue(id);
        }
    }

    private void addSuiyue(String id){
        showWaitDialog();
        MusicApi.getInstance().addSuiyue(getActivity(), id, mWorksId, new RequestListener<AddSuiyueModel>() {
            @Override
            public void success(AddSuiyueModel result) {
                closeDialog();
                showShortToast("收藏成功");
                dismiss();
            }

            @Override
            public void error(String errorMsg) {
                closeDialog();
            }

            @Override
            public void statsError(AddSuiyueModel response) {
                if(response != null){
                    if(!TextUtils.isEmpty(response.msg)){
                        showShortToast(response.msg);
                    }
                }
                closeDialog();
            }
        });
    }
}
