package com.talbebex.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.detail.api.CopyrightApi;
import com.talbebex.detail.api.model.CopyrightModel;
import com.talbebex.detail.api.model.CopyrightStatuModel;
import com.talbebex.net.RequestListener;
import com.talbebex.share.ShareDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.ShareParamUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CopyrightIncomeClaimActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_copyright_income_claim;
    }

    /**
     * Starts this screen with the work id under "works_id" and r under "r"; afterBind reads only
     * works_id.
     */
    public static void launch(Context context, String id, String r) {
        Intent mIntent = new Intent(context, CopyrightIncomeClaimActivity.class);
        mIntent.putExtra("works_id", id);
        mIntent.putExtra("r", r);

        context.startActivity(mIntent);
    }

    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.tv_works_name)
    TextView tvWorksName;
    @Bind(R.id.tv_works_type)
    TextView tvWorksType;
    @Bind(R.id.tv_works_author)
    TextView tvWorksAuthor;
    @Bind(R.id.tv_works_grade)
    TextView tvWorksGrade;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.container)
    LinearLayout container;

    /**
     * Created on the first share tap and reused for later ones.
     */
    private ShareDialog shareDialog;
    private String worksId;
    /**
     * Starts null, so the first request sends none; each successful response replaces it with
     * result.r, which a later getApiData call would send back.
     */
    private String rToken;
    /**
     * user is set in afterBind and the other three in getApiData; openShareDialog does nothing
     * while any of them is empty.
     */
    private String cover, works, user, share;
    /**
     * Role list from the latest non-empty response; its indices match the row tags, including
     * items that got no row.
     */
    private List<CopyrightModel> models;

    @Override
    public void afterBind() {
        // Registered before loading so an apply_success event is caught for the whole life of the
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        user = TalbeBexSharedPrefrence.getNickname(this);
        title.setText(getResources().getString(R.string.cica_title));
        // spToPixels turns 5 sp into pixels, and the PX unit makes setTextSize use that number as
        // is.
        btnFinish.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.spToPixels(this, 5));
        btnFinish.setText(getResources().getString(R.string.cica_btn_notice));
        btnFinish.setVisibility(View.VISIBLE);
        worksId = getIntent().getStringExtra("works_id");
        getApiData();
    }

    private void getApiData(){
        showWaitDialog();
        CopyrightApi.getInstance().getCopyrightInfo(this, worksId, rToken,
                new RequestListener<CopyrightStatuModel>() {
                    @Override
                    public void success(CopyrightStatuModel result) {
                        closeWaitDialog();
                        if(result != null){
                            rToken = result.r;
                            if(result.data != null && result.data.user != null && result.data.works != null && result.data.copyright != null){
                                share = result.data.share;
                                works = result.data.works.title;
                                cover = result.data.works.coverPhoto;
                                if(!TextUtils.isEmpty(result.data.works.coverPhoto)){
                                    FrescoUtils.loadImage(CopyrightIncomeClaimActivity.this, result.data.works.coverPhoto, R.mipmap.video_feed_def_icon, false, ivAvatar);
                                }
                                if(!TextUtils.isEmpty(result.data.works.title)){
                                    tvWorksName.setText(result.data.works.title);
                                    // The description text is switched only when a title exists.
                                    tvDesc.setText(getResources().getString(R.string.cica_copyright_desc2));
                                }
                                if(!TextUtils.isEmpty(result.data.works.category)){
                                    tvWorksType.setVisibility(View.VISIBLE);
                                    tvWorksType.setText(result.data.works.category);
                                }else{
                                    tvWorksType.setVisibility(View.GONE);
                                }
                                // Joins nickname and identity with two spaces, e.g. "Ann" and
                                // "Editor" give "Ann  Editor"; with only an identity the text
                                // starts with those two spaces.
                                String author = "";
                                if(!TextUtils.isEmpty(result.data.user.nickname)){
                                    author = result.data.user.nickname;
                                }
                                if(!TextUtils.isEmpty(result.data.user.identity)){
                                    author += "  ";
                                    author += result.data.user.identity;
                                }
                                tvWorksAuthor.setText(author);
                                // Builds the like and play counts line; with only playNumber the
                                // text starts with the four spaces before the play label.
                                String grade = "";
                                if(!TextUtils.isEmpty(result.data.works.likeNumber)){
                                    grade = "喜欢 " + MessageFormatUtils.getNumberText(result.data.works.likeNumber);
                                }
                                if(!TextUtils.isEmpty(result.data.works.playNumber)){
                                    grade += ("    收听 ");
                                    grade += MessageFormatUtils.getNumberText(result.data.works.playNumber);
                                }
                                tvWorksGrade.setText(grade);
                                // With an empty list the container and models keep whatever they
                                // already held.
                                if(result.data.copyright.size() > 0){
                                    models = result.data.copyright;
                                    // Cleared before adding so a repeated load does not duplicate
                                    // rows.
                                    container.removeAllViews();
                                    for (int i = 0; i < result.data.copyright.size(); i++){
                                        CopyrightModel model = result.data.copyright.get(i);
                                        // Skipping keeps each tag tied to the list index i rather
                                        // than the row position, which getCheckedData relies on to
                                        // map a box back to models.get(i).
                                        if(TextUtils.isEmpty(model.text) || TextUtils.isEmpty(model.status)){
                                            continue;
                                        }
                                        container.addView(getItem(model, "copyright" + i));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast(R.string.load_file);
                    }

                    @Override
                    public void statsError(CopyrightStatuModel result) {
                        closeWaitDialog();
                        if(!TextUtils.isEmpty(result.msg)){
                            showShortToast(result.msg);
                        }else{
                            showShortToast(R.string.load_file);
                        }
                    }
                });
    }

    @OnClick({R.id.btn_back, R.id.btn_finish, R.id.btn_get_income, R.id.text_report})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                openShareDialog();
                break;
            case R.id.btn_get_income:
                // The role check and navigation run inside afterLogin, so nothing moves on until
                // the user is logged in.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        String roles = getCheckedData();
                        // An empty string means no enabled box is checked, so a hint is shown
                        // instead of opening the statement.
                        if(!TextUtils.isEmpty(roles)){
                            Intent intent = new Intent(CopyrightIncomeClaimActivity.this, CopyrightStatementActivity.class);
                            intent.putExtra("roles", roles);
                            intent.putExtra("works_id", worksId);
                            startActivity(intent);
                        }else{
                            showShortToast(R.string.cica_chose_tip);
                        }
                    }
                });
                break;
            case R.id.text_report:
                Intent intent = new Intent(this, FeedBackActivity.class);
                intent.putExtra("id", worksId);
                // FeedBackActivity receives the work id under "id" and type "4".
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void openShareDialog(){
        // All four values must be non-empty; before the first successful load cover, works and
        // share are still null, so a tap does nothing.
        if(!TextUtils.isEmpty(share) && !TextUtils.isEmpty(works) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(cover)){
            if (shareDialog == null) {
                shareDialog = new ShareDialog();
            }
            // Puts the stored nickname and the work title into a fixed invite sentence used as the
            // share title.
            String title = String.format("%s喊你来领取《%s》的版权收入啦", user, works);
            Debug.log("info", "title-----> " + title, getClass());
            Debug.log("info", "cover-----> " + cover, getClass());
            Debug.log("info", "share-----> " + share, getClass());
            shareDialog.setShareMode(4);
            shareDialog.setBundle(ShareParamUtil.makeCopyrightShareParam(title, cover, share));
            shareDialog.show(getFragmentManager(), "copyright_share");
        }
    }

    /**
     * Builds one row of a check box with the role text and a small status label. status decides
     * the state: "1" is checked, disabled and labelled 已认领; "0" is unchecked, disabled and
     * labelled 审核中; "-1" is unchecked, enabled and unlabelled; any other value is unchecked,
     * disabled and unlabelled. Only "-1" rows can be changed by the user. check_tag lets
     * getCheckedData find the box later.
     */
    private View getItem(CopyrightModel model, String check_tag){
        // 15 dp top margin between rows and an 11 dp gap before the label, both converted with the
        // screen density.
        int tb_padding = DisplayUtil.dip2px(15, getResources().getDisplayMetrics().density);
        int cb_margin = DisplayUtil.dip2px(11, getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = tb_padding;
        LinearLayout view = new LinearLayout(this);
        view.setLayoutParams(params);
        view.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox cb_item = null;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cb_item = new CheckBox(this);
        cb_item.setLayoutParams(lp);
        // The leading spaces put a gap between the box drawable and the text.
        cb_item.setText("    " + model.text);
        cb_item.setGravity(Gravity.CENTER_VERTICAL);
        cb_item.setTextColor(ContextCompat.getColor(this, R.color.gray_19));
        cb_item.setButtonDrawable(R.drawable.check_red_selector);
        cb_item.setChecked(TextUtils.equals("1", model.status));
        cb_item.setEnabled(TextUtils.equals("-1", model.status));
        cb_item.setTag(check_tag);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = cb_margin;
        TextView tips = new TextView(this);
        tips.setLayoutParams(lp2);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tips.setTextColor(ContextCompat.getColor(this, R.color.gray_04));
        tips.setText(TextUtils.equals("1", model.status) ? "已认领" : TextUtils.equals("0", model.status) ? "审核中" : "");

        view.addView(cb_item);
        view.addView(tips);
        return view;
    }

    /**
     * Collects the roleId of each enabled, checked box into a comma list. For models with roleIds
     * 5, 6, 7 where boxes 0 and 2 are checked, the loop builds "5,7," and the trailing comma is
     * cut to give "5,7". Returns "" when nothing qualifies or before models is loaded.
     */
    private String getCheckedData(){
        String roles = "";
        if(container != null && models != null && models.size() > 0){
            // items with empty text or status have no check box, so tags may skip indices
            for (int i = 0; i < models.size(); i++){
                CheckBox cb = (CheckBox) container.findViewWithTag("copyright" + i);
                // The isEnabled check drops claimed or pending rows, which are shown checked but
                // locked.
                if(cb != null && cb.isEnabled() && cb.isChecked()){
                    Debug.log("info", models.get(i).text, getClass());
                    roles += models.get(i).roleId;
                    roles += ",";
                }
            }
        }
        if(!TextUtils.isEmpty(roles) && roles.endsWith(",")){
            roles = roles.substring(0, roles.length() - 1);
        }
        Debug.log("info", "roles--------> " + roles);
        return roles;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> value) {
        if(value != null && value.containsKey("action")){
            if(TextUtils.equals(value.get("action"), "apply_success")){
                finish();
            }
        }
    }
}
