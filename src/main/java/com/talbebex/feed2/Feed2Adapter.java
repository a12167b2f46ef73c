/*
 * Adapts a list of FeedItem to RecyclerView rows. Each item's numeric type is looked up in
 * Feed2Type: the enum's layout value becomes the view type, and its layoutRes is inflated for that
 * row. Binding is handed to a BaseFeedEntity subclass chosen by view type. The entity is cached in
 * the row view's tag, so it is built on the first bind and reused after that. The list may end in
 * a load-more item: addData inserts new items before it, and setLoadingState and setNoMoreState
 * change its loadState. Each entity receives this adapter through setAdapter, which gives it
 * access to tempUserFollowStatus and r.
 */
package com.talbebex.feed2;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.base.BaseActivity;
import com.talbebex.feed2.entity.BaseFeedEntity;
import com.talbebex.feed2.entity.FeedActivityEntity;
import com.talbebex.feed2.entity.FeedBannerEntity;
import com.talbebex.feed2.entity.FeedLiveEntity;
import com.talbebex.feed2.entity.FeedLoadMoreEntity;
import com.talbebex.feed2.entity.FeedMicroVideoEntity;
import com.talbebex.feed2.entity.FeedRankingEntity;
import com.talbebex.feed2.entity.FeedRecommendEntity;
import com.talbebex.feed2.entity.FeedShortVideoEntity;
import com.talbebex.feed2.entity.FeedTitleEntity;
import com.talbebex.feed2.entity.FeedVarietyEntity;
import com.talbebex.home.model.FeedItem;

import java.util.HashMap;
import java.util.List;

public class Feed2Adapter extends BaseQuickAdapter<FeedItem, BaseViewHolder> {

    /**
     * Passed into each entity's constructor when it is created in convert.
     */
    private BaseActivity context;
    //临时记录用户关注状态
    public HashMap<String, String> tempUserFollowStatus = new HashMap<>();
    private String r;


    public Feed2Adapter(BaseActivity context, List<FeedItem> data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's layout id, not the raw type code; unknown codes fall through to the
        // base adapter's view type.
        int type = mData.get(position).type;
        if (type == Feed2Type.TYPE_BANNER.type) {
            return Feed2Type.TYPE_BANNER.layout;
        } else if (type == Feed2Type.TYPE_SHORT_VIDEO.type) {
            return Feed2Type.TYPE_SHORT_VIDEO.layout;
        } else if (type == Feed2Type.TYPE_MICRO_VIDEO.type) {
            return Feed2Type.TYPE_MICRO_VIDEO.layout;
        } else if (type == Feed2Type.TYPE_LIVE.type) {
            return Feed2Type.TYPE_LIVE.layout;
        } else if (type == Feed2Type.TYPE_FEED2_TITLE.type) {
            return Feed2Type.TYPE_FEED2_TITLE.layout;
        } else if (type == Feed2Type.TYPE_RANKING.type) {
            return Feed2Type.TYPE_RANKING.layout;
        } else if (type == Feed2Type.TYPE_RECOMMEND.type) {
            return Feed2Type.TYPE_RECOMMEND.layout;
        } else if (type == Feed2Type.TYPE_ACTIVITY.type) {
            return Feed2Type.TYPE_ACTIVITY.layout;
        }else if (type == Feed2Type.TYPE_VARIETY.type) {
            return Feed2Type.TYPE_VARIETY.layout;
        } else if (type == Feed2Type.TYPE_LOAD_MORE.type) {
            return Feed2Type.TYPE_LOAD_MORE.layout;
        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType here is one of the layout ids from getItemViewType, while layoutRes is the
        // resource actually inflated; anything else goes to the base adapter.
        if (viewType == Feed2Type.TYPE_BANNER.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_BANNER.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_SHORT_VIDEO.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_SHORT_VIDEO.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_MICRO_VIDEO.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_MICRO_VIDEO.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_LIVE.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_LIVE.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_FEED2_TITLE.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_FEED2_TITLE.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_RANKING.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_RANKING.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_RECOMMEND.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_RECOMMEND.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_ACTIVITY.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_ACTIVITY.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_VARIETY.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_VARIETY.layoutRes, parent));
        } else if (viewType == Feed2Type.TYPE_LOAD_MORE.layout) {
            return new BaseViewHolder(getItemView(Feed2Type.TYPE_LOAD_MORE.layoutRes, parent));
        } else {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedItem item) {
        BaseFeedEntity feedEntity = null;
        // A holder keeps its view type for life, so a cached entity always matches the row's type
        // and later binds skip the constructors.
        if (holder.itemView.getTag() != null && holder.itemView.getTag() instanceof BaseFeedEntity) {
            feedEntity = (BaseFeedEntity) holder.itemView.getTag();
        } else {
            if (holder.getItemViewType() == Feed2Type.TYPE_BANNER.layout) {
                // Only the banner entity also receives the RecyclerView.
                feedEntity = new FeedBannerEntity(context,getRecyclerView());
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_SHORT_VIDEO.layout) {
                feedEntity = new FeedShortVideoEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_MICRO_VIDEO.layout) {
                feedEntity = new FeedMicroVideoEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_LIVE.layout) {
                feedEntity = new FeedLiveEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_FEED2_TITLE.layout) {
                feedEntity = new FeedTitleEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_RANKING.layout) {
                feedEntity = new FeedRankingEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_RECOMMEND.layout) {
                feedEntity = new FeedRecommendEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_ACTIVITY.layout) {
                feedEntity = new FeedActivityEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_VARIETY.layout) {
                feedEntity = new FeedVarietyEntity(context);
            }
            if (holder.getItemViewType() == Feed2Type.TYPE_LOAD_MORE.layout) {
                feedEntity = new FeedLoadMoreEntity(context);
            }
            // If no view type matches, feedEntity stays null, nothing is cached and the row is
            // left unbound.
            if (feedEntity != null)
                holder.itemView.setTag(feedEntity);
        }
        if (feedEntity != null) {
            // The adapter reference is set again on every bind, before convert, so the entity can
            // reach the adapter while it binds.
            feedEntity.setAdapter(this);
            feedEntity.convert(holder, item);
            holder.itemView.setTag(feedEntity);
        }
    }

    @Override
    public void addData(List<FeedItem> list) {
        // With a null list nothing is added and no refresh happens.
        if (mData != null) {
            //数据更新前，先确认最后一项是否为加载更多，如果是，则插入到加载更多前
            if (mData.size() > 0) {
                FeedItem lastItem = mData.get(mData.size() - 1);
                if (lastItem.type == Feed2Type.TYPE_LOAD_MORE.type) {
                    // Keeps the load-more item last: [A, B, LM] plus [C, D] becomes [A, B, C, D,
                    // LM].
                    mData.addAll(mData.size() - 1, list);
                } else {
                    mData.addAll(list);
                }
            } else {
                mData.addAll(list);
            }
            // Refreshes the whole list rather than only the inserted range.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets a trailing load-more item's loadState to 0; the list is refreshed even when the last
     * item is not a load-more item.
     */
    public void setLoadingState() {
        if (mData != null && mData.size() > 0) {
            FeedItem lastItem = mData.get(mData.size() - 1);
            if (lastItem.type == Feed2Type.TYPE_LOAD_MORE.type) {
                lastItem.loadState = 0;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same as setLoadingState, but sets loadState to 1.
     */
    public void setNoMoreState() {
        if (mData != null && mData.size() > 0) {
            FeedItem lastItem = mData.get(mData.size() - 1);
            if (lastItem.type == Feed2Type.TYPE_LOAD_MORE.type) {
                lastItem.loadState = 1;
            }
            notifyDataSetChanged();
        }
    }

    public void clearTempUserStatus() {
        if (tempUserFollowStatus != null) {
            tempUserFollowStatus.clear();
        }
    }

    /**
     * Holds an opaque string that the adapter only stores and returns.
     */
    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }
}
