/*
 * Collects the feedback form and runs its network calls one at a time. Pictures reach mImgList
 * through ImgAdapter's events, PicChooseDialog, a storage permission check and ImagePicker's grid.
 * send checks the text and creates mUploadTokens, which also marks a send in progress. Each upload
 * reply adds its token and calls sendNext again until every file has one, and then the ticket is
 * created. The ticket reply, a failed upload and onError all reset mUploadTokens to null, so a new
 * send can start.
 */
package com.talbebex.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvelix.internet.presenter.contact.FeedBackContact;
import com.cyvelix.internet.presenter.response.FeedBackResponseAPI;
import com.cyvelix.model.Attachment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈: the user writes a suggestion, may leave a contact and add up to five pictures
 * (ImgAdapter). Sending goes to the customer-service help desk through the SDK's FeedBackContact:
 * each picture is uploaded as an attachment, then one ticket is created with the text and the
 * attachments' tokens. A failure at any step shows a toast and leaves the form as it is.
 */
public class SuggestBackActivity extends BaseActivity implements View.OnClickListener, FeedBackResponseAPI {

    /**
     * Caps the pictures: choosePicture refuses at five, the picker may pick only what remains, and
     * onActivityResult drops anything beyond that.
     */
    private static final int MAX_IMAGES = 5;
    /**
     * Used only in the counter text.
     */
    private static final int MAX_TEXT_COUNT = 500;
    private static final int REQUEST_PICK = 256;

    private EditText mEtContent;
    private EditText mEtContact;
    private TextView mTvInputCount;
    private ImgAdapter mAdapter;
    /**
     * Files in the order shown; they are uploaded in this order, so the token at index i belongs
     * to file i.
     */
    private final List<File> mImgList = new ArrayList<>();

    private FeedBackContact mFeedBackContact;
    /**
     * Tokens of the pictures uploaded for the ticket being sent; null when nothing is being sent.
     */
    private List<String> mUploadTokens;

    @Override
    public int getContentId() {
        return R.layout.activity_suggest_back;
    }

    @Override
    public void afterBind() {
        // Every HashMap posted on the default bus arrives here, including PictureChooseActivity's
        // take_photo map; actions other than the two handled are ignored.
        EventBus.getDefault().register(this);
        mFeedBackContact = new FeedBackContact(this, this);
        ((TextView) findViewById(R.id.title)).setText(R.string.views_suggest_back_title);
        TextView btnFinish = (TextView) findViewById(R.id.btn_finish);
        btnFinish.setText(R.string.views_suggest_back_commit);
        btnFinish.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtContact = (EditText) findViewById(R.id.et_contact);
        mTvInputCount = (TextView) findViewById(R.id.tv_input_count);
        mTvInputCount.setText(getString(R.string.views_suggest_back_count, 0, MAX_TEXT_COUNT));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvInputCount.setText(getString(R.string.views_suggest_back_count, s.length(), MAX_TEXT_COUNT));
            }
        });

        RecyclerView rvImg = (RecyclerView) findViewById(R.id.rv_img);
        rvImg.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ImgAdapter(this);
        rvImg.setAdapter(mAdapter);
        mAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.upload_img_footer_item, rvImg, false));
        // The adapter is given this same list; after each change setData is called again so the
        // grid redraws.
        mAdapter.setData(mImgList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                send();
                break;
            default:
                break;
        }
    }

    /**
     * ImgAdapter posts its footer ("add a picture") and delete taps here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if ("footer_click".equals(action)) {
            choosePicture();
        } else if ("item_delete".equals(action)) {
            // The position arrives as text and is checked against the list, so an index that no
            // longer exists is ignored.
            int position = Integer.parseInt(params.get("position"));
            if (position >= 0 && position < mImgList.size()) {
                mImgList.remove(position);
                mAdapter.setData(mImgList);
            }
        }
    }

    private void choosePicture() {
        // At five pictures the add tile does nothing.
        if (mImgList.size() >= MAX_IMAGES) {
            return;
        }
        PicChooseDialog dialog = new PicChooseDialog();
        dialog.show(getFragmentManager(), "pic_choose_dialog");
        // onClick reads the listener only when a row is tapped, so setting it after show still
        // takes effect.
        dialog.setItemClickListener(new PicChooseDialog.ItemClickListener() {
            @Override
            public void choosePicByAlbum() {
                // Without storage permission a request is made, and the grid opens from
                // onRequestPermissionsResult if it is granted.
                if (ContextCompat.checkSelfPermission(SuggestBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SuggestBackActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PICK);
                } else {
                    openImageGrid();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void openImageGrid() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        // The limit is what is left: with two pictures already chosen, at most three more.
        imagePicker.setSelectLimit(MAX_IMAGES - mImgList.size());
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PICK) {
            // An empty grant array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageGrid();
            } else {
                showShortToast("没有读写文件权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                for (ImageItem image : images) {
                    // Picks without a path are skipped, and the size check stops the list at five
                    // even if the picker returned more.
                    if (!TextUtils.isEmpty(image.path) && mImgList.size() < MAX_IMAGES) {
                        mImgList.add(new File(image.path));
                    }
                }
            }
            mAdapter.setData(mImgList);
        }
    }

    private void send() {
        // A non-null token list means a send is in progress, so further taps are ignored.
        if (mUploadTokens != null) {
            return;
        }
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            showShortToast(R.string.views_suggest_back_empty);
            return;
        }
        // Pictures are uploaded before the ticket is created because the ticket refers to them by
        // token.
        mUploadTokens = new ArrayList<>();
        sendNext();
    }

    /**
     * Uploads the next picture that has no token yet; once all have one, creates the ticket.
     */
    private void sendNext() {
        // The number of tokens so far is the index of the next file: with three pictures and one
        // token, file 1 is uploaded next.
        if (mUploadTokens.size() < mImgList.size()) {
            mFeedBackContact.uploadAttachment(true, getString(R.string.views_suggest_back_uploading), mImgList.get(mUploadTokens.size()));
            return;
        }
        String content = mEtContent.getText().toString().trim();
        String contact = mEtContact.getText().toString().trim();
        if (!TextUtils.isEmpty(contact)) {
            // A contact, if given, becomes an extra line at the end of the body rather than a
            // separate field.
            content = content + "\n" + getString(R.string.views_suggest_back_contact_line, contact);
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", getString(R.string.views_suggest_back_title));
        map.put("content", content);
        // With no pictures the ticket has no uploads key at all; otherwise the tokens are joined
        // with commas, such as "a,b".
        if (!mUploadTokens.isEmpty()) {
            map.put("uploads", TextUtils.join(",", mUploadTokens));
        }
        mFeedBackContact.createTicket(true, getString(R.string.views_suggest_back_sending), map);
    }

    @Override
    public void onError() {
        // Clearing the list ends the send and drops every token gathered, so a retry uploads all
        // pictures again.
        mUploadTokens = null;
        showShortToast(R.string.views_suggest_back_failed);
    }

    @Override
    public void loadCreateTicketData(int resultCode, String resultMessage) {
        mUploadTokens = null;
        // Code 0 is success; the screen closes only then, so a failed ticket leaves the text and
        // pictures for another try.
        if (resultCode == 0) {
            showShortToast(R.string.views_suggest_back_done);
            finish();
        } else {
            showShortToast(TextUtils.isEmpty(resultMessage) ? getString(R.string.views_suggest_back_failed) : resultMessage);
        }
    }

    @Override
    public void loadUploadAttachmentData(int resultCode, String resultMessage, List<Attachment> attachmentList, File file) {
        // A reply that arrives after the send has already been ended is ignored.
        if (mUploadTokens == null) {
            return;
        }
        // A failed upload ends the whole send, and the screen shows the server's message when
        // there is one.
        if (resultCode != 0 || attachmentList.isEmpty()) {
            mUploadTokens = null;
            showShortToast(TextUtils.isEmpty(resultMessage) ? getString(R.string.views_suggest_back_failed) : resultMessage);
            return;
        }
        // Only the first attachment of each reply is used, since each call uploads one file.
        mUploadTokens.add(attachmentList.get(0).getToken());
        sendNext();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding on to, and posting to, this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
