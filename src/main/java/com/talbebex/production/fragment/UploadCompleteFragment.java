/*
 * Shows the user's finished uploads as a paged list that loads more rows at the bottom and reloads
 * from page 1 on pull-to-refresh. All paging runs through getMyWorks, which follows mState (page,
 * isRefresh, isBottom, isRequestServer) to decide whether to clear, append or end the list. An
 * EventBus map event adds a newly uploaded work at the top, or triggers a refresh when it has no
 * id. Row clicks are routed by the online and status strings to delete, edit or take-offline
 * dialogs, or to a detail or reason page. The r value from the server is passed on to those
 * screens.
 */
package com.talbebex.production.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.message.dialog.MessageReplyDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.EditWorksDetialActivity;
import com.talbebex.production.ProductionApi;
import com.talbebex.production.adapter.UploadCompleteAdapter;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.production.model.WorksRejectDelModel;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   上传完成
 */
public class UploadCompleteFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {

    /**
     * Value that the event map's "action" entry must carry for onEventMainThread to act on it.
     */
    public static String EVENT_ACTION_UPDATE = "event_action_update";

    /**
     * Key in the same event map under which an UploadBean is expected.
     */
    public static String EVENT_ACTION_UPLOAD_BEAN = "event_action_upload_bean";

    @Bind(R.id.rv_works_list)
    RecyclerView mRvWorksList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;

    private UploadCompleteAdapter mAdapter;
    // 请求状态
    private RequestState mState = new RequestState();
    /**
     * r field of the most recent successful list response; it stays null until then and is
     * forwarded as the "r" extra to the edit and detail screens.
     */
    private String mR;

    @Override
    public void afterBind() {
        // Registration here is paired with unregister in onDestroyView, so events stop once the
        // view and its adapter are gone.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new UploadCompleteAdapter(R.layout.item_works_layout);
        mRvWorksList.setLayoutManager(layoutManager);
        mRvWorksList.setAdapter(mAdapter);
        // Ties load-more to this RecyclerView; reaching the bottom calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvWorksList);
        //加载更多布局
        mAdapter.setLoadMoreView();
        mAdapter.setOnItemChildClickListener(this);
        refreshView.setPtrHandler(this);
        // The first page request starts here; the wait dialog shown next is closed by whichever
        // getMyWorks callback runs.
        getMyWorks();
        showWaitDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, Object> map) {
        if (map != null && map.containsKey("action")) {
            Object actionObj = map.get("action");
            if (actionObj != null) {
                String action = String.valueOf(actionObj);
                if (TextUtils.equals(action, EVENT_ACTION_UPDATE)) {
                    if (map.containsKey(EVENT_ACTION_UPLOAD_BEAN)) {
                        Object objBean = map.get(EVENT_ACTION_UPLOAD_BEAN);
                        if (objBean != null && objBean instanceof UploadBean) {
                            UploadBean mUploadBean = (UploadBean) objBean;
                            if (mAdapter != null) {

                                //WorksId为空时重新拉取列表
                                MyWorksModel.DataBean dataBean = new MyWorksModel.DataBean();
                                // Missing bean fields become empty strings, so the row never holds
                                // null text.
                                dataBean.id = TextUtils.isEmpty(mUploadBean.getWorksId()) ? "" : mUploadBean.getWorksId();
                                dataBean.cover_photo = TextUtils.isEmpty(mUploadBean.getCoverUrl()) ? "" : mUploadBean.getCoverUrl();
                                dataBean.createTime = StringUtil.getDateToString2(mUploadBean.getCreateTime());
                                dataBean.title = TextUtils.isEmpty(mUploadBean.getWorkName()) ? "" : mUploadBean.getWorkName();
                                // The new row gets online "1" and status "1"; status "1" matches
                                // neither "2" nor "3" in onItemChildClick, so tapping it does
                                // nothing until a refresh brings the server's status.
                                dataBean.online = "1";
                                dataBean.status = "1";

                                ChannelBean mChannelBean = new ChannelBean();
                                mChannelBean.name = TextUtils.isEmpty(mUploadBean.getChannelName()) ? "" : mUploadBean.getChannelName();
                                dataBean.channelBean = mChannelBean;

                                // Without a works id the row could not be edited, taken offline or
                                // deleted, so the whole list is reloaded from the server.
                                if (TextUtils.isEmpty(dataBean.id)) {
                                    refresh();
                                } else {
                                    //正常流程
                                    mAdapter.addData(0, dataBean);
                                    // The row was inserted at index 0, so scrolling there makes it
                                    // visible.
                                    mRvWorksList.scrollToPosition(0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_upload_complete;
    }

    @Override
    public void onLoadMoreRequested() {
        // isBottom is set only when a later page comes back empty while rows exist; until then
        // each request moves to the next page.
        if (!mState.isBottom) {
            //设置使能
            mAdapter.setEnableLoadMore(true);
            mState.page++;
            getMyWorks();
        } else {
            //设置不使能
            mAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * 获取我的作品
     */
    private void getMyWorks() {
        // The request is sent only when checkRequestOver(mState) returns true; otherwise this call
        // does nothing.
        if (checkRequestOver(mState)) {
            ProductionApi.getInstance().getMyWorks(getActivity(), String.valueOf(mState.page), new RequestListener<MyWorksModel>() {
                @Override
                public void success(MyWorksModel result) {
                    closeWaitDialog();
                    if (null != result) {
                        mR = result.r;
                        if (null != result.data) {
                            List<MyWorksModel.DataBean> list = result.data.data_list;
                            if (null != list && list.size() > 0) {
                                // Old rows are cleared when the first page of a refresh arrives.
                                if (mState.isRefresh) {
                                    mState.isRefresh = false;
                                    // Clearing isRefresh first means that only the first page
                                    // after a refresh wipes the old rows; later pages append.
                                    mAdapter.setNewData(null);
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    mAdapter.addData(list.get(i));
                                }
                                // Lets the adapter ask for the next page when the user reaches the
                                // bottom again.
                                mAdapter.loadMoreComplete();
                            } else {
                                if (mState.isRefresh) {
                                    mState.isRefresh = false;
                                    mAdapter.setNewData(null);
                                }
                                // An empty page with rows already shown means the end of the list;
                                // with no rows it means the user has no works. A refresh that
                                // returns nothing clears the rows first, so count is 0 and the
                                // empty view appears.
                                int count = mAdapter.getItemCount();
                                if (count > 0) {
                                    mState.isBottom = true;
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.setEmptyView(R.layout.empty_works_layout);
                                }
                            }
                        } else {
                            mAdapter.setEmptyView(R.layout.empty_works_layout);
                        }
                    } else {
                        mAdapter.setEmptyView(R.layout.empty_works_layout);
                    }
                    // finishRequest runs at the end of all three callbacks, so the in-flight flag
                    // and the pull-to-refresh animation are reset on every outcome.
                    finishRequest();
                }

                @Override
                public void error(String error) {
                    closeWaitDialog();
                    // Only a failed load-more rolls the page back: if page 3 fails, page returns
                    // to 2 and the next load-more asks for page 3 again; a failed refresh keeps
                    // page 1.
                    if (!mState.isRefresh && mState.page > 1) {
                        mState.page--;
                        mAdapter.loadMoreFail();
                    }
                    finishRequest();
                }

                @Override
                public void statsError(MyWorksModel result) {
                    closeWaitDialog();
                    // Unlike error, this path keeps the page number and only shows the server's
                    // message when there is one.
                    finishRequest();
                    if (null != result && !TextUtils.isEmpty(result.msg))
                        showShortToast(result.msg);
                }
            });
        }
    }

    private void finishRequest() {
        // Clearing this flag lets refresh start a new request.
        mState.isRequestServer = false;
        refreshView.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // While a request is in flight, the pull only stops its animation, so two list requests
        // never overlap.
        if (mState.isRequestServer) {
            refreshView.refreshComplete();
            return;
        }
        // Resets paging: isRefresh makes the next response replace the rows, and isBottom false
        // lets load-more run again.
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getMyWorks();
    }

    /**
     * 删除dialog
     *
     * @param worksId 作品id
     * @param position 列表位置
     */
    private void showDeleteDialog(final String worksId, final int position) {
        // Only the first option is used; the second and third callbacks do nothing.
        MessageReplyDialog mReplyDialog = new MessageReplyDialog();
        mReplyDialog.setFirstText(getString(R.string.delete_works));
        mReplyDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {

            @Override
            public void firstClick() {
                deleteWorks(worksId, position);
            }

            @Override
            public void secondClick() {

            }

            @Override
            public void thirdClick() {

            }
        });
        mReplyDialog.show(getFragmentManager(), "delete_works_dialog");
    }

    /**
     * 删除上传完成作品
     */
    private void deleteWorks(final String worksId, final int position) {
        showWaitDialog();
        // On failure only the wait dialog closes and the list stays unchanged.
        ProductionApi.getInstance().deleteRejectWorks(getActivity(), worksId, new RequestListener<WorksRejectDelModel>() {
            @Override
            public void success(WorksRejectDelModel result) {
                closeWaitDialog();
                showShortToast(getString(R.string.works_delete));
                // Removes the row found by looking up worksId in the current list.
                int index = findPosition(worksId);
                if (index >= 0) {
                    // The row is found again by id because an event may have inserted a row at 0
                    // since the dialog opened, which shifts positions.
                    mAdapter.remove(index);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(WorksRejectDelModel result) {
                closeWaitDialog();
            }
        });
    }

    /**
     * 编辑作品和下架
     */
    private void showEditSoldOutDialog(final String worksId, final int position, String cId, final String words) {
        MessageReplyDialog mDialog = new MessageReplyDialog();
        mDialog.setFirstText(getString(R.string.edit_works_detial));
        // The take-offline option is offered only when MessageFormatUtils.getInteger(cId) returns
        // 0 or less; otherwise the dialog has just the edit option.
        if (MessageFormatUtils.getInteger(cId) <= 0) {
            mDialog.setSecText(getString(R.string.offline_works));
        }
        mDialog.setListener(new MessageReplyDialog.ReplyDialogListener() {

            /** 编辑作品详情*/
            @Override
            public void firstClick() {
                Intent mIntent = new Intent(getActivity(), EditWorksDetialActivity.class);
                mIntent.putExtra("worksId", worksId);
                mIntent.putExtra("worksDetial", words);
                // The edit screen receives the id, the words text and the last r value.
                mIntent.putExtra("r", mR);
                startActivity(mIntent);
            }

            /** 下架作品 */
            @Override
            public void secondClick() {
                showSoldOutDialog(worksId, position);
            }

            @Override
            public void thirdClick() {
            }
        });
        mDialog.show(getFragmentManager(), "edit_sold_out_dialog");
    }

    /**
     * 下架确认dialog
     */
    private void showSoldOutDialog(final String worksId, final int position) {
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setTitleText(getString(R.string.works_sold_out_tips));
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                WorksSoldOut(worksId, position);
            }

            @Override
            public void cancel() {

            }
        });
        titleDialog.show(getFragmentManager(), "works_sold_out_dialog");
    }

    /**
     * Linear scan over the adapter data that returns the first row whose id equals worksId, or -1
     * when none does, for example after a refresh dropped it.
     */
    private int findPosition(String worksId) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MyWorksModel.DataBean bean = mAdapter.getItem(i);
            if (bean != null && TextUtils.equals(worksId, bean.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 作品下架
     *
     * @param id 作品id
     */
    private void WorksSoldOut(final String id, final int position) {
        showWaitDialog();
        ProductionApi.getInstance().worksOffline(getActivity(), id, new RequestListener<WorksRejectDelModel>() {
            @Override
            public void success(WorksRejectDelModel result) {
                closeWaitDialog();
                showShortToast(getString(R.string.works_sold_out));
                // The row is updated in place instead of being reloaded: setting online to "0" and
                // calling setData redraws it, and later taps on it open the delete dialog or the
                // reason page.
                int index = findPosition(id);
                if (index >= 0) {
                    MyWorksModel.DataBean dataBean = mAdapter.getItem(index);
                    dataBean.online = "0";
                    mAdapter.setData(index, dataBean);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(WorksRejectDelModel result) {
                closeWaitDialog();
            }
        });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Routing: for the more button, online "0" or status "3" opens the delete dialog and
        // status "2" opens the edit and take-offline dialog. For the row body, online "0" or
        // status "3" opens the reason via SchemaFilterUtils, and online "1" with status "2" opens
        // the detail page. Any other combination does nothing.
        MyWorksModel.DataBean dataBean = (MyWorksModel.DataBean) adapter.getItem(position);
        if (null != dataBean) {

            String mOnline = dataBean.online;
            String mReason = dataBean.reason;
            String mId = dataBean.id;
            String mStatus = dataBean.status;
            String mCId = dataBean.channelId;
            String mWorks = dataBean.words;

            if (view.getId() == R.id.iv_dialog_point) {
                //更多操作dialog
                if (TextUtils.equals("0", mOnline)) {
                    //已下架
                    showDeleteDialog(mId, position);
                } else {
                    if (TextUtils.equals("3", mStatus)) {
                        //已拒绝
                        showDeleteDialog(mId, position);
                    } else if (TextUtils.equals("2", mStatus)) {
                        //通过
                        showEditSoldOutDialog(mId, position, mCId, mWorks);
                    }
                }
            } else if (view.getId() == R.id.cl_works) {
                //作品点击事件
                if (TextUtils.equals("0", mOnline)) {
                    //状态 0 已下架
                    SchemaFilterUtils.filtUrl(getActivity(), mReason);
                } else if (TextUtils.equals("1", mOnline)) {
                    //状态 1 已上架
                    if (TextUtils.equals("3", mStatus)) {
                        //已拒绝
                        SchemaFilterUtils.filtUrl(getActivity(), mReason);
                    } else if (TextUtils.equals("2", mStatus)) {
                        //通过
                        Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
                        mIntent.putExtra("id", mId);
                        mIntent.putExtra("r", mR);
                        // CLEAR_TOP reuses an existing detail screen in the task by closing the
                        // activities above it.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                }
            }
        }
        // The return value is always false, whichever branch ran.
        return false;
    }
}
