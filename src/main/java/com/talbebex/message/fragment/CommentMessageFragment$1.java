package com.talbebex.message.fragment;

import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.message.model.MessageCommentModel;
import com.talbebex.net.RequestListener;

import java.util.List;

class CommentMessageFragment$1 extends RequestListener<MessageCommentModel> {

    private CommentMessageFragment fragment;

    CommentMessageFragment$1(CommentMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void error(String msg) {
        fragment.closeWaitDialog();
        fragment.requestState.isRequestServer = false;
        fragment.mRefreshView.refreshComplete();
    }

    @Override
    public final void success(MessageCommentModel result) {
        MessageCommentModel mMessageCommentModel = (MessageCommentModel) result;
        fragment.closeWaitDialog();
        if (mMessageCommentModel != null) {
            fragment.requestId = mMessageCommentModel.r;
            MessageCommentModel.DataBean data = mMessageCommentModel.data;
            if (data != null) {
                List<CommendItemInfo> result1 = data.result;
                if (result1 != null && result1.size() > 0) {
                    if (fragment.requestState.isRefresh) {//下拉刷新重置数据
                        fragment.requestState.isRefresh = false;
                        fragment.mCommentListAdapter.setNewData(null);
                    }
                    for (int i = 0; i < result1.size(); i++) {
                        fragment.mCommentListAdapter.addData(result1.get(i));
                    }
                    fragment.mCommentListAdapter.loadMoreComplete();//加载评论成功
                } else {
                    if (fragment.mCommentListAdapter.getItemCount() > 0) {//无更多数据
                        fragment.requestState.isBottom = true;
                        fragment.mCommentListAdapter.loadMoreEnd();
                    } else//评论为空时设置空提示
                        fragment.mCommentListAdapter.setEmptyView(2130968770);
                }
            }
        }
        fragment.requestState.isRequestServer = false;
        fragment.mRefreshView.refreshComplete();
    }

    @Override
    public final void statsError(MessageCommentModel model) {
        fragment.closeWaitDialog();
        fragment.requestState.isRequestServer = false;
        fragment.mRefreshView.refreshComplete();
    }
}
