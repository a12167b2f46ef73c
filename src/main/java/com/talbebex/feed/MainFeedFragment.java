/*
 * Shows the home feed as a six-column grid of rows built from a main-data request, replaces the
 * channel or topic rows when the user asks for another page, and shows upload progress that
 * arrives by local broadcast. getData and changeData turn server models into one flat list of
 * BaseFeed rows (titles, check rows, content items and divider rows). executeDiff computes a
 * DiffUtil result on a background thread and posts it to the main-thread handler, which applies it
 * to the adapter and makes the new list the shown mDatas. mDatas is read by the handler, the span
 * lookup and the change builders, and only the handler replaces it. Row taps reported by the
 * adapter callback open search, detail, web or schema screens, and most of them pass requestId
 * along.
 */
package com.talbebex.feed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.MainNewActivity;
import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.feed.api.BaseFeedModel;
import com.talbebex.feed.api.FeedItemModel;
import com.talbebex.feed.api.MainDataModel;
import com.talbebex.feed.diff.FeedDiffCallback;
import com.talbebex.feed.entity.AudioObj;
import com.talbebex.feed.entity.BannerObj;
import com.talbebex.feed.entity.BaseFeed;
import com.talbebex.feed.entity.ChannelObj;
import com.talbebex.feed.entity.CheckObj;
import com.talbebex.feed.entity.CutlineObj;
import com.talbebex.feed.entity.DissertationObj;
import com.talbebex.feed.entity.HandpickObj;
import com.talbebex.feed.entity.IconObj;
import com.talbebex.feed.entity.RecommendObj;
import com.talbebex.feed.entity.TitleObj;
import com.talbebex.feed.entity.TopicObj;
import com.talbebex.feed.entity.VideoObj;
import com.talbebex.feed.ui.GridSpacingItemDecoration;
import com.talbebex.feed_more.api.ChangeFeedModel;
import com.talbebex.feed_more.api.FeedMoreApi;
import com.talbebex.home.HomeApi;
import com.talbebex.net.RequestListener;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.search.SearchActivity;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.upload.UploadActivity;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFeedFragment extends BaseFragment {

    @Bind(R.id.frame_header)
    FrameLayout headerLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout refreshView;

    @Bind(R.id.upload_layout)
    FrameLayout uploadLayout;
    @Bind(R.id.upload_progress)
    ProgressBar progressBar;
    @Bind(R.id.text_upload)
    TextView textUpload;

    /**
     * Created in afterBind before any request is sent, so every diff result that reaches the
     * handler finds it set.
     */
    private MainFeedAdapter adapter;
    /**
     * Gets each new list from the handler together with the adapter, so both work on the same
     * rows.
     */
    private GridSpacingItemDecoration itemDecoration;
    /**
     * The what code of a finished-diff message. Its msg.obj is a HashMap that holds the
     * DiffResult, the new list and the list the diff was made against, under the three MSG_ keys
     * below.
     */
    private final int MSG_DIFF = 101;
    /**
     * The what code that hides the upload bar when the bar is visible.
     */
    private final int MSG_UPLOAD_FINISH = 102;
    private final String MSG_RESULT = "msg_result";
    private final String MSG_NEW_DATA = "msg_new_data";
    private final String MSG_OLD_DATA = "msg_old_data";
    /**
     * The list the grid shows now. It starts as the same object the adapter was built with. After
     * each diff the handler replaces it with a new list and never edits it in place, so background
     * diff threads and the change builders can read it or copy it.
     */
    private ArrayList<BaseFeed> mDatas = new ArrayList<>();
    /**
     * The r value of the last non-empty main-data reply. It is passed to schema routing,
     * statistics and the detail screens, and it is null until the first such reply.
     */
    private String requestId;
    /**
     * Starts true, so the pull-to-refresh that afterBind triggers does not repeat the request
     * afterBind already sent. finishRequest sets it to false and nothing sets it back to true.
     */
    private boolean isRefreshing = true;

    @Override
    public int getContentId() {
        return R.layout.fragment_main_feed;
    }

    /**
     * Bound to the main looper, so diff results computed on background threads are applied here on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DIFF:
                    try {
                        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                        if (map != null) {
                            // The test compares identity (!=), not equals, because a DiffResult is
                            // valid only against the exact list object it was computed from.
                            if (map.get(MSG_OLD_DATA) != mDatas) {
                                // The shown list was replaced while this diff ran, so diff
                                // again against the list shown now.
                                executeDiff((ArrayList<BaseFeed>) map.get(MSG_NEW_DATA));
                                break;
                            }
                            // A null result skips the update and leaves mDatas as it is.
                            DiffUtil.DiffResult result = (DiffUtil.DiffResult) map.get(MSG_RESULT);
                            if (result != null) {
                                // The adapter gets the change notifications and then the new list
                                // in the same main-thread turn, so no layout pass runs between the
                                // two.
                                result.dispatchUpdatesTo(adapter);
                                ArrayList<BaseFeed> newsData = (ArrayList<BaseFeed>) map.get(MSG_NEW_DATA);
                                mDatas = newsData;
                                itemDecoration.setData(mDatas);
                                adapter.setData(mDatas);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a ClassCastException from the unchecked casts, is
                        // only logged, and the message is dropped.
                        Debug.log("info",e.getMessage());
                    }
                    break;
                // uploadLayout is null once unbind has cleared the bound views, which is why it is
                // checked first.
                case MSG_UPLOAD_FINISH:
                    if (uploadLayout != null && uploadLayout.getVisibility() == View.VISIBLE) {
                        uploadLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Runs after the views are bound. It sizes the header, builds the 6-span grid, wires the
     * adapter, the decoration and pull-to-refresh, registers the upload receiver, and sends the
     * first main-data request.
     */
    @Override
    public void afterBind() {
        // The header is 50dp below API 19 and 75dp on API 19 and up, converted to pixels for the
        // current display.
        if (Build.VERSION.SDK_INT < 19) {
            headerLayout.getLayoutParams().height = DisplayUtil.dipToPixels(getActivity(), 50);
        } else {
            headerLayout.getLayoutParams().height = DisplayUtil.dipToPixels(getActivity(), 75);
        }
        // Each row spans as many of the six columns as the MainFeedType whose cls is exactly the
        // row's class. For example, a class with span 2 fits three items per row, span 3 fits two,
        // and span 6 fills the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup returns 0 when mDatas is empty, when the row at that position is
                // null, or when no MainFeedType matches the row's class.
                int spanSize = 0;
                if (mDatas != null && mDatas.size() >= 1) {
                    BaseFeed baseFeed = mDatas.get(position);
                    if (baseFeed != null) {
                        MainFeedType[] types = MainFeedType.values();
                        for (MainFeedType type : types) {
                            // Classes are compared with ==, so a subclass of a listed class finds
                            // no match.
                            if (type.cls == baseFeed.getClass()) {
                                spanSize = type.span;
                                break;
                            }
                        }
                    }
                }
                return spanSize;
            }
        });
        // The adapter starts on the same empty list object as mDatas, and the handler later gives
        // it each new list.
        adapter = new MainFeedAdapter(getActivity(), mDatas);
        adapter.setCallback(callback);
        itemDecoration = new GridSpacingItemDecoration(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // The delayed autoRefresh shows the refresh header. Because isRefreshing is still true
        // while the getData call below is pending, onRefreshBegin sends no second request. The
        // null check covers a view that was unbound before the 200 ms passed.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshView != null) {
                    refreshView.autoRefresh();
                }
            }
        }, 200);

        // Upload progress arrives as local broadcasts on this action. This registration is paired
        // with the unregister in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_upload_info_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        getData();
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before super.onDestroyView, so no upload broadcast reaches
        // it after the view is torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * Turns the broadcast_key_info extra into the upload bar's state. 0 to 100 is shown as
     * progress, 200 as a failure, and any other value hides the bar.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && TextUtils.equals("broadcast_upload_info_action", action)) {
                // Broadcasts that arrive after unbind has nulled the views are ignored.
                if (uploadLayout == null) {
                    return;
                }
                // -1 is the value when the extra is missing, and it falls into the hide branch
                // below.
                int info = intent.getIntExtra("broadcast_key_info", -1);
                Debug.log("info", "info------> " + info);
                // For info 42, the bar is shown, its progress is set to 42, and the uploading text
                // is set in white.
                if (info >= 0 && info <= 100) {
                    if (uploadLayout.getVisibility() != View.VISIBLE) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(info);
                    textUpload.setText(R.string.works_uploading2);
                    textUpload.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else if (info == 200) {
                    // For 200, the bar stays visible with its last progress, and the text changes
                    // to the failure message in red.
                    if (uploadLayout.getVisibility() != View.VISIBLE) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    }
                    textUpload.setText(R.string.works_upload_fail);
                    textUpload.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_4));
                } else {
                    // Any other value, including the -1 default, hides the bar.
                    if (uploadLayout.getVisibility() != View.GONE) {
                        uploadLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * The binder attaches this to both the search and the upload views, and the view id picks
     * which screen opens.
     */
    @OnClick({R.id.search_layout, R.id.upload_layout})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.upload_layout:
                UploadActivity.launch(getActivity(), 1);
                break;
        }
    }

    /**
     * Handles the row actions reported by the adapter. Each one routes by scheme or id, and all
     * but the dissertation web view and the cid "4" subscribe tab pass requestId on.
     */
    private MainFeedAdapter.IMainFeedCallback callback = new MainFeedAdapter.IMainFeedCallback() {
        @Override
        public void onBanner(String scheme) {
            SchemaFilterUtils.filtUrl(getActivity(), scheme, requestId);
        }

        // Posts the home_sub_on_entry statistic with the user id, requestId and cid, and then
        // routes the scheme.
        @Override
        public void onIcon(String cid, String scheme) {
            Debug.log("info", cid + " :: " + scheme);
            StatisticsEvent.postEvent(getActivity(),
                    "home_sub_on_entry",
                    StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(getActivity()), requestId, cid));
            SchemaFilterUtils.filtUrl(getActivity(), scheme, requestId);
        }

        @Override
        public void onTitleRight(String type, String cid, String scheme) {
            Debug.log("info", "onTitleRight : " + cid + " | " + scheme);
            //不是换一换的type，直接使用
            if (TextUtils.equals("0", type)) {
                // Type "0" posts home_more_on_entry and routes the scheme directly.
                StatisticsEvent.postEvent(getActivity(),
                        "home_more_on_entry",
                        StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(getActivity()), requestId, cid));
                SchemaFilterUtils.filtUrl(getActivity(), scheme, requestId);
            } else {
                // Any other type treats the tap as a change request for this section. cid "4"
                // swaps the channel rows and cid "6" swaps the topic rows, each with its own page
                // counter; an empty or different cid does nothing.
                Debug.log("info", "onTitleRight1----> " + scheme);
                if (!TextUtils.isEmpty(cid)) {
                    // The counter goes up before the request, so the first change asks for page
                    // "2" and the next one for "3".
                    if (TextUtils.equals("4", cid)) {
                        ++page4;
                        changeData(cid, String.valueOf(page4));
                    } else if (TextUtils.equals("6", cid)) {
                        ++page6;
                        changeData(cid, String.valueOf(page6));
                    }
                }
            }
        }

        // For cid "4", "check all" opens the subscribe tab in MainNewActivity and ignores the scheme.
        @Override
        public void onCheckAll(String cid, String scheme) {
            // The statistic is posted for every cid, including "4".
            StatisticsEvent.postEvent(getActivity(),
                    "home_more_on_entry",
                    StatisticsParams.guessLikeParam(TalbeBexSharedPrefrence.getUserId(getActivity()), requestId, cid));
            if (TextUtils.equals(cid, "4")) {
                MainNewActivity.jump2SubscribeTab(getActivity(), true);
            } else {
                SchemaFilterUtils.filtUrl(getActivity(), scheme, requestId);
            }
        }

        // Handpick, recommend, video and audio rows open the works detail by id. Channel rows open
        // the channel introduction, topic rows the topic detail, and dissertation rows their link.
        // Title, check, divider, banner, icon and null rows do nothing here.
        @Override
        public void onItemClick(BaseFeed item) {
            if (item != null) {
                if (item instanceof HandpickObj) {
                    showWorksDetail(((HandpickObj) item).getId());
                } else if (item instanceof ChannelObj) {
                    ChannelObj obj = (ChannelObj) item;
                    if (!TextUtils.isEmpty(obj.getId())) {
                        ChannelIntroduceActivity.launch(getActivity(), obj.getId(), requestId);
                    }
                } else if (item instanceof RecommendObj) {
                    RecommendObj obj = (RecommendObj) item;
                    showWorksDetail(obj.getId());
                } else if (item instanceof VideoObj) {
                    VideoObj obj = (VideoObj) item;
                    showWorksDetail(obj.getId());
                } else if (item instanceof AudioObj) {
                    AudioObj obj = (AudioObj) item;
                    showWorksDetail(obj.getId());
                } else if (item instanceof TopicObj) {
                    TopicObj obj = (TopicObj) item;
                    showTopicDetail(obj.getId());
                } else if (item instanceof DissertationObj) {
                    DissertationObj obj = (DissertationObj) item;
                    showDissertationDetail(obj.getLink());
                }
            }
        }
    };

    /**
     * Empty or null ids are ignored. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
     * existing VarietyDetailActivity in the task before the detail screen is shown.
     */
    private void showWorksDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent mIntent = new Intent(getActivity(), VarietyDetailActivity.class);
            mIntent.putExtra("id", id);
            mIntent.putExtra("r", requestId);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
    }

    /**
     * The id travels as "topic_id", with requestId as "r"; empty ids are ignored.
     */
    private void showTopicDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent mIntent = new Intent(getActivity(), TopicDetailActivity.class);
            mIntent.putExtra("topic_id", id);
            mIntent.putExtra("r", requestId);
            startActivity(mIntent);
        }
    }

    /**
     * Opens the link in WebViewActivity with a "share" extra of 1 and, unlike the other detail
     * screens, no requestId. Empty links are ignored.
     */
    private void showDissertationDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("share", 1);
            startActivity(intent);
        }
    }

    /**
     * Requests the main feed, flattens its sections in order into one row list, and applies that
     * list through executeDiff. afterBind calls it, and so does each pull-to-refresh once
     * isRefreshing is false.
     */
    private void getData() {
        HomeApi.getInstance().getMainData(getActivity(), new RequestListener<MainDataModel>() {
            @Override
            public void success(MainDataModel result) {
                // Every outcome ends the refresh state first, so pull-to-refresh works again even
                // when the reply is empty or fails.
                finishRequest();
                // An empty or missing reply leaves both the shown rows and requestId unchanged.
                if (result != null && result.data != null && result.data.list != null && result.data.list.size() > 0) {
                    // requestId is taken from every non-empty reply, even if none of its sections
                    // yields rows.
                    requestId = result.r;
                    ArrayList<BaseFeed> tempData = new ArrayList<>();
                    for (BaseFeedModel item : result.data.list) {
                        Integer type = item.type;
                        // Sections with no items or no type are skipped, so each builder below
                        // gets a non-empty items list.
                        if (item.items == null || item.items.size() <= 0 || type == null) {
                            continue;
                        }
                        // Types 1 and 2 give one row each, types 3 to 9 give a run of rows, and
                        // any other type is dropped. For example, a type-3 section with a title, a
                        // nav and two items adds [Title, Handpick, Handpick, Cutline].
                        switch (type) {
                            case 1:
                                BannerObj mBannerObj = executeBannerData(item);
                                if (mBannerObj != null) {
                                    tempData.add(mBannerObj);
                                }
                                break;
                            case 2:
                                IconObj mIconObj = executeIconData(item);
                                if (mIconObj != null) {
                                    tempData.add(mIconObj);
                                }
                                break;
                            case 3:
                                ArrayList<BaseFeed> mHandpickObjs = executeHandpickData(item);
                                if (mHandpickObjs.size() > 0) {
                                    tempData.addAll(mHandpickObjs);
                                }
                                break;
                            case 4:
                                ArrayList<BaseFeed> mChannelObjs = executeChannelData(item);
                                if (mChannelObjs.size() > 0) {
                                    tempData.addAll(mChannelObjs);
                                }
                                break;
                            case 5:
                                ArrayList<BaseFeed> mRecommendObjs = executeRecommendData(item);
                                if (mRecommendObjs.size() > 0) {
                                    tempData.addAll(mRecommendObjs);
                                }
                                break;
                            case 6:
                                ArrayList<BaseFeed> mTopicObjs = executeTopicData(item);
                                if (mTopicObjs.size() > 0) {
                                    tempData.addAll(mTopicObjs);
                                }
                                break;
                            case 7:
                                ArrayList<BaseFeed> mAudioObjs = executeAudioData(item);
                                if (mAudioObjs.size() > 0) {
                                    tempData.addAll(mAudioObjs);
                                }
                                break;
                            case 8:
                                ArrayList<BaseFeed> mVideoObjs = executeVideoData(item);
                                if (mVideoObjs.size() > 0) {
                                    tempData.addAll(mVideoObjs);
                                }
                                break;
                            case 9:
                                ArrayList<BaseFeed> mDissertationObjs = executeDissertationData(item);
                                if (mDissertationObjs.size() > 0) {
                                    tempData.addAll(mDissertationObjs);
                                }
                                break;
                        }
                    }
                    // Nothing is diffed when every section was skipped, so the old rows stay on
                    // screen.
                    if (tempData.size() > 0) {
                        //去掉最后一条分割线
                        if (tempData.get(tempData.size() - 1) instanceof CutlineObj) {
                            tempData.remove(tempData.size() - 1);
                        }
                        // The new list replaces the whole feed, including any rows earlier swapped
                        // by changeData.
                        executeDiff(tempData);
                    }
                }
            }

            // On a network failure the refresh ends, the old rows stay, and a toast is shown.
            @Override
            public void error(String errorMsg) {
                finishRequest();
                showShortToast(R.string.check_net_failed);
            }

            // On an error status from the server, its msg is shown only when it is non-empty.
            @Override
            public void statsError(MainDataModel errorObj) {
                finishRequest();
                if (errorObj != null && !TextUtils.isEmpty(errorObj.msg)) {
                    showShortToast(errorObj.msg);
                }
            }
        });
    }

    /**
     * Clears isRefreshing, after which each pull-to-refresh sends a request. refreshView is null
     * once unbind has run.
     */
    private void finishRequest() {
        isRefreshing = false;
        if (refreshView != null) {
            refreshView.refreshComplete();
        }
    }

    private void initRefreshLayout() {
        refreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check, which lets a pull start a refresh only when
                // the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Skips the request while the first getData from afterBind is still pending, so
                // the delayed autoRefresh does not send a duplicate.
                if (!isRefreshing) {
                    getData();
                }
            }
        });
    }

    /**
     * Page counters for change requests with cid "4" and "6". Both start at 1, rise before each
     * request, and are not reset by getData.
     */
    private int page4 = 1, page6 = 1;

    /**
     * Requests another page for one section and rebuilds the whole list with that section's rows
     * replaced. type is the section cid, and only "4" and "6" lead to a new list. Failures only
     * show a toast and do not touch the refresh state.
     */
    private void changeData(final String type, final String page) {
        Debug.log("info", "page-----------------> " + page);
        FeedMoreApi.getInstance().changeFeed(getActivity(), type, page, new RequestListener<ChangeFeedModel>() {
            @Override
            public void success(ChangeFeedModel result) {
                if (result != null && result.data != null && result.data.items != null && result.data.items.size() > 0) {
                    // The rebuild copies mDatas when the reply arrives, not when the request was
                    // sent, so it starts from the latest shown rows.
                    if (TextUtils.equals("4", type)) {
                        executeDiff(changeChannelData(result.data.items));
                    } else if (TextUtils.equals("6", type)) {
                        executeDiff(changeTopicData(result.data.items));
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                showShortToast(R.string.check_net_failed);
            }

            @Override
            public void statsError(ChangeFeedModel errorObj) {
                if (errorObj != null && !TextUtils.isEmpty(errorObj.msg)) {
                    showShortToast(errorObj.msg);
                }
            }
        });
    }

    /**
     * Computes the diff from mDatas to newData on a new thread per call, so long lists do not
     * block the UI thread, and posts the result to handler. newData is read on that thread and
     * later becomes mDatas, so callers must not change it after this call.
     */
    private void executeDiff(final ArrayList<BaseFeed> newData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compares against whatever list is shown when the thread runs, not when the call
                // was made. The handler diffs again if that list is replaced before the result
                // arrives.
                ArrayList<BaseFeed> oldData = mDatas;
                FeedDiffCallback feedDiffCallback = new FeedDiffCallback(oldData, newData);
                // detectMoves is true, so rows that only change position are reported as moves, at
                // some extra cost.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(feedDiffCallback, true);
                HashMap<String, Object> map = new HashMap<>();
                map.put(MSG_RESULT, diffResult);
                map.put(MSG_NEW_DATA, newData);
                // The exact list that was diffed is kept so the handler can tell whether mDatas
                // changed in the meantime.
                map.put(MSG_OLD_DATA, oldData);
                Message msg = handler.obtainMessage(MSG_DIFF);
                msg.obj = map;
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * Wraps all non-null items in one banner row. It never returns null; if every item is null,
     * the row holds an empty list.
     */
    private BannerObj executeBannerData(BaseFeedModel data) {
        ArrayList<FeedItemModel> banners = new ArrayList<>();
        for (FeedItemModel feed : data.items) {
            if (feed != null) {
                banners.add(feed);
            }
        }
        BannerObj bannerObj = new BannerObj();
        bannerObj.setBanners(banners);
        return bannerObj;
    }

    /**
     * Builds one icon row from all items, or returns null when there are none, and getData then
     * skips it.
     */
    private IconObj executeIconData(BaseFeedModel data) {
        IconObj iconObj = null;
        if (data.items != null && data.items.size() > 0) {
            iconObj = new IconObj();
            iconObj.setIcons(data.items);
        }
        return iconObj;
    }

    /**
     * Adds a title row only when the title is non-empty and nav is set, then one HandpickObj per
     * non-null item, and always ends with a divider.
     */
    private ArrayList<BaseFeed> executeHandpickData(BaseFeedModel data) {
        ArrayList<BaseFeed> handpickObjs = new ArrayList<>();
        //标题
        if (!TextUtils.isEmpty(data.title) && data.nav != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            handpickObjs.add(titleObj);
        }

        //精选内容
        for (FeedItemModel item : data.items) {
            if (item != null) {
                HandpickObj obj = new HandpickObj();
                obj.setId(item.id);
                obj.setType(item.type);
                obj.setTitle(item.title);
                obj.setCover(item.cover_photo);
                obj.setTag(item.tag_text);
                handpickObjs.add(obj);
            }
        }

        //最后一条分割线
        CutlineObj cutlineObj = new CutlineObj();
        handpickObjs.add(cutlineObj);

        return handpickObjs;
    }

    /**
     * With a title, a nav and a non-null type, the rows are [Title, Check, Cutline] with the items
     * placed in front of Check, which gives Title, item and divider pairs, Check, Cutline. Without
     * that header block, the rows are only item and divider pairs.
     */
    private ArrayList<BaseFeed> executeChannelData(BaseFeedModel data) {
        ArrayList<BaseFeed> channelObjs = new ArrayList<>();
        //标题分割线换一换
        if (!TextUtils.isEmpty(data.title) && data.nav != null && data.type != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            channelObjs.add(titleObj);

            // The check row carries the section type and the nav scheme.
            CheckObj checkObj = new CheckObj(String.valueOf(data.type), data.nav.scheme);
            channelObjs.add(checkObj);

            CutlineObj cutlineObj = new CutlineObj();
            channelObjs.add(cutlineObj);
        }

        //频道内容
        int tail = channelObjs.size() > 0 ? 2 : 0;
        for (FeedItemModel item : data.items) {
            if (item != null) {
                ChannelObj obj = new ChannelObj();
                obj.setId(item.id);
                obj.setType(item.type);
                obj.setImage(item.image);
                obj.setIntro(item.intro);
                obj.setName(item.name);
                obj.setPrice(item.price);
                obj.setUser(item.user);
                // Each item and its divider are inserted before the last two entries, so the check
                // row and the closing divider stay at the end. From [T, C, L], one item gives [T,
                // O1, L1, C, L] and a second gives [T, O1, L1, O2, L2, C, L]. Without the header
                // block, tail is 0 and entries are appended at the end.
                channelObjs.add(channelObjs.size() - tail, obj);

                CutlineObj cutlineObj = new CutlineObj();
                channelObjs.add(channelObjs.size() - tail, cutlineObj);
            }
        }

        return channelObjs;
    }

    /**
     * Adds a title row when the title and nav are set, one RecommendObj per non-null item, and a
     * closing divider. Unlike the handpick rows, no type or tag is copied.
     */
    private ArrayList<BaseFeed> executeRecommendData(BaseFeedModel data) {
        ArrayList<BaseFeed> recommendObjs = new ArrayList<>();
        //标题
        if (!TextUtils.isEmpty(data.title) && data.nav != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            recommendObjs.add(titleObj);
        }

        //主包推荐内容
        for (FeedItemModel item : data.items) {
            if (item != null) {
                RecommendObj obj = new RecommendObj();
                obj.setId(item.id);
                obj.setTitle(item.title);
                obj.setCover(item.cover_photo);
                obj.setAuthor(item.author);
                recommendObjs.add(obj);
            }
        }

        CutlineObj cutlineObj = new CutlineObj();
        recommendObjs.add(cutlineObj);

        return recommendObjs;
    }

    /**
     * Builds topic rows in the same layout as executeChannelData. The header block [Title, Check,
     * Cutline] is added when the title, nav and type are set, and each topic and its divider go in
     * front of the Check row.
     */
    private ArrayList<BaseFeed> executeTopicData(BaseFeedModel data) {
        ArrayList<BaseFeed> topicObjs = new ArrayList<>();
        //标题分割线换一换
        if (!TextUtils.isEmpty(data.title) && data.nav != null && data.type != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            topicObjs.add(titleObj);

            // Like the channel section, the check row carries the type and the nav scheme.
            CheckObj checkObj = new CheckObj(String.valueOf(data.type), data.nav.scheme);
            topicObjs.add(checkObj);

            CutlineObj cutlineObj = new CutlineObj();
            topicObjs.add(cutlineObj);
        }

        //专辑内容
        int tail = topicObjs.size() > 0 ? 2 : 0;
        for (FeedItemModel item : data.items) {
            if (item != null) {
                TopicObj obj = new TopicObj();
                obj.setId(item.id);
                obj.setTitle(item.title);
                obj.setDesc(item.desc);
                obj.setCover(item.cover_photo);
                obj.setPlayNum(item.total_play_num);
                obj.setWorksNum(item.works_count);
                // Same insertion before the last two entries as in executeChannelData, with the
                // same append at the end when there is no header block.
                topicObjs.add(topicObjs.size() - tail, obj);

                CutlineObj cutlineObj = new CutlineObj();
                topicObjs.add(topicObjs.size() - tail, cutlineObj);
            }
        }
        return topicObjs;
    }

    /**
     * Adds a title row when the title and nav are set, one AudioObj per non-null item, and a
     * closing divider.
     */
    private ArrayList<BaseFeed> executeAudioData(BaseFeedModel data) {
        ArrayList<BaseFeed> audioObjs = new ArrayList<>();
        //标题
        if (!TextUtils.isEmpty(data.title) && data.nav != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            audioObjs.add(titleObj);
        }

        for (FeedItemModel item : data.items) {
            if (item != null) {
                AudioObj obj = new AudioObj();
                obj.setId(item.id);
                obj.setTitle(item.title);
                obj.setCover(item.cover_photo);
                obj.setType(item.type);
                obj.setTag(item.tag_text);
                audioObjs.add(obj);
            }
        }

        //最后一条分割线
        CutlineObj cutlineObj = new CutlineObj();
        audioObjs.add(cutlineObj);

        return audioObjs;
    }

    /**
     * Adds a title row when the title and nav are set, one VideoObj per non-null item, and a
     * closing divider; the fields match the audio rows.
     */
    private ArrayList<BaseFeed> executeVideoData(BaseFeedModel data) {
        ArrayList<BaseFeed> videoObjs = new ArrayList<>();
        //标题
        if (!TextUtils.isEmpty(data.title) && data.nav != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            videoObjs.add(titleObj);
        }

        for (FeedItemModel item : data.items) {
            if (item != null) {
                VideoObj obj = new VideoObj();
                obj.setId(item.id);
                obj.setTitle(item.title);
                obj.setCover(item.cover_photo);
                obj.setType(item.type);
                obj.setTag(item.tag_text);
                videoObjs.add(obj);
            }
        }

        //最后一条分割线
        CutlineObj cutlineObj = new CutlineObj();
        videoObjs.add(cutlineObj);

        return videoObjs;
    }

    /**
     * Adds a title row when the title and nav are set, one DissertationObj per non-null item, and
     * a closing divider. The link set here is what onItemClick opens in the web view.
     */
    private ArrayList<BaseFeed> executeDissertationData(BaseFeedModel data) {
        ArrayList<BaseFeed> dissertationObjs = new ArrayList<>();
        //标题
        if (!TextUtils.isEmpty(data.title) && data.nav != null) {
            TitleObj titleObj = new TitleObj(data.title, String.valueOf(data.type), data.nav);
            dissertationObjs.add(titleObj);
        }

        for (FeedItemModel item : data.items) {
            if (item != null) {
                DissertationObj obj = new DissertationObj();
                obj.setId(item.id);
                obj.setUserId(item.user_id);
                obj.setCover(item.cover_photo);
                obj.setTitle(item.title);
                obj.setSummary(item.summary);
                obj.setLink(item.link);
                dissertationObjs.add(obj);
            }
        }

        //最后一条分割线
        CutlineObj cutlineObj = new CutlineObj();
        dissertationObjs.add(cutlineObj);

        return dissertationObjs;
    }

    /**
     * Returns a copy of mDatas in which every ChannelObj row, with the divider right after it, is
     * replaced by rows for the new items. mDatas itself is not changed, and the copy is passed to
     * executeDiff.
     */
    private ArrayList<BaseFeed> changeChannelData(ArrayList<FeedItemModel> items) {
        ArrayList<BaseFeed> tempData = new ArrayList<>();
        tempData.addAll(mDatas);
        int oldPos = -1;
        if (tempData.size() >= 0) {
            // Walks from the end, so removing the rows at i and i+1 does not shift the indices
            // still to be visited. oldPos ends at the lowest index a ChannelObj was removed from.
            for (int i = tempData.size() - 1; i > 0; i--) {
                BaseFeed obj = tempData.get(i);
                if (obj instanceof ChannelObj) {
                    oldPos = i;
                    if (i < tempData.size() - 1 && tempData.get(i + 1) instanceof CutlineObj) {
                        tempData.remove(i + 1);
                    }
                    tempData.remove(i);
                }
            }

            ArrayList<BaseFeed> changeData = new ArrayList<>();
            for (FeedItemModel item : items) {
                ChannelObj obj = new ChannelObj();
                obj.setId(item.id);
                obj.setType(item.type);
                obj.setImage(item.image);
                obj.setIntro(item.intro);
                obj.setName(item.name);
                obj.setPrice(item.price);
                obj.setUser(item.user);
                changeData.add(obj);

                CutlineObj cutlineObj = new CutlineObj();
                changeData.add(cutlineObj);
            }
            // The new rows go where the first old channel row was. For example, [Title, C1, L, C2,
            // L, Check, L] shrinks to [Title, Check, L] with oldPos 1, and two new items then give
            // [Title, N1, L, N2, L, Check, L].
            tempData.addAll(oldPos, changeData);

            //移除最后一条分割线
            if (tempData.size() > 0 && tempData.get(tempData.size() - 1) instanceof CutlineObj) {
                // getData drops the feed's final divider, and the rebuilt list does the same, so
                // the diff does not add one back when the feed ends with a divider.
                tempData.remove(tempData.size() - 1);
            }
        }
        return tempData;
    }

    /**
     * Same as changeChannelData, but for TopicObj rows, built with the same fields as
     * executeTopicData.
     */
    private ArrayList<BaseFeed> changeTopicData(ArrayList<FeedItemModel> items) {
        ArrayList<BaseFeed> tempData = new ArrayList<>();
        tempData.addAll(mDatas);
        int oldPos = -1;
        if (tempData.size() >= 0) {
            // The same backward walk as in changeChannelData; oldPos ends at the index of the
            // first old topic row.
            for (int i = tempData.size() - 1; i > 0; i--) {
                BaseFeed obj = tempData.get(i);
                if (obj instanceof TopicObj) {
                    oldPos = i;
                    if (i < tempData.size() - 1 && tempData.get(i + 1) instanceof CutlineObj) {
                        tempData.remove(i + 1);
                    }
                    tempData.remove(i);
                }
            }

            ArrayList<BaseFeed> changeData = new ArrayList<>();
            for (FeedItemModel item : items) {
                TopicObj obj = new TopicObj();
                obj.setId(item.id);
                obj.setTitle(item.title);
                obj.setDesc(item.desc);
                obj.setCover(item.cover_photo);
                obj.setPlayNum(item.total_play_num);
                obj.setWorksNum(item.works_count);
                changeData.add(obj);

                CutlineObj cutlineObj = new CutlineObj();
                changeData.add(cutlineObj);
            }
            // The new topic rows and their dividers are inserted at the first old topic row's
            // position, in front of the section's check row.
            tempData.addAll(oldPos, changeData);

            //移除最后一条分割线
            if (tempData.size() > 0 && tempData.get(tempData.size() - 1) instanceof CutlineObj) {
                tempData.remove(tempData.size() - 1);
            }
        }
        return tempData;
    }

}
