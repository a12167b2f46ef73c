package com.talbebex.message.fragment;

import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.message.model.MessageCommentModel;
import com.talbebex.net.RequestListener;

import java.util.List;

class CommentMessageFragment$1 extends RequestListener {

    private CommentMessageFragment fragment;

    CommentMessageFragment$1(CommentMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestError(Object exception) {
        fragment.closeWaitDialog();
        fragment.requestState.loading = false;
        fragment.mRefreshView.refreshComplete();
    }

    @Override
    public final void onRequestSuccess(Object result) {
        MessageCommentModel mMessageCommentModel = (MessageCommentModel) result;
        fragment.closeWaitDialog();
        if (mMessageCommentModel != null) {
            fragment.requestId = mMessageCommentModel.r;
            MessageCommentModel.DataBean data = mMessageCommentModel.data;
            if (data != null) {
                List<CommendItemInfo> result1 = data.result;
                if (result1 != null && result1.size() > 0) {
                    if (fragment.requestState.refresh) {//下拉刷新重置数据
                        fragment.requestState.refresh = false;
                        fragment.mCommentListAdapter.setNewData(null);
                    }
                    for (int i = 0; i < result1.size(); i++) {
                        fragment.mCommentListAdapter.addData(result1.get(i));
                    }
                    fragment.mCommentListAdapter.loadMoreComplete();//加载评论成功
                } else {
                    if (fragment.mCommentListAdapter.getItemCount() > 0) {//无更多数据
                        fragment.requestState.noMore = true;
                        fragment.mCommentListAdapter.loadMoreEnd();
                    } else//评论为空时设置空提示
                        fragment.mCommentListAdapter.setEmptyView(2130968770);
                }
            }
        }
        fragment.requestState.loading = false;
        fragment.mRefreshView.refreshComplete();
    }

    @Override
    public final void onRequestFailure(String errMsg) {
        fragment.closeWaitDialog();
        fragment.requestState.loading = false;
        fragment.mRefreshView.refreshComplete();
    }
}
