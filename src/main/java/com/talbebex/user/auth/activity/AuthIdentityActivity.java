/*
 * Lets the user pick an identity category from a list loaded through AuthApi.getIdentityKinds and
 * returns the choice to the caller. The value from the launching Intent preselects a row once the
 * data arrives. Each row tap, reported through itemClick, replaces the held id and value. The
 * finish button returns them as identity_id and identity_value with RESULT_OK. Back, by button or
 * by key, shows AuthGiveUpDialog, and its sure callback finishes without a result.
 */
package com.talbebex.user.auth.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.user.auth.AuthApi;
import com.talbebex.user.auth.Model.IdentityKindsModel;
import com.talbebex.user.auth.adapter.IdentityListAdapter;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;

import java.util.List;

public class AuthIdentityActivity extends BaseActivity implements IdentityListAdapter.ItemClickListener,AuthGiveUpDialog.ButtonClickListener{


    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rv_identity_list)
    RecyclerView rvIdentityList;
    @Bind(R.id.btn_finish)
    TextView btnFinish;

    private IdentityListAdapter mAdapter;
    /**
     * identityId stays null until a row is tapped. identityValue starts from the caller's extra
     * and is used for preselection.
     */
    private String identityId;
    private String identityValue;

    @Override
    public void afterBind() {
        title.setText("身份类别");
        btnFinish.setVisibility(View.VISIBLE);

        identityValue = getIntent().getStringExtra("identity_value");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new IdentityListAdapter(this);
        mAdapter.setItemClickListener(this);
        rvIdentityList.setLayoutManager(layoutManager);
        rvIdentityList.setAdapter(mAdapter);
        // The request starts after the adapter is attached, so setData in the callback fills a
        // list that is already on screen.
        getIdentityKindsList();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_auth_identity;
    }

    @OnClick({R.id.btn_back,R.id.btn_finish})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                showGiveUpDialog();
                break;
            case R.id.btn_finish:
                // identityId is set only by itemClick. Without a tapped row there is no id to
                // return, so finish without a result and the caller keeps its previous category.
                if (identityId == null) {
                    finish();
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("identity_id",identityId);
                intent.putExtra("identity_value",identityValue);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:break;
        }
    }

    private void showGiveUpDialog() {
        AuthGiveUpDialog authGiveUpDialog = new AuthGiveUpDialog();
        authGiveUpDialog.setFrom("from_auth_identity");
        authGiveUpDialog.setButClickListener(AuthIdentityActivity.this);
        authGiveUpDialog.show(getFragmentManager(), "auth_give_up");
    }

    private void getIdentityKindsList() {
        showWaitDialog();
        AuthApi.getInstance().getIdentityKinds(AuthIdentityActivity.this, new RequestListener<IdentityKindsModel>() {
            @Override
            public void success(IdentityKindsModel result) {
                closeWaitDialog();
                if(result != null && result.data != null){
                    List<IdentityKindsModel.AuthListBean> authList = result.data.auth_list;
                    if(authList != null && authList.size()>0){
                        // Preselection runs only after setData, and only when the caller passed a
                        // value. A null or empty list leaves the adapter untouched and skips
                        // preselection.
                        mAdapter.setData(authList);
                        if(!TextUtils.isEmpty(identityValue)){
                            mAdapter.setSelectedPos(identityValue);
                        }
                    }
                }
            }
            @Override
            public void error(String error) {
                closeWaitDialog();
            }
            @Override
            public void statsError(IdentityKindsModel result) {
                closeWaitDialog();
            }
        });
    }

    @Override
    public void itemClick(String id, String value) {
        identityId = id;
        identityValue = value;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press to show the dialog instead of leaving. Repeat key events
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showGiveUpDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void sure() {
        finish();
    }
}
