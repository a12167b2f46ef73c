/*
 * Shows the form for applying to create a channel; the "channel" intent extra picks paid mode,
 * which loads price options into a grid, or free mode. The cover goes from PicChooseDialog through
 * a storage permission check and ImageGridActivity to onActivityResult, which stores its path in
 * mImgPath. Submit checks the fields, then uploadImage uploads the file and builds the cover URL
 * from the domain and key it gets back. postCreateChannel then sends the form, and on success
 * posts a HashMap event on EventBus and closes. The back button and the back key both ask for
 * confirmation before closing.
 */
package com.talbebex.channel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.channel.adapter.ChannelPriceAdapter;
import com.talbebex.channel.model.ChannelBean;
import com.talbebex.channel.model.ChannelOptionModel;
import com.talbebex.channel.model.CreataChannelModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.setting.PicChooseDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TextWatcherUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateChannelActivity extends BaseActivity implements ChannelPriceAdapter.ItemClickListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.et_channel_name)
    EditText mEtChannelName;
    @Bind(R.id.et_channel_desc)
    EditText mEtChannelDesc;
    @Bind(R.id.channel_cover)
    SimpleDraweeView mChannelCover;
    @Bind(R.id.tv_channel_cover)
    TextView mTvChannelCover;
    @Bind(R.id.tv_channel_time)
    TextView mTvChannelTime;
    @Bind(R.id.sv_channel)
    ScrollView mSvChannel;
    @Bind(R.id.rv_channel_price)
    RecyclerView mRvChannelPrice;
    @Bind(R.id.et_channel_introduce)
    EditText mEtChannelIntroduce;
    /**
     * Holds "pay_channel" or "free_channel" from the intent. Any other value, or none, skips both
     * setup branches, so the title and the price views keep their layout defaults.
     */
    private String mChannel;
    /**
     * mPrice and mDuration are filled only by itemClick from the price grid; in free mode submit
     * sets mPrice to "0".
     */
    private String mPrice;
    private String mDuration;
    /**
     * Local file path of the chosen cover, set in onActivityResult; submit is blocked while it is
     * empty.
     */
    private String mImgPath;
    /**
     * Set by the upload's domain callback and read in its completion callback. While no domain has
     * arrived, the cover URL is just the returned key.
     */
    private String fileDomain = "";
    private ChannelPriceAdapter mPriceAdapter;

    @Override
    public void afterBind() {

        // Only in paid mode are the price options requested, and only then are the time label and
        // price grid shown.
        mChannel = getIntent().getStringExtra("channel");
        if (TextUtils.equals(mChannel, "pay_channel")) {
            mTitle.setText(getString(R.string.apply_create_pay_channel));
            mTvChannelTime.setVisibility(View.VISIBLE);
            mRvChannelPrice.setVisibility(View.VISIBLE);
            // The paid form has an extra price step, so the cover item is numbered 5 there and 4
            // in the free form.
            mTvChannelCover.setText("5、" + getString(R.string.channel_cover));
            getChannelOption();
        } else if (TextUtils.equals(mChannel, "free_channel")) {
            mTitle.setText(getString(R.string.apply_create_free_channel));
            mTvChannelTime.setVisibility(View.GONE);
            mRvChannelPrice.setVisibility(View.GONE);
            mTvChannelCover.setText("4、" + getString(R.string.channel_cover));
        }
        // Let the description field scroll inside the outer ScrollView while touched
        mEtChannelDesc.setOnTouchListener(new View.OnTouchListener() {
            // On ACTION_UP the ScrollView may intercept touches again; on every other action it is
            // kept from doing so. Returning false lets the EditText still handle the event itself.
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    mSvChannel.requestDisallowInterceptTouchEvent(false);
                } else {
                    mSvChannel.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // The shared picker is configured here, before the user can open it from the cover dialog.
        initImagePicker();
        // Price options are laid out two per row; the adapter starts empty until getChannelOption
        // fills it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mPriceAdapter = new ChannelPriceAdapter(this);
        mRvChannelPrice.setLayoutManager(layoutManager);
        mRvChannelPrice.setAdapter(mPriceAdapter);
        // Each tap on a price option calls itemClick on this activity.
        mPriceAdapter.setItemClickListener(this);
        // Each text field gets its own TextWatcherUtil with a different number: 15 for the name,
        // 20 for the intro and 300 for the description.
        mEtChannelName.addTextChangedListener(new TextWatcherUtil(this, mEtChannelName, 15, R.string.channel_input_tips));
        mEtChannelIntroduce.addTextChangedListener(new TextWatcherUtil(this, mEtChannelIntroduce, 20, R.string.channel_input_tips));
        mEtChannelDesc.addTextChangedListener(new TextWatcherUtil(this, mEtChannelDesc, 300, R.string.channel_input_tips));
    }

    @Override
    public int getContentId() {
        return R.layout.activity_create_channel;
    }

    @OnClick({R.id.channel_cover, R.id.submit, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Fields are trimmed, so input made only of spaces counts as empty. Checks run in
                // this order: name, intro, description, price, cover, network. The first one that
                // fails shows its toast and stops the submit.
                String name = mEtChannelName.getText().toString().trim();
                String desc = mEtChannelDesc.getText().toString().trim();
                String intro = mEtChannelIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showShortToast(getString(R.string.fill_channel_name));
                    return;
                }
                if (TextUtils.isEmpty(intro)) {
                    showShortToast(getString(R.string.fill_channel_introduce));
                    return;
                }
                if (TextUtils.isEmpty(desc)) {
                    showShortToast(getString(R.string.fill_channel_desc));
                    return;
                }
                if (TextUtils.equals(mChannel, "pay_channel")) {
                    // Submit is blocked only while both price and duration are empty; before any
                    // grid tap both are null, so the choose toast appears.
                    if (TextUtils.isEmpty(mPrice) && TextUtils.isEmpty(mDuration)) {
                        showShortToast(getString(R.string.choose_channel_updatetime));
                        return;
                    }
                } else {
                    // Free channels always send price "0", and mDuration is sent as it stands,
                    // null unless itemClick ran.
                    mPrice = "0";
                }
                if (TextUtils.isEmpty(mImgPath)) {
                    showShortToast(getString(R.string.update_channel_cover));
                    return;
                }
                // The network is checked last, so a missing field is reported even when offline.
                if (!NetUtils.hasNetwork(CreateChannelActivity.this)) {
                    showShortToast(getString(R.string.chack_net));
                    return;
                }
                // The channel is created only after the cover upload completes, inside
                // uploadImage's completion handler.
                uploadImage(name, desc, mPrice, mDuration, mImgPath, intro);
                break;
            case R.id.channel_cover:
                showChooseCoverDialog();
                break;
            case R.id.btn_back:
                showChannelCancelDialog();
                break;
        }
    }

    /**
     * Each of the three callbacks closes the wait dialog. Only a non-empty price list replaces the
     * adapter data; a failure or an empty list leaves the grid as it was, with no message.
     */
    private void getChannelOption() {
        showWaitDialog();
        ChannelApi.getInstance().getChannelOption(this, new RequestListener<ChannelOptionModel>() {
            @Override
            public void success(ChannelOptionModel channelOptionModel) {
                closeWaitDialog();
                if (channelOptionModel != null) {
                    ChannelOptionModel.DataBean data = channelOptionModel.data;
                    if (data != null) {
                        List<ChannelOptionModel.PriceBean> price = data.price;
                        if (price != null && price.size() > 0) {
                            mPriceAdapter.setData(price);
                        }
                    }
                }
            }

            @Override
            public void error(String info) {
                closeWaitDialog();
            }

            @Override
            public void statsError(ChannelOptionModel channelOptionModel) {
                closeWaitDialog();
            }
        });
    }


    /**
     * Sends the form with the uploaded cover URL. The wait dialog opened here is closed in every
     * callback.
     */
    private void postCreateChannel(String name, String desc, String price, String duration, String cover, String intro) {
        showWaitDialog();
        ChannelApi.getInstance().createChannel(this, name, desc, price, duration, cover, intro, new RequestListener<CreataChannelModel>() {
            @Override
            public void success(CreataChannelModel creataChannelModel) {
                closeWaitDialog();
                if (creataChannelModel != null) {
                    CreataChannelModel.DataBean data = creataChannelModel.data;
                    if (data != null) {
                        ChannelBean channel = data.channel;
                        if (channel != null) {
                            // Subscribers get a HashMap whose "action" key is
                            // "channel_create_action", along with the new channel's id, name,
                            // cover image and price. The screen closes only after this event is
                            // posted.
                            HashMap<String, String> eventBusObj = new HashMap<>();
                            eventBusObj.put("action", "channel_create_action");
                            eventBusObj.put("id", channel.id);
                            eventBusObj.put("name", channel.name);
                            eventBusObj.put("cover", channel.image);
                            eventBusObj.put("price", channel.price);
                            EventBus.getDefault().post(eventBusObj);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void error(String info) {
                // A request error only closes the dialog, so the form stays filled for another
                // try.
                closeWaitDialog();
            }

            @Override
            public void statsError(CreataChannelModel creataChannelModel) {
                closeWaitDialog();
                // A status error shows the server's msg when there is one and otherwise fails
                // silently.
                if (creataChannelModel != null && !TextUtils.isEmpty(creataChannelModel.msg)) {
                    showShortToast(creataChannelModel.msg);
                }
            }
        });
    }

    /**
     * Only the album choice does anything; cancel leaves the dialog's result unused.
     */
    private void showChooseCoverDialog() {
        PicChooseDialog dialog = new PicChooseDialog();
        dialog.show(getFragmentManager(), "pic_choose_dialog");
        dialog.setItemClickListener(new PicChooseDialog.ItemClickListener() {

            @Override
            public void choosePicByAlbum() {
                // Without write storage permission it asks for it with request code 0, which
                // onRequestPermissionsResult handles. With permission it opens the picker with
                // request code 256, which onActivityResult expects.
                if (ContextCompat.checkSelfPermission(CreateChannelActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CreateChannelActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    Intent intent = new Intent(CreateChannelActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 256);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Sets single selection with one image and no cropping. Focus and output sizes are all
     * AppConstance.SCREEN_WIDTH, a square.
     */
    protected void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusHeight(AppConstance.SCREEN_WIDTH);
        imagePicker.setFocusWidth(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutX(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutY(AppConstance.SCREEN_WIDTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code RESULT_CODE_ITEMS for request 256 is read. Any other result leaves
        // mImgPath and the shown cover as they were.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 256) {
            // Only the first selected item is used; a missing or empty list leaves the previous
            // cover in place.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0 && images.get(0) != null) {
                mImgPath = images.get(0).path;
                if (!TextUtils.isEmpty(mImgPath)) {
                    String url = "file://" + mImgPath;
                    FrescoUtils.loadImage(this, url, R.mipmap.video_feed_def_icon, false, mChannelCover);
                }
            }
        }
    }

    @Override
    public void itemClick(String price, String duration) {
        mPrice = price;
        mDuration = duration;
    }

    /**
     * api_pic_url receives the local cover path from submit, and it is that file that gets
     * uploaded. The wait dialog stays open until creation finishes or the upload fails.
     */
    public void uploadImage(final String name, final String desc, final String price, final String duration,
                            final String api_pic_url, final String intro) {
        showWaitDialog();
        UpLoadApi.getInstance().uploadData(this, 2, api_pic_url, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String domain) {
                // Stored for the completion handler below, which adds it in front of the returned
                // key.
                fileDomain = domain;
            }

            @Override
            public void error() {
                // A domain error closes the dialog without a message.
                closeWaitDialog();
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A null response is treated as a failed upload: the dialog closes and the failure
                // is shown.
                if (res != null) {
                    try {
                        // The cover URL is the domain followed by the key; for domain "d/" and key
                        // "k.jpg" it becomes "d/k.jpg".
                        String url = res.getString("key");
                        String cover = fileDomain + url;
                        postCreateChannel(name, desc, price, duration, cover, intro);
                    } catch (JSONException e) {
                        // A response without "key" throws here, so the dialog is closed and the
                        // fixed failure toast is shown.
                        e.printStackTrace();
                        closeWaitDialog();
                        showShortToast("上传失败");
                    }
                } else {
                    closeWaitDialog();
                    showShortToast("上传失败");
                }
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event opens the confirmation; key repeats and other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showChannelCancelDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Confirm closes the screen and drops the form; cancel keeps it open unchanged.
     */
    private void showChannelCancelDialog(){
        TitleDialog mCancelDialog = new TitleDialog();
        mCancelDialog.setTitleText(getString(R.string.channel_cancel_title));
        mCancelDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        mCancelDialog.show(getFragmentManager(), "channel_cancel_dialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 from choosePicByAlbum is handled. When granted it opens the picker
        // with code 256, just as the album choice does when permission is already held.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(CreateChannelActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 256);
                } else {
                    // A refusal, or an empty result from an interrupted request, shows a fixed
                    // message and the picker is not opened.
                    showShortToast("没有读写文件权限");
                }
        }
    }
}
