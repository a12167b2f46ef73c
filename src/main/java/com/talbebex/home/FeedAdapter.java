/*
 * Renders a mixed home feed in a ListView, picking a row layout and holder from each FeedItem's
 * type and reusing a recycled row only when its tag holds the same holder class. Work rows receive
 * the adapter's shared state (playing ids, current uid, r and both listeners) on every bind.
 * updateView and checkAndPlayVideo later reach into the rows already on screen to start or stop
 * answer animations and inline video. Name and avatar clicks share one listener that opens a
 * profile, and work-body clicks open a detail screen and report an event.
 */
package com.talbebex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.home.holder.BannerHolder;
import com.talbebex.home.holder.TopicViewHolder;
import com.talbebex.home.holder.ViewHolder;
import com.talbebex.home.holder.WorkViewHolder;
import com.talbebex.home.model.BannerModel;
import com.talbebex.home.model.FeedAnswerItem;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedTopicItem;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.AdEntity;
import com.talbebex.views.BannerViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedAdapter extends BaseListAdapter<FeedItem> {
    /**
     * Id of the answer whose audio is playing; updateView sets it, and setWorkHolder hands it to
     * each work row it binds.
     */
    private String playingId = "";
    /**
     * Compared with the uid tagged on a clicked name or avatar, where a match suppresses opening
     * the profile; it starts empty.
     */
    private String currentUid = "";
    /**
     * Handed to work rows on bind; setPlayingWorkId changes it and refreshes the list so rows
     * already shown pick it up.
     */
    private String playingWorkId = "";
    /**
     * Passed on unchanged as the "r" extra when opening detail and profile screens, to banner URL
     * routing and to work holders.
     */
    private String r = "";

    /**
     * 点击音频，播放，暂停
     */
    public interface FeedAdapterClickListener {

        /**
         * Handed to every work row holder in setWorkHolder; this adapter never calls it itself.
         */
        void clickAudio(String workId, String playUrl, String workTitle, String coverUrl, int playType);

    }
    private FeedAdapterClickListener listener;
    private eventClickListener eventListener;


    public void setEventListener(eventClickListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Reporting hooks: eventClick fires after a work-body click opens details, and
     * eventBannerClick after a banner click has been routed; both are skipped while no listener is
     * set. The same listener is also handed to work holders.
     */
    public interface eventClickListener {
        void eventClick(String workId, int position, String type);
        void eventBannerClick(String url, int position);
    }


    public FeedAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Only records the id; unlike setPlayingWorkId it does not refresh, because updateView updates
     * the visible rows directly.
     */
    private void setPlayingId(String playingId) {
        this.playingId = playingId;

    }

    /**
     * The full refresh rebinds every visible row, and setWorkHolder passes the new id to each work
     * holder.
     */
    public void setPlayingWorkId(String id){
        this.playingWorkId = id;
        notifyDataSetChanged();
    }

    public void setR(String r) {
        this.r =r;
    }

    public String getR() {
        return this.r;
    }

    /**
     * 点击回答播放
     */
    public void checkAndChangeAnswerListenedState(String answerId) {
        // Types 2 and 3 carry the answer in answer and type 1 in recommender; other types have
        // none and are skipped.
        for (FeedItem item : getItemList()) {
            FeedAnswerItem answerIt = null;
            if (item.type == 2 || item.type == 3) {
                answerIt = item.answer;
            } else if (item.type == 1) {
                answerIt = item.recommender;
            }

            if (answerIt != null) {
                // Only the first matching answer is updated, because the loop breaks after it, so
                // the refresh is issued once.
                if (TextUtils.equals(answerId, answerIt.id)) {
                    answerIt.isPaid = 1;
                    int listenNum = 0;
                    // An empty count counts as 0, so the first listen yields "1" and "7" becomes
                    // "8"; a non-numeric value makes Integer.parseInt throw NumberFormatException.
                    if (!TextUtils.isEmpty(answerIt.playNum)) {
                        listenNum = Integer.parseInt(answerIt.playNum);
                    }

                    listenNum++;
                    answerIt.playNum = String.valueOf(listenNum);
                    notifyDataSetChanged();
                    break;
                }

            }
        }
    }

    public String getPlayingId() {
        return playingId;
    }

    public void setListener(FeedAdapterClickListener listener) {
        this.listener = listener;
    }
    @Override
    public View getItemView(FeedItem item, int position, View convertView, ViewGroup parent) {
           // Type 0 uses the entry layout, 4 the banner and 5 the topic; every other type, 1 to 3
           // included, falls through to the work layout.
           return   item.type == 0?setEntryHolder(item,convertView,parent,position): item.type ==4? setBannerHolder(item,convertView,parent):item.type ==5 ? setTopicHolder(item,convertView,parent,position):setWorkHolder(item,convertView,parent,position);
    }

    public View setTopicHolder(FeedItem item, View convertView, final ViewGroup parent, int position) {
        View mView;
        TopicViewHolder holder;
        // A recycled row is reused only if its tag is this holder class. A row left by another
        // type is ignored and a fresh one is inflated, since its holder fields would not match
        // this layout.
        if (convertView != null && convertView.getTag() instanceof TopicViewHolder) {
            mView = convertView;
            holder = (TopicViewHolder) convertView.getTag();
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.feed_item_topic2, parent, false);
            holder = new TopicViewHolder();
            ButterKnife.bind(holder, mView);
            mView.setTag(holder);
        }
        FeedTopicItem topicItem = item.topic;
        // A row without topic data is returned without binding, so a recycled row keeps whatever
        // it showed before.
        if (topicItem != null) {

            holder.onBindHolder(mContext, parent, mView, position, topicItem);
        }
        return mView;
    }


    public View setEntryHolder(final  FeedItem item, View convertView, final ViewGroup parent, int i){
        View mView;
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            mView = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.feed_adapter_layout, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, mView);
            mView.setTag(holder);
        }
        holder.onBindHolder(mContext, parent, mView, i, item);
        // Listeners are attached after binding; toProfile reads the uid from the clicked view's
        // avatar_tag and does nothing when that tag is null.
        holder.name.setOnClickListener(toProfile);
        holder.avatar.setOnClickListener(toProfile);
        return mView;
    }

    public View setBannerHolder(final FeedItem item , View convertView, ViewGroup parent){
        View mView;
        BannerHolder bannerHolder;
        if(convertView !=null && convertView.getTag() instanceof BannerHolder ){
            mView = convertView;
            bannerHolder = (BannerHolder) convertView.getTag();
        }else {
            // Banner rows are not bound with ButterKnife; only the banner layout is looked up by
            // id.
            bannerHolder  = new BannerHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.feed_banner_layout,parent,false);
            bannerHolder.bannerViewLayout = (BannerViewLayout) mView.findViewById(R.id.banner_layout);
            mView.setTag(bannerHolder);
        }
        // A null item or a missing or empty banner list hides the banner view instead of showing
        // an empty pager.
        if(item != null && item.banner != null && !item.banner.isEmpty()   ){
            List<AdEntity> entities = new ArrayList<AdEntity>();
            final int w  = MessageFormatUtils.getInteger(item.width);
            int h = MessageFormatUtils.getInteger(item.height);
            float radio;
            // The ratio is height over width, so 300 high by 750 wide gives 0.4; if either parsed
            // value is not positive, the default constants supply the ratio instead.
            if(w >0 && h >0 ) {
                radio  = ((float)h)/ (float) w;
            }
            else {
                radio  = ((float)AppConstance.BANNER_DEFAULT_HEIGHT)/(float)AppConstance.BANNER_DEFAULT_WIDTH;
            }
            // A new entity list is built on every bind, and each entity captures its own
            // bannerModel for the image and the click URL.
            for (final BannerModel bannerModel : item.banner) {
                entities.add(new AdEntity() {
                    @Override
                    protected String getUrl() {
                        return bannerModel.thumbImg;
                    }
                    @Override
                    protected void responseClick(int position) {
                        // Routing with the current r happens first; then the optional callback
                        // gets the same URL and the clicked position.
                        SchemaFilterUtils.filtUrl(mContext,bannerModel.url ,r);
                        if (eventListener != null) {
                            eventListener.eventBannerClick(bannerModel.url, position);
                        }

                    }
                });
            }

            bannerHolder.bannerViewLayout.setPaperRatio(radio);
            bannerHolder.bannerViewLayout.setAdList(entities);
            bannerHolder.bannerViewLayout.setVerticalInterferenceView(parent);
            bannerHolder.bannerViewLayout.setVisibility(View.VISIBLE);
        }else {
            bannerHolder.bannerViewLayout.setVisibility(View.GONE);
        }
        return mView;
    }

    public View setWorkHolder(final FeedItem item, View convertView, ViewGroup parent, final int position){
        WorkViewHolder holder;
        View mView;
        if (convertView != null && convertView.getTag() instanceof WorkViewHolder) {
            mView = convertView;
            holder = (WorkViewHolder) convertView.getTag();
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.feed_works_adapter_layout, parent, false);
            holder = new WorkViewHolder();
            ButterKnife.bind(holder, mView);
            mView.setTag(holder);
        }
        // These setters run on every bind, before onBindHolder, because the holder follows its
        // view through recycling and must see the current playing ids, uid, r and listeners.
        holder.setPlayingWorkId(playingWorkId);
        holder.setPlayingId(playingId);
        holder.setCurrentUid(currentUid);
        holder.setR(r);
        holder.setClickListener(listener);//音频点击
        holder.setEventClickListener(eventListener);//统计事件点击
        holder.onBindHolder(mContext, parent, mView, position, item);
        holder.name.setOnClickListener(toProfile);
        holder.avatar.setOnClickListener(toProfile);
        //作品点击，进入详情
        holder.workBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only works whose online flag is exactly "1" open; a null works or any other
                // value ignores the click.
                if (item.works != null && TextUtils.equals(item.works.online, "1")) {
                    Intent mIntent = new Intent(mContext, VarietyDetailActivity.class);
                    mIntent.putExtra("id", item.works.id);
                    mIntent.putExtra("entry_id", item.id);
                    // With CLEAR_TOP, if a detail activity is already in the task, the activities
                    // above it are closed and this intent is delivered to it.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("r", r);
                    mContext.startActivity(mIntent);
                    if (eventListener != null) {
                        // The type is sent in string form, so type 2 is reported as "2".
                        eventListener.eventClick(item.works.id, position, item.type + "");
                    }
                }
            }
        });
        return mView;
    }

    public void updateView(ListView listView, String id) {
        // Recorded first, so rows bound later see the new value even when no matching row is on
        // screen.
        setPlayingId(id);
        // Only child views currently attached to the list are walked.
        if (listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = listView.getChildAt(i);
                if (v.getTag() != null && v.getTag() instanceof WorkViewHolder) {
                    WorkViewHolder holder = (WorkViewHolder) v.getTag();
                    // A row takes part only if its answer button carries a HashMap tag with an
                    // "id" key. The matching row's animation starts, and every other qualifying
                    // row is stopped and reset to frame 0 so it shows its idle image.
                    if (holder.btnAnswerLayout.getTag() != null && holder.btnAnswerLayout.getTag() instanceof HashMap) {
                        HashMap<String, String> map = (HashMap<String, String>) holder.btnAnswerLayout.getTag();
                        if (map.containsKey("id")) {
                            String answerId = map.get("id");
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.answerPlayAnim.getDrawable();
                            if (TextUtils.equals(answerId, id)) {
                                //播放
                                animationDrawable.start();

                            } else {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 自动播放
     */
    public void checkAndPlayVideo(ListView listView) {
        // Expects a non-null list. It checks each visible entry row (ViewHolder tag) and decides
        // from the row's on-screen position whether its video plays.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View childView = listView.getChildAt(i);
            if(childView.getTag() != null && childView.getTag() instanceof  ViewHolder) {
                ViewHolder holder = (ViewHolder) childView.getTag();
                int[] localtion = new int[2];
                holder.videoView.getLocationInWindow(localtion);

                int[] listViewlocalotin = new int[2];
                listView.getLocationInWindow(listViewlocalotin);

                // Plays only when the video top lies strictly below the list top and its bottom
                // lies above SCREEN_HEIGHT. With list top 200, video top 350 and height 400, the
                // offset is 150 and the bottom is 750, which plays on a 1920-high screen.
                if (localtion[1] - listViewlocalotin[1] >0
                        && localtion[1] + holder.videoView.getHeight() < AppConstance.SCREEN_HEIGHT) {
                    int position =  listView.getPositionForView(childView);
                    // getPositionForView counts header views, so they are subtracted to get the
                    // adapter index.
                    FeedItem item = this.getItemObject(position - listView.getHeaderViewsCount());

                    // Only type 2 works with an http coverUrl play. A type 2 work without such a
                    // URL is left as it is, and any other row in view is stopped.
                    if(item.works != null && item.works.type == 2 ) {

                        if(!TextUtils.isEmpty(item.coverUrl) && item.coverUrl.startsWith("http")){
                            holder.videoView.play(item.coverUrl,item.id);
                        }
                    }else {
                        holder.videoView.stop();
                    }
                }else {
                    holder.videoView.stop();

                }
            }
        }

    }

    //去个人主页
    View.OnClickListener toProfile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views without an avatar_tag are ignored. The tag's toString() gives the uid, and a
            // uid equal to currentUid opens nothing.
            if (v.getTag(R.id.avatar_tag) != null) {
                String uid = v.getTag(R.id.avatar_tag).toString();
                if (!TextUtils.equals(uid, currentUid)) {
                    // The uid and r travel as the "user_id" and "r" extras.
                    Intent mIntent = new Intent(mContext, ProfileActivity.class);
                    mIntent.putExtra("user_id", uid);
                    mIntent.putExtra("r", r);
                    mContext.startActivity(mIntent);
                }
            }
        }
    };
}
