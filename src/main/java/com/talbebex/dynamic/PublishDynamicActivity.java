/*
 * Lets the user compose and send a post made of text, up to nine pictures, an optional audio or
 * video file and an optional place. sendDynamic starts the upload chain at uploadPhotos(0). Each
 * finished picture upload appends its URL to mPhotoString and calls uploadPhotos with the next
 * index. Once the index passes the end of the list, the chain either publishes at once or first
 * uploads the media file through uploadMusic. The picture grid is rebuilt from mItemList after the
 * picker or preview returns and on every resume. Media and place choices arrive from other screens
 * as EventBus maps, and a layout listener tracks the soft keyboard.
 */
package com.talbebex.dynamic;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.talbebex.R;
import com.talbebex.WelcomeActivity;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.DialogDismissListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.dynamic.adapter.DynamicImageAdapter;
import com.talbebex.dynamic.entity.PublishDynamicEntity;
import com.talbebex.dynamic.model.ImageModel;
import com.talbebex.dynamic.model.PublishDynamicModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.MakeAudioActivity;
import com.talbebex.production.MakeVideoVertiActivity;
import com.talbebex.production.dialog.UploadSuccessDialog;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.dialog.HeadChooseDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DialogUtils;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.TextWatcherUtil;
import com.talbebex.views.TalbeBexEmojiView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.emoji.Emoji;

import java.io.IOException;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishDynamicActivity extends BaseActivity implements View.OnKeyListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, TalbeBexEmojiView.EmojiListener {

    /**
     * Set by the layout listener in WorkAround when the visible frame shrinks by more than a third
     * of the screen. onKey reads it to decide whether back closes the keyboard or leaves the
     * screen.
     */
    private boolean keyboardShowed = false;

    /**
     * When true, a layout pass that sees the keyboard closed does not call hindInputView. It is
     * set by taps on the text box, by the emoji switch and by the delayed focus in afterBind, and
     * nothing in this class sets it back to false.
     */
    private boolean isInputViewClick = false;

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.iv_dynamic_switch)
    ImageView mIvSwitch;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.rv_photo_list)
    RecyclerView mRvPhotoList;
    @Bind(R.id.fl_input_root)
    FrameLayout mFlInputRoot;
    @Bind(R.id.emoji_layout)
    TalbeBexEmojiView mEmojiLayout;
    @Bind(R.id.tv_text_count)
    TextView mTvTextCount;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.iv_location_del)
    ImageView mIvLocationDel;

    private DynamicImageAdapter mAdapter;

    private SuperTextView mStvAddMusic;
    private EmojiEditText mEtMusicDynamic;

    /**
     * Becomes true once an "action_has_add_music" event arrives. It makes the footer button ask
     * before choosing again, and it counts as content for sending and for the exit prompt.
     */
    private boolean isAddMusic = false;

    /**
     * Backing list of the picture grid. It starts with one footer entry, which is the add tile.
     */
    private List<PublishDynamicEntity> mData = new ArrayList<>();
    /**
     * Pictures kept after the picker or preview. The list drives both the grid and the upload
     * chain, and it is handed back to the picker so earlier choices stay selected.
     */
    private ArrayList<ImageItem> mItemList = new ArrayList<>();

    /**
     * Base URL reported by the upload API's domain callback. Completion handlers prefix the
     * returned key with whatever value this holds when they run.
     */
    private String fileDomain = "";
    /**
     * Index of the picture now uploading. The progress handler uses it to turn per-file progress
     * into overall progress.
     */
    private int currentOrdinal = 0;
    private String musicPath = "";

    /**
     * Highest overall picture progress shown so far, so the label only moves forward. It is reset
     * to 0 when the pictures finish and on failure.
     */
    private double mOldPercent = 0;

    /**
     * Comma-joined URLs of the pictures uploaded in the current send. It stays null until the
     * first picture completes and is cleared at each new send and on failure.
     */
    private StringBuilder mPhotoString;
    /**
     * Set when the system-dialog-close broadcast arrives, such as on a Home press. onDestroy
     * checks it before posting the failure notification.
     */
    private boolean isOutHome;
    /**
     * Category string passed with every media upload in uploadMusic.
     */
    private String mCategory = "event";

    /**
     * Media type string from the add-music event. A value of "1" makes uploadMusic read the video
     * size first, and its integer value is passed to the upload API.
     */
    private String mType;

    /**
     * Stops onKey from stacking exit dialogs. Cancelling or dismissing the dialog clears it.
     */
    private boolean mIsShowDialog = false;

    private String mEdittype;

    /**
     * The chosen place, set by the location events and cleared by the delete icon. All three
     * values go to the publish request as they are, and they are null when no place is chosen.
     */
    private String mAddress;
    private String mLatitude;
    private String mLongitude;

    /**
     * The limit passed to TextWatcherUtil, and the count the remaining-count label subtracts from.
     */
    private int MAXCOUNT = 1000;
    /**
     * Created in afterBind and released in onDestroy. It is used only to read a video's width and
     * height.
     */
    private MediaMetadataRetriever retriever;
    /**
     * Video size sent with the media upload. It stays 0 unless getWidthHeight parses both values.
     */
    private int width = 0;
    private int height = 0;
    int changeCount = 0;

    @Override
    public int getContentId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    public void afterBind() {
        // Registration is needed for onEventMainThread to receive media and place events, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        mBtnBack.setText(getString(R.string.cancel));
        mBtnBack.setBackgroundResource(0);
        // getHeaderView, reached through initImage below, reads mEdittype to decide on the topic
        // prefix, so this assignment must come before initImage.
        mEdittype = getIntent().getStringExtra("type");
        if (TextUtils.equals(mEdittype, "type_topic")) {
            mTitle.setText(getString(R.string.topic_join2));
        } else {
            mTitle.setText(getString(R.string.publish_dynamic));
        }
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(getString(R.string.send_dynamic));
        WorkAround();
        // Opens the keyboard after a 200 ms delay. Setting isInputViewClick first keeps the layout
        // listener from closing the input again when it reacts.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                isInputViewClick = true;
                showInputView();
            }
        }, 200);
        mEmojiLayout.setEmojiListener(this);
        initImage();
        mEmojiLayout.setTvEmojiSend("完成");

        // Both actions are registered, but onReceive changes state only for the
        // system-dialog-close action. onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
        retriever = new MediaMetadataRetriever();
    }


    /**
     * 发动态、参与话题
     */
    public static void launch(Activity context, String type, String topic) {
        // Extras are added only when non-empty, so a missing type or topic reads back as null in
        // afterBind and getHeaderView.
        Intent intent = new Intent(context, PublishDynamicActivity.class);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        if (!TextUtils.isEmpty(topic)) {
            intent.putExtra("topic", topic);
        }
        context.startActivity(intent);
    }

    private void initImage() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        // The limit of nine matches addImagesToAdapter, which drops the add tile once nine
        // pictures are in the list.
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusHeight(AppConstance.SCREEN_WIDTH);
        imagePicker.setFocusWidth(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutX(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutY(AppConstance.SCREEN_WIDTH);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Seeds the grid with the add tile so it shows before any picture is picked.
        mData.add(new PublishDynamicEntity(PublishDynamicEntity.TYPE_FOOTER));
        mAdapter = new DynamicImageAdapter(mData);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mRvPhotoList.setLayoutManager(layoutManager);
        mRvPhotoList.setAdapter(mAdapter);
        // Gives each cell a 5 dp gap on its left and bottom. The dp value is converted to pixels
        // on each call.
        mRvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int offset = DisplayUtil.dipToPixels(PublishDynamicActivity.this, 5);
                outRect.left = offset;
                outRect.bottom = offset;
            }
        });
        mAdapter.setOnItemChildClickListener(this);
    }

    private View getHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_publish_head, (ViewGroup) mRvPhotoList.getParent(), false);
        mEtMusicDynamic = (EmojiEditText) headView.findViewById(R.id.et_music_dynamic);
        // While a touch is in progress the parent is asked not to intercept, so drags scroll
        // inside the text box rather than the picture list. Interception is allowed again when the
        // finger lifts.
        mEtMusicDynamic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // The label shows MAXCOUNT minus the count TextWatcherUtil reports. With 1000 allowed and
        // 40 counted, it reads 960.
        mEtMusicDynamic.addTextChangedListener(new TextWatcherUtil(PublishDynamicActivity.this, mEtMusicDynamic,
                MAXCOUNT, R.string.music_dynamic_limit, new TextWatcherUtil.TextChangeListener() {
            @Override
            public void onTextChanged(int count) {
                mTvTextCount.setText(String.valueOf(MAXCOUNT - count));
            }
        }));
        mEtMusicDynamic.setOnKeyListener(this);
        mEtMusicDynamic.setOnEditorActionListener(this);
        mEtMusicDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInputViewClick = true;
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
                }
            }
        });
        // In topic mode the topic text becomes a colored prefix. The span covers its full length,
        // the cursor moves to its end, and the counter starts at MAXCOUNT minus its length.
        if (TextUtils.equals(mEdittype, "type_topic")) {
            String topic = getIntent().getStringExtra("topic");
            if (!TextUtils.isEmpty(topic)) {
                SpannableString spannableString = new SpannableString(topic);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purple_29));
                spannableString.setSpan(foregroundColorSpan, 0, topic.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mEtMusicDynamic.setText(spannableString);
                mEtMusicDynamic.setSelection(topic.length());
                mTvTextCount.setText(String.valueOf(MAXCOUNT - topic.length()));
                // A view holds one key listener, so this replaces the activity listener set above.
                // For topic posts, back keys on the text box do not reach onKey.
                mEtMusicDynamic.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Consumes delete while the text is no longer than the topic. For a
                        // 5-character topic, delete is swallowed at length 5 and passes at length
                        // 6.
                        return (keyCode == KeyEvent.KEYCODE_DEL) && (mEtMusicDynamic.getText() != null && mEtMusicDynamic.getText().length() <= topic.length());
                    }
                });
                // A second watcher is added with the topic length as an extra argument. Both
                // watchers write the same count label.
                mEtMusicDynamic.addTextChangedListener(new TextWatcherUtil(PublishDynamicActivity.this, mEtMusicDynamic, MAXCOUNT, topic.length(),
                        R.string.music_dynamic_limit, new TextWatcherUtil.TextChangeListener() {
                    @Override
                    public void onTextChanged(int count) {
                        mTvTextCount.setText(String.valueOf(MAXCOUNT - count));
                    }
                }));
            } else {
                mEtMusicDynamic.setText("");
                mTvTextCount.setText(String.valueOf(MAXCOUNT));
            }

        } else {
            mEtMusicDynamic.setText("");
            mTvTextCount.setText(String.valueOf(MAXCOUNT));
        }
        return headView;
    }

    private View getFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_publish_footer, (ViewGroup) mRvPhotoList.getParent(), false);
        mStvAddMusic = (SuperTextView) footView.findViewById(R.id.stv_add_music);
        // First closes the keyboard or emoji panel. It then offers the media chooser, or a confirm
        // dialog when a file is already attached.
        mStvAddMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindInputView();
                if (!isAddMusic) {
                    showChooseMusicDialog();
                } else {
                    showChangeMusicDialog();
                }
            }
        });
        return footView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        // Decides on the failure notification from isOutHome and the stored success flag as they
        // stand when the screen goes away.
        checkPublishDynamicSuccess();

        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                Debug.log("info", "retriever release: " + e.getMessage());
            }
            retriever = null;
        }
    }

    /**
     * 监听关闭系统对话框（如按Home键）的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connectivity change also reaches this receiver and falls through without effect.
            String action = intent.getAction();  //对应不同的事件
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    isOutHome = true;
                }
            }
        }
    };

    protected void WorkAround() {
        mFlInputRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The visible frame ends above the soft keyboard, so screen height minus
                        // its bottom is the covered height. On a 1920 px screen with a bottom of
                        // 1000, h is 920.
                        Rect mRect = new Rect();
                        mFlInputRoot.getWindowVisibleDisplayFrame(mRect);
                        int h = AppConstance.SCREEN_HEIGHT - mRect.bottom;

                        // A third of the screen is the threshold: 920 > 640 counts as keyboard
                        // shown. The input root then scrolls up by 920 so the bottom bar sits
                        // above the keyboard.
                        if (h > AppConstance.SCREEN_HEIGHT / 3) {
                            keyboardShowed = true;
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mFlInputRoot.scrollTo(0, h);
                            // 键盘出现
                        } else {
                            keyboardShowed = false;
                            mFlInputRoot.scrollTo(0, 0);
                            // 键盘回去
                            if (mEmojiLayout.getVisibility() == View.GONE) {
                                // With the emoji panel hidden, a closed keyboard also hides the
                                // input unless the user had tapped into it. keyboardShowed was
                                // just set false, so the bottom bar is then made invisible.
                                if (!isInputViewClick) {
                                    hindInputView();
                                }
                                if (!keyboardShowed) {
                                    mBottomLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the picker and the preview screen. Result RESULT_CODE_ITEMS
        // carries the list under "extra_result_items", RESULT_CODE_BACK under "extra_image_items";
        // any other result code rebuilds the grid from the current list.
        if (data != null && requestCode == 1) {
            //预览图片
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                mItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                mItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
            addImagesToAdapter(mItemList);
        }

    }

    /**
     * 将图片添加到适配器中
     */
    private void addImagesToAdapter(ArrayList<ImageItem> imageItemList) {
        // Clears every entry, including the initial add tile. It then re-adds one image entry for
        // each item with a non-empty path.
        mAdapter.setNewData(null);
        if (imageItemList != null && imageItemList.size() > 0) {
            for (ImageItem imageItem : imageItemList) {
                if (!TextUtils.isEmpty(imageItem.path)) {
                    ImageModel imageModel = new ImageModel();
                    imageModel.setImagePath(imageItem.path);
                    mAdapter.addData(new PublishDynamicEntity(imageModel, PublishDynamicEntity.TYPE_IMAGE));
                }
            }
        }
        // The add tile comes back only below nine items. Three pictures give three images plus the
        // tile, and nine give no tile. The count covers the whole list, including items skipped
        // for an empty path.
        if (imageItemList.size() < 9) {
            mAdapter.addData(new PublishDynamicEntity(PublishDynamicEntity.TYPE_FOOTER));
        }
    }

    @OnClick({R.id.ll_location, R.id.iv_location_del, R.id.btn_back, R.id.btn_finish, R.id.iv_dynamic_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_location:
                LocationActivity.launch(this);
                break;
            case R.id.iv_location_del:
                mTvLocation.setText(getString(R.string.dynamic_location));
                mIvLocationDel.setVisibility(View.INVISIBLE);
                mAddress = null;
                mLatitude = null;
                mLongitude = null;
                break;
            case R.id.btn_back:
                // The title-bar back button leaves at once when there is no text, media or
                // picture. Otherwise it asks first, without the mIsShowDialog guard that onKey
                // uses.
                String content = mEtMusicDynamic.getText().toString().trim();
                if (TextUtils.isEmpty(content) && !isAddMusic && mItemList.size() <= 0) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.btn_finish:
                // The statistics event is posted after sendDynamic returns, whatever that call led
                // to.
                sendDynamic();
                StatisticsEvent.postEvent(PublishDynamicActivity.this, "user_event_on_edit", StatisticsParams.feedEntry("", TalbeBexSharedPrefrence.getUserId(this)));
                break;
            case R.id.iv_dynamic_switch:
                // Toggles between the emoji panel and the keyboard. Marking isInputViewClick
                // before opening the keyboard keeps the layout listener from closing it again.
                if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                    isInputViewClick = true;
                    mEmojiLayout.setVisibility(View.GONE);
                    mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
                    DisplayUtil.openSoftInput(PublishDynamicActivity.this, mEtMusicDynamic);
                } else {
                    DisplayUtil.hideSolftInput(this, mEtMusicDynamic);
                    mEmojiLayout.setVisibility(View.VISIBLE);
                    mIvSwitch.setImageResource(R.mipmap.icon_dynamic_keyboard);
                }
                break;
        }
    }

    private void showChangeMusicDialog() {
        TitleDialog changeMusicDialog = new TitleDialog();
        changeMusicDialog.setTitleText(getString(R.string.dynamic_change_muisc_video))
                .setConfirmText(getString(R.string.sure))
                .setDialogListener(new DialogConfirmCancelListener() {
                    @Override
                    public void confirm() {
                        // Confirming reopens the same chooser used for the first media. When its
                        // event arrives, the new choice overwrites musicPath and mType.
                        showChooseMusicDialog();
                    }

                    @Override
                    public void cancel() {

                    }
                });
        changeMusicDialog.show(getFragmentManager(), "change_music_dialog");
    }

    private void showExitDialog() {
        TitleDialog dialog = new TitleDialog();
        dialog.setConfirmText(getString(R.string.dynamic_exit))
                .setTitleText(getString(R.string.dynamic_exit_edit))
                .setDialogListener(new DialogConfirmCancelListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        // Cancel and dismiss both clear the flag, so a later back press can show
                        // the dialog again.
                        mIsShowDialog = false;
                    }
                });
        dialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDissmissIng() {
                mIsShowDialog = false;
            }
        });
        dialog.show(getFragmentManager(), "title_dialog");
    }

    private void showChooseMusicDialog() {
        HeadChooseDialog chooseDialog = new HeadChooseDialog();
        chooseDialog.setFirText(getString(R.string.dynamic_video));
        chooseDialog.setSecText(getString(R.string.dynamic_music));
        chooseDialog.setOnItemClick(new HeadChooseDialog.OnItemClickListener() {
            @Override
            public void firClick() {
                // Both choices pause other media playback through MediaControlBroadCast before
                // leaving this screen.
                MediaControlBroadCast.pauseMedia(PublishDynamicActivity.this);
                // Video needs camera, microphone and storage permissions and is requested under
                // code 1. On success, mListener opens the vertical video maker.
                checkPermissions(mVideoPermissioon, 1, mListener);

            }

            @Override
            public void secClick() {
                MediaControlBroadCast.pauseMedia(PublishDynamicActivity.this);
                Intent audioIntent = new Intent(PublishDynamicActivity.this, MakeAudioActivity.class);
                audioIntent.putExtra("is_dynamic", true);
                startActivity(audioIntent);
            }
        });
        chooseDialog.show(getFragmentManager(), "dynamic_choose_music_dialog");
    }

    @Override
    public void clickEmoji(Emoji emoji) {
        // Emoji taps insert at the cursor and the panel's delete acts as a backspace. Send only
        // closes the input.
        mEtMusicDynamic.input(emoji);
    }

    @Override
    public void delete() {
        mEtMusicDynamic.backspace();
    }

    @Override
    public void send() {
        hindInputView();
    }

    /**
     * Closes whichever input is open: the emoji panel if it is visible, otherwise the soft
     * keyboard, but not both in one call.
     */
    private void hindInputView() {
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
        } else {
            DisplayUtil.hideSolftInput(PublishDynamicActivity.this, mEtMusicDynamic);
        }
    }

    /**
     * Ends with a keyboard request in every case, hiding the emoji panel first if it is up.
     */
    private void showInputView() {
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
            mIvSwitch.setImageResource(R.mipmap.icon_dynamic_emoji);
        }
        DisplayUtil.openSoftInput(PublishDynamicActivity.this, mEtMusicDynamic);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any tile tap closes the input before the tap is routed by the entry type and the tapped
        // child view.
        hindInputView();
        if (adapter == null || view == null) {
            return false;
        }
        PublishDynamicEntity itemEntity = (PublishDynamicEntity) adapter.getItem(position);
        if (itemEntity == null) {
            return false;
        }
        int type = itemEntity.getItemType();
        // The add tile asks for storage permission under code 0. An image tile opens the preview
        // at the tapped position with the full list. Both screens return to onActivityResult with
        // request code 1.
        if (type == PublishDynamicEntity.TYPE_FOOTER) {
            if (view.getId() == R.id.cl_dynamic_img_footer) {
                addImage();
            }
        } else if (type == PublishDynamicEntity.TYPE_IMAGE) {
            if (view.getId() == R.id.cl_upload_img_root) {
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_image_items", mItemList);
                intent.putExtra("isOrigin", false);
                startActivityForResult(intent, 1);
            }
        }
        return false;
    }

    /**
     * 添加图片
     */
    private void addImage() {
        checkPermissions(mImagePermissioon, 0, mListener);
    }


    private BaseActivity.PermissionListener mListener = new PermissionListener() {
        @Override
        public void permissionSuccess(int requestCode) {
            // Code 0 comes from addImage and opens the picker with the current selection. Code 1
            // comes from the video choice in the media chooser.
            if (requestCode == 0) {
                Intent intent = new Intent(PublishDynamicActivity.this, ImageGridActivity.class);
                intent.putExtra("selected_items", mItemList);
                startActivityForResult(intent, 1);
            } else if (requestCode == 1) {
                Intent intent = new Intent(PublishDynamicActivity.this, MakeVideoVertiActivity.class);
                intent.putExtra("is_dynamic", true);
                startActivity(intent);
            }
        }

        @Override
        public void permissionFile(int requestCode, String permission) {
            // Picks the prompt by matching part of the denied permission name. A name that matches
            // none of the three shows nothing.
            if (permission.contains("WRITE_EXTERNAL_STORAGE") || permission.contains("READ_EXTERNAL_STORAGE")) {
                DialogUtils.showToPermissionDialog(PublishDynamicActivity.this, "存储卡");
            } else if (permission.contains("CAMERA")) {
                DialogUtils.showToPermissionDialog(PublishDynamicActivity.this, "相机");
            } else if (permission.contains("RECORD_AUDIO")) {
                DialogUtils.showToPermissionDialog(PublishDynamicActivity.this, "麦克风");
            }
        }
    };

    private String[] mImagePermissioon = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private String[] mVideoPermissioon = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private String[] mAudioPermissioon = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The DOWN event is consumed without action, so back is handled once, on UP.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            // An open keyboard is closed first, and only the next back press leaves or prompts.
            if (keyboardShowed) {
                keyboardShowed = false;
                hindInputView();
            } else {
                String content = mEtMusicDynamic.getText().toString().trim();
                // Uses the same content test as the title-bar back button. mIsShowDialog keeps
                // repeated presses from stacking dialogs.
                if (!TextUtils.isEmpty(content) || isAddMusic || mItemList.size() > 0) {
                    if (!mIsShowDialog) {
                        mIsShowDialog = true;
                        showExitDialog();
                    }
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 上传图片
     */
    private void uploadPhotos(int currentOrdinal) {
        // Each call handles one index, and the next call comes from the upload completion callback
        // rather than a loop, so pictures upload one at a time in list order.
        this.currentOrdinal = currentOrdinal;
        // With two pictures, uploadPhotos(0) and uploadPhotos(1) each upload, and uploadPhotos(2)
        // lands in the else branch. That branch publishes directly when no media is attached and
        // otherwise uploads the media first.
        if (mItemList != null && mItemList.size() > currentOrdinal) {
            showProgress();
            ImageItem imageItem = mItemList.get(currentOrdinal);
            // A null entry ends picture uploading early. mPhotoString is set to null first, so the
            // post is sent with an empty picture string.
            if (imageItem != null) {
                uploadImage(imageItem.path);
            } else {
                mOldPercent = 0;
                mPhotoString = null;
                if (TextUtils.isEmpty(musicPath)) {
                    closeProgress();
                    String content = mEtMusicDynamic.getText().toString().trim();
                    publishDynamic(content, mPhotoString != null ? mPhotoString.toString() : "", null, null);
                } else {
                    uploadMusic();
                }
            }
        } else {
            mOldPercent = 0;
            if (TextUtils.isEmpty(musicPath)) {
                closeProgress();
                String content = mEtMusicDynamic.getText().toString().trim();
                publishDynamic(content, mPhotoString != null ? mPhotoString.toString() : "", null, null);
            } else {
                uploadMusic();
            }
        }
    }

    private void uploadImage(String path) {
        if (NetUtils.hasNetwork(this)) {
            // Each picture is uploaded with type 2. The error callback only closes the progress
            // view and does not open the failure dialog.
            UpLoadApi.getInstance().uploadData(this, 2, path, new UpLoadApi.BackDomainListener() {
                @Override
                public void domain(String domain) {
                    fileDomain = domain;
                }

                @Override
                public void error() {
                    closeProgress();
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info != null && info.isOK()) {
                        if (response != null) {
                            try {
                                String qKey = response.getString("key");
                                // The public URL is the domain plus the returned key. URLs are
                                // joined with commas in upload order, for example "d/k1,d/k2".
                                String localPath = fileDomain + qKey;
                                if (mPhotoString == null) {
                                    mPhotoString = new StringBuilder(localPath);
                                } else {
                                    mPhotoString.append(",").append(localPath);
                                }
                                // Advances the shared index and recurses for the next picture. A
                                // response without "key" ends in the failure dialog instead.
                                currentOrdinal = currentOrdinal + 1;
                                uploadPhotos(currentOrdinal);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSendFailDialog();
                            }
                        }
                    } else {
                        showSendFailDialog();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Progress of the pictures done so far plus this file. With 3 pictures
                    // and the second at 50 %: (1 + 0.5) / 3 = 0.5.
                    double realPercent = (currentOrdinal + percent) / mItemList.size();
                    // Only increases are shown, so a lower reading never moves the bar back.
                    if (realPercent > mOldPercent) {
                        mOldPercent = realPercent;
                        setProgress("照片上传中...", realPercent);
                    }
                }
            });
        } else {
            showSendFailDialog();
        }
    }

    private void uploadMusic() {
        showProgress();
        // Type "1" is measured with getWidthHeight before the upload. Any other type sends the
        // width and height already stored.
        if (TextUtils.equals(mType, String.valueOf(1))) {
            getWidthHeight(musicPath);
        }
        if (NetUtils.hasNetwork(this)) {
            // mType is parsed to an integer and sent with the category, size and local path. The
            // cancellation signal always answers false, so the upload runs until it completes or
            // fails.
            UpLoadApi.getInstance().uploadData(this, MessageFormatUtils.getInteger(mType), mCategory, width, height, musicPath, null, new UpLoadApi.BackDomainListener() {
                @Override
                public void domain(String domain) {
                    fileDomain = domain;
                }

                @Override
                public void error() {
                    closeProgress();
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info != null && info.isOK()) {
                        if (response != null) {
                            try {
                                String qKey = response.getString("key");
                                String localPath = fileDomain + qKey;
                                // Both "key" and "persistentId" must be present. If either is
                                // missing, a JSONException is thrown and the failure dialog
                                // appears instead of the post being published.
                                String persistent_id = response.getString("persistentId");
                                String content = mEtMusicDynamic.getText().toString().trim();
                                closeProgress();
                                publishDynamic(content, mPhotoString != null ? mPhotoString.toString() : "", localPath, persistent_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSendFailDialog();
                            }
                        }
                    } else {
                        showSendFailDialog();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Media progress is shown as reported and is not combined with picture
                    // progress.
                    setProgress("音视频上传中...", percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });

        } else {
            showSendFailDialog();
        }
    }

    private void publishDynamic(String content, String images, String file, String persistent_id) {
        // Every one of the three request outcomes closes this wait dialog.
        showWaitDialog();
        DynamicApi.getInstance().publishDynamic(PublishDynamicActivity.this, content, images, file, persistent_id, mAddress, mLongitude, mLatitude, new RequestListener<PublishDynamicModel>() {
            @Override
            public void success(PublishDynamicModel result) {
                closeWaitDialog();
                // Marks the send as done so onDestroy skips the failure notification. It then
                // posts an "action_publish_success" map for other subscribers before closing the
                // screen.
                TalbeBexSharedPrefrence.setPublishDynamicSuccess(PublishDynamicActivity.this, true);
                showShortToast("发送成功");
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_publish_success");
                EventBus.getDefault().post(map);
                finish();
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
                showSendFailDialog();
            }

            @Override
            public void statsError(PublishDynamicModel result) {
                closeWaitDialog();
                // A status error only shows the server message, if there is one. It does not open
                // the failure dialog, and the stored success flag stays false.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        if (map != null) {
            String action = map.get("action");
            // Media screens report back with "type" and "file". Storing musicPath here is what
            // makes uploadPhotos go on to uploadMusic.
            if (TextUtils.equals(action, "action_has_add_music")) {
                isAddMusic = true;
                mStvAddMusic.setRightString("已添加");
                mType = map.get("type");
                musicPath = map.get("file");
            } else if (TextUtils.equals(action, "action_location_click") || TextUtils.equals(action, "action_search_location_click")) {
                mAddress = map.get("address");
                mLatitude = map.get("latitude");
                mLongitude = map.get("longitude");
                mTvLocation.setText(mAddress);
                mIvLocationDel.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done key closes the input and consumes the action. Other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hindInputView();
            return true;
        }
        return false;
    }

    private void sendDynamic() {
        String content = mEtMusicDynamic.getText().toString().trim();
        // A post needs at least one of text, a picture or attached media. Otherwise a toast is
        // shown and nothing is uploaded.
        if (TextUtils.isEmpty(content) && (mItemList == null || mItemList.size() <= 0) && !isAddMusic) {
            showShortToast("请输入内容");
        } else {
            // Stores false before any upload, so leaving via Home and destroying the screen before
            // success triggers the failure notification.
            TalbeBexSharedPrefrence.setPublishDynamicSuccess(PublishDynamicActivity.this, false);
            // Drops URLs from an earlier attempt so a retry collects a fresh list.
            mPhotoString = null;
            if (NetUtils.hasNetwork(this)) {
                uploadPhotos(0);
            } else {
                showSendFailDialog();
            }
        }
    }

    private void checkImageExists(ArrayList<ImageItem> data) {
        ArrayList<ImageItem> mRemoveData = new ArrayList<>();
        if (data != null && data.size() > 0) {
            // Collects entries whose files no longer exist and removes them after the loop, so the
            // list is not changed while it is indexed. The caller's list itself is edited, and the
            // grid is rebuilt even when nothing was removed.
            for (int i = 0; i < data.size(); i++) {
                ImageItem item = data.get(i);
                if (item != null) {
                    String path = item.path;
                    File file = new File(path);
                    if (!file.exists()) {
                        mRemoveData.add(item);
                    }
                }
            }
            data.removeAll(mRemoveData);
        }
        addImagesToAdapter(data);
    }

    private void showSendFailDialog() {
        // Resets progress and collected URLs so the next send starts clean. It then shows the
        // shared result dialog with its image hidden and the failure text.
        closeProgress();
        mOldPercent = 0;
        mPhotoString = null;
        UploadSuccessDialog failDialog = new UploadSuccessDialog();
        failDialog.setImageVisible(View.GONE);
        failDialog.setFirTip(getString(R.string.dynamic_send_fail));
        failDialog.show(getFragmentManager(), "send_fail_dialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the grid on every resume, dropping pictures whose files were deleted while the
        // screen was in the background.
        checkImageExists(mItemList);
    }

    private void checkPublishDynamicSuccess() {
        // Posts only when Home was pressed at some point and the stored flag says the last send
        // did not succeed.
        if (isOutHome && !TalbeBexSharedPrefrence.getPublishDynamicSuccess(PublishDynamicActivity.this)) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle("动态发送失败，请重新上传！");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Tapping the notification opens WelcomeActivity as a launcher entry.
            // FLAG_CANCEL_CURRENT replaces an earlier pending intent with request code 1, and
            // auto-cancel removes the notification on tap.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = builder.build();
            notification.contentIntent = pendingIntent;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // With the fixed id 0, a later failure notification replaces an earlier one instead of
            // adding another.
            nm.notify(0, notification);
        }
    }

    protected void getWidthHeight(String path) {
        try {
            // A failure here, such as absent metadata making parseInt throw, is only logged. Width
            // is parsed before height, so a bad height can leave only the width updated.
            retriever.setDataSource(path);
            String height_ = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width_ = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            width = Integer.parseInt(width_);
            height = Integer.parseInt(height_);
        } catch (Exception e) {
            Debug.log("info", "getEH Exception ::: " + e.getMessage());
        }
    }
}
