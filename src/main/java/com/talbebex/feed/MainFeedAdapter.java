/*
 * Adapts a list of BaseFeed entries to RecyclerView rows. Each entry's exact class picks a view
 * type and layout through MainFeedType, MainFeedHolder looks up the views for that type, and
 * onBindViewHolder hands the entry and holder to a matching binder class. Clicks on banner, icon,
 * title and check-all rows return through the private callback fields. Clicks on grid, channel and
 * topic rows return through setItemClick. All of them forward to one IMainFeedCallback when it is
 * set. setData only swaps the list reference, so the caller must notify the adapter itself.
 */
package com.talbebex.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbebex.feed.entity.AudioObj;
import com.talbebex.feed.entity.BannerObj;
import com.talbebex.feed.entity.BaseFeed;
import com.talbebex.feed.entity.ChannelObj;
import com.talbebex.feed.entity.CheckObj;
import com.talbebex.feed.entity.DissertationObj;
import com.talbebex.feed.entity.HandpickObj;
import com.talbebex.feed.entity.IconObj;
import com.talbebex.feed.entity.RecommendObj;
import com.talbebex.feed.entity.TitleObj;
import com.talbebex.feed.entity.TopicObj;
import com.talbebex.feed.entity.VideoObj;
import com.talbebex.feed.impl.BannerImpl;
import com.talbebex.feed.impl.ChannelImpl;
import com.talbebex.feed.impl.CheckImpl;
import com.talbebex.feed.impl.GridImpl;
import com.talbebex.feed.impl.IconsImpl;
import com.talbebex.feed.impl.TitleImpl;
import com.talbebex.feed.impl.TopicImpl;

import java.util.ArrayList;

public class MainFeedAdapter extends RecyclerView.Adapter<MainFeedHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<BaseFeed> data;
    private IMainFeedCallback callback;

    public void setCallback(IMainFeedCallback callback) {
        this.callback = callback;
    }

    public void setData(ArrayList<BaseFeed> data) {
        this.data = data;
    }

    public MainFeedAdapter(Context context, ArrayList<BaseFeed> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        BaseFeed feed = data.get(position);
        for (MainFeedType type : MainFeedType.values()) {
            // Compares exact classes, not instanceof, so a subclass of a listed entity falls
            // through to -1. All five grid entities resolve to typeId 5, because several constants
            // share it.
            if (feed.getClass() == type.cls) {
                return type.typeId;
            }
        }
        return -1;
    }

    @Override
    public MainFeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = -1;
        // Several constants share typeId 5; break keeps the first, FEED_HANDPICK, whose layout
        // item_feed_grid is the same for all of them.
        for (MainFeedType type : MainFeedType.values()) {
            if (viewType == type.typeId) {
                layoutId = type.layoutId;
                break;
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // viewType goes to the holder so it looks up only the views of the inflated layout.
        MainFeedHolder holder = new MainFeedHolder(view, viewType, parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(MainFeedHolder holder, int position) {
        // Binding uses instanceof, unlike the exact-class check in getItemViewType. CutlineObj has
        // no branch, so cut-line rows are inflated but never bound.
        BaseFeed feed = data.get(position);
        if (feed instanceof BannerObj) {
            new BannerImpl((BannerObj) feed, holder, bannerCallback).bind();
        } else if (feed instanceof IconObj) {
            new IconsImpl(context, (IconObj) feed, holder, iconsCallback).bind();
        } else if (feed instanceof TitleObj) {
            new TitleImpl((TitleObj) feed, holder, titleCallback).bind();
        } else if (feed instanceof CheckObj) {
            new CheckImpl((CheckObj) feed, holder, checkCallback).bind();
        } else if (feed instanceof HandpickObj || feed instanceof RecommendObj
                || feed instanceof VideoObj || feed instanceof AudioObj
                || feed instanceof DissertationObj) {
            // GridImpl takes the entry uncast because it serves five entity classes.
            new GridImpl(context, feed, holder).bind();
            // Only grid, channel and topic rows get a whole-row click; the other rows report
            // through their binder callbacks.
            setItemClick(feed, holder);
        } else if (feed instanceof ChannelObj) {
            new ChannelImpl(context, (ChannelObj) feed, holder).bind();
            setItemClick(feed, holder);
        } else if (feed instanceof TopicObj) {
            new TopicImpl(context, (TopicObj) feed, holder).bind();
            setItemClick(feed, holder);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void setItemClick(final BaseFeed item, MainFeedHolder holder) {
        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows, captured through the final parameter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is read at click time, so a callback set after binding still receives
                // clicks.
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });
    }

    /**
     * Created once per adapter and passed to every banner binder; the other three callback fields
     * below follow the same pattern.
     */
    private BannerImpl.IBannerCallback bannerCallback = new BannerImpl.IBannerCallback() {
        @Override
        public void onBanner(String scheme) {
            if (callback != null) {
                callback.onBanner(scheme);
            }
        }
    };

    private IconsImpl.IIconsCallback iconsCallback = new IconsImpl.IIconsCallback() {
        @Override
        public void onIcons(String name, String scheme) {
            if (callback != null) {
                callback.onIcon(name, scheme);
            }
        }
    };

    private TitleImpl.ITitleCallback titleCallback = new TitleImpl.ITitleCallback() {
        @Override
        public void onTitleClick(String title, String name, String scheme) {
            if (callback != null) {
                callback.onTitleRight(title, name, scheme);
            }
        }
    };

    private CheckImpl.ICheckCallback checkCallback = new CheckImpl.ICheckCallback() {
        @Override
        public void onCheckAll(String name, String scheme) {
            if (callback != null) {
                callback.onCheckAll(name, scheme);
            }
        }
    };

    /**
     * Implemented by the host. onTitleRight and onCheckAll carry the strings their binders pass
     * through unchanged.
     */
    public interface IMainFeedCallback {
        void onItemClick(BaseFeed feed);

        void onBanner(String scheme);

        void onIcon(String name, String scheme);

        void onTitleRight(String title, String name, String scheme);

        void onCheckAll(String name, String scheme);
    }
}
