/*
 * Shows a list of works that the caller passes in, under a title made from the search keywords
 * wrapped in '#'. launch packs the keywords, an "r" string and the list into intent extras under
 * "title", "r" and "list". afterBind reads those same keys back, sets up a vertical list with
 * AlbumListAdapter and fills it. Tapping a row opens VarietyDetailActivity for that work's id and
 * forwards the unchanged "r" extra, so the keys in launch and in the readers must stay in step.
 */
package com.talbebex.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.search.adapter.AlbumListAdapter;
import com.talbebex.search.model.WorkListBean;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_album_list)
    RecyclerView mRvAlbumList;
    private AlbumListAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_album;
    }

    @Override
    public void afterBind() {
        String title = getIntent().getStringExtra("title");
        // This is null if the activity was started without a "list" extra; setData skips null.
        List<WorkListBean> worksList = (List<WorkListBean>) getIntent().getSerializableExtra("list");
        // Concatenation turns the parsed HTML back into plain text, so tags are dropped and
        // entities are decoded: for example "a&amp;b" is shown as "#a&amp;b#" rendered as "#a&b#".
        mTitle.setText("#" + Html.fromHtml(title) + "#");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new AlbumListAdapter(R.layout.item_album_list);
        mRvAlbumList.setLayoutManager(layoutManager);
        mRvAlbumList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        setData(worksList);
    }

    /**
     * Appends to whatever the adapter already holds, and only when the list has at least one item,
     * so a null or empty extra leaves the list blank.
     */
    private void setData(List<WorkListBean> worksList) {
        if (worksList != null && worksList.size() > 0) {
            mAdapter.addData(worksList);
        }
    }

    /**
     * The list is passed as an ArrayList so it can be stored as a Serializable extra. "r" is not
     * used on this screen but is carried along for the detail screen.
     */
    public static void launch(Activity context, String keyWords, String r,
                              ArrayList<WorkListBean> worksList) {

        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra("title", keyWords);
        intent.putExtra("r", r);
        intent.putExtra("list", worksList);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a callback without an adapter or view before it reads the row.
        if (adapter == null || view == null) return;
        WorkListBean worksBean = (WorkListBean) adapter.getItem(position);
        if (worksBean != null) {
            // Passes the "r" extra from this activity's own intent, so it must be set by launch.
            VarietyDetailActivity.launch(this, worksBean.id, getIntent().getStringExtra("r"));
        }
    }
}
