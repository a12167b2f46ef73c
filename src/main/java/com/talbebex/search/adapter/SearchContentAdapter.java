/*
 * Shows mixed search results in one list, choosing a row layout from each entity's item type: 0
 * for works, 1 for live users, 2 for variety albums. convert reads the type and then only the
 * matching model from the entity, fills text (much of it passed through Html.fromHtml) and images,
 * and registers child views for click callbacks. Works titles go through MyTagHandler, so tags the
 * HTML parser does not handle itself show as literal text. Each branch only touches views of its
 * own layout.
 */
package com.talbebex.search.adapter;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.search.SearchContentEntity;
import com.talbebex.search.model.AlbumModel;
import com.talbebex.search.model.LiveShowModel;
import com.talbebex.search.model.WorkListBean;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

import java.util.List;

import org.xml.sax.XMLReader;

public class SearchContentAdapter extends BaseMultiItemQuickAdapter<SearchContentEntity, BaseViewHolder> {

    /**
     * The list is passed to the base adapter, and each type number is bound to its layout here; an
     * entity whose type has no entry here gets no layout from these calls.
     */
    public SearchContentAdapter(List<SearchContentEntity> data) {
        super(data);
        addItemType(1, R.layout.item_search_live);
        addItemType(2, R.layout.item_search_variety);
        addItemType(0, R.layout.item_search_works);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchContentEntity item) {
        if (helper == null || item == null) {
            return;
        }
        // All three models are read up front, but each branch only uses the one matching its type;
        // the others may be null.
        int itemType = item.getItemType();
        WorkListBean worksBean = item.getWorksBean();
        AlbumModel albumBean = item.getAlbumBean();
        LiveShowModel liveModel = item.getLiveModel();

        // Works row: the views are looked up even when worksBean is null, and the cl_works click
        // is registered in both cases.
        if (itemType == 0) {
            SimpleDraweeView sdvWorksCover = (SimpleDraweeView) helper.getView(R.id.sdv_works_cover);
            TextView tvWorksTag = (TextView) helper.getView(R.id.tv_works_tag);
            if (worksBean != null) {
                String coverPhoto = worksBean.cover_photo;
                String uploadPerson = worksBean.upload_person;
                String worksTitle = worksBean.work_title;
                String worksTag = worksBean.work_tag;
                String fileLong = worksBean.file_long;

                // The cover is passed without an emptiness check, unlike the other branches, so
                // FrescoUtils receives whatever the field holds.
                FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, sdvWorksCover);
                // The title is parsed with MyTagHandler, so a tag such as <em> that the parser
                // does not handle itself is kept as visible "<em>" text in the row.
                helper.setText(R.id.tv_works_name, Html.fromHtml(worksTitle, null, new MyTagHandler()));
                helper.setText(R.id.tv_works_author, Html.fromHtml(uploadPerson));
                // The tag label is made INVISIBLE rather than GONE when empty, so it still takes
                // its space in the layout.
                if (!TextUtils.isEmpty(worksTag)) {
                    tvWorksTag.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_works_tag, Html.fromHtml(worksTag));
                } else {
                    tvWorksTag.setVisibility(View.INVISIBLE);
                }
                // The file length string is turned into the play-time text by StringUtil.getDate.
                helper.setText(R.id.tv_play_time, StringUtil.getDate(fileLong));
            }
            //点击事件
            helper.addOnClickListener(R.id.cl_works);

        } else if (itemType == 1) {
            // Live row: nothing is bound and no clicks are registered when liveModel is null.
            if (liveModel != null) {
                RoundImageView ivUserHead = (RoundImageView) helper.getView(R.id.iv_user_head);
                UserItem userInfo = liveModel.userInfo;

                // The nickname view shows artistName from the live model, not the nickname in
                // userInfo, which is only handed to the head view when there is no avatar.
                helper.setText(R.id.tv_nickname, Html.fromHtml(liveModel.artistName));
                if (userInfo != null) {
                    String avatar = userInfo.avatar;
                    String nickname = userInfo.nickname;
                    String id = userInfo.id;
                    String tutorId = userInfo.tutorId;
                    String gender = userInfo.gender;
                    String identity = userInfo.identity;

                    // With an avatar the image is loaded into the head view; otherwise the head
                    // view gets the user id and nickname instead.
                    if (!TextUtils.isEmpty(avatar)) {
                        FrescoUtils.loadImage(mContext, avatar, R.mipmap.video_feed_def_icon, ivUserHead);
                    } else {
                        ivUserHead.setUserId(id);
                        ivUserHead.setText(nickname);
                    }
                    // The auth badge shows only when tutorId converts to a positive integer
                    // through MessageFormatUtils.getInteger.
                    if (MessageFormatUtils.getInteger(tutorId) > 0) {
                        helper.setVisible(R.id.iv_auth, true);
                    } else {
                        helper.setVisible(R.id.iv_auth, false);
                    }
                    // Only a gender of exactly "1" picks the man icon; any other value, null
                    // included, picks the women icon.
                    if (TextUtils.equals(gender, "1")) {
                        helper.setImageResource(R.id.iv_gender, R.mipmap.icon_man);
                    } else {
                        helper.setImageResource(R.id.iv_gender, R.mipmap.icon_women);
                    }
                    helper.setText(R.id.tv_identity, identity);
                }
                //点击事件
                helper.addOnClickListener(R.id.rl_live_root)
                        .addOnClickListener(R.id.iv_user_head)
                        .addOnClickListener(R.id.tv_nickname)
                        .addOnClickListener(R.id.tv_identity);
            }
        } else if (itemType == 2) {
            // Album row: cover, title, author nickname, related stars and up to two episode lines
            // are bound, and nothing is done when albumBean is null.
            if (albumBean != null) {
                String coverPhoto = albumBean.cover;
                String title = albumBean.title;
                List<String> relatedStar = albumBean.relatedStar;
                UserItem userInfo = albumBean.userInfo;

                SimpleDraweeView sdvImg = (SimpleDraweeView) helper.getView(R.id.sdv_img);
                if (!TextUtils.isEmpty(coverPhoto)) {
                    FrescoUtils.loadImage(mContext, coverPhoto, R.mipmap.video_feed_def_icon, sdvImg);
                }
                helper.setText(R.id.tv_variety_name, Html.fromHtml(title));
                // Without userInfo the author text is set to null, which blanks the view.
                helper.setText(R.id.tv_author, userInfo != null ? Html.fromHtml(userInfo.nickname) : null);
                // Star names are joined with "、" and no separator after the last, so ["A", "B",
                // "C"] becomes "A、B、C"; an empty or null list leaves tv_related_star unchanged.
                if (relatedStar != null && relatedStar.size() > 0) {
                    StringBuilder star = new StringBuilder();
                    for (int i = 0; i < relatedStar.size(); i++) {
                        String starString = relatedStar.get(i);
                        star.append(starString);
                        if (i < relatedStar.size() - 1) {
                            star.append("、");
                        }
                    }
                    helper.setText(R.id.tv_related_star, star);
                }
                // The episode count picks how many program lines and whether the "more" view are
                // shown: one list item shows only the first line, two show both lines, and three
                // or more show both lines plus tv_more.
                List<WorkListBean> worksList = albumBean.worksList;
                if (worksList != null && worksList.size() > 0) {
                    // A single episode hides the second line and "more"; the first line is built
                    // as periodTitle + "第" + period + "期：" + title, so period title "P", empty
                    // album_period and title "T" give "P第1期：T".
                    if (worksList.size() == 1) {
                        helper.setVisible(R.id.tv_program_sec, false);
                        helper.setVisible(R.id.tv_more, false);
                        WorkListBean workListBean = worksList.get(0);
                        if (workListBean != null) {
                            String periodTitle = workListBean.period_title;
                            String albumPeriod = workListBean.album_period;
                            String albumTitle = workListBean.title;
                            helper.setVisible(R.id.tv_program_fir, true);
                            helper.setText(R.id.tv_program_fir,
                                    periodTitle + "第"
                                            + (TextUtils.isEmpty(albumPeriod) ? "1" : albumPeriod)
                                            + "期：" + albumTitle);
                        }
                    } else if (worksList.size() == 2) {
                        // With exactly two episodes the "more" view is hidden and both lines are
                        // filled.
                        helper.setVisible(R.id.tv_more, false);
                        WorkListBean workListBean = worksList.get(0);
                        if (workListBean != null) {
                            String periodTitle = workListBean.period_title;
                            String albumPeriod = workListBean.album_period;
                            String albumTitle = workListBean.title;
                            helper.setVisible(R.id.tv_program_fir, true);
                            helper.setText(R.id.tv_program_fir,
                                    periodTitle + "第"
                                            + (TextUtils.isEmpty(albumPeriod) ? "1" : albumPeriod)
                                            + "期：" + albumTitle);
                        }
                        // For the second line an empty album_period defaults to "2", matching its
                        // position in the list.
                        WorkListBean workListBean1 = worksList.get(1);
                        if (workListBean1 != null) {
                            String periodTitle = workListBean1.period_title;
                            String albumPeriod = workListBean1.album_period;
                            String albumTitle = workListBean1.title;
                            helper.setVisible(R.id.tv_program_sec, true);
                            helper.setText(R.id.tv_program_sec,
                                    periodTitle + "第"
                                            + (TextUtils.isEmpty(albumPeriod) ? "2" : albumPeriod)
                                            + "期：" + albumTitle);
                        }
                    } else if (worksList.size() >= 3) {
                        // Three or more episodes show only the first two, with the same "1" and
                        // "2" defaults, and then reveal tv_more.
                        WorkListBean workListBean = worksList.get(0);
                        if (workListBean != null) {
                            String periodTitle = workListBean.period_title;
                            String albumPeriod = workListBean.album_period;
                            String albumTitle = workListBean.title;
                            helper.setVisible(R.id.tv_program_fir, true);
                            helper.setText(R.id.tv_program_fir,
                                    periodTitle + "第"
                                            + (TextUtils.isEmpty(albumPeriod) ? "1" : albumPeriod)
                                            + "期：" + albumTitle);
                        }

                        WorkListBean workListBean1 = worksList.get(1);
                        if (workListBean1 != null) {
                            String periodTitle = workListBean1.period_title;
                            String albumPeriod = workListBean1.album_period;
                            String albumTitle = workListBean1.title;
                            helper.setVisible(R.id.tv_program_sec, true);
                            helper.setText(R.id.tv_program_sec,
                                    periodTitle + "第"
                                            + (TextUtils.isEmpty(albumPeriod) ? "2" : albumPeriod)
                                            + "期：" + albumTitle);
                        }
                        helper.setVisible(R.id.tv_more, true);
                    }
                } else {
                    // An empty or null episode list hides both program lines and the "more" view.
                    helper.setVisible(R.id.tv_program_fir, false);
                    helper.setVisible(R.id.tv_program_sec, false);
                    helper.setVisible(R.id.tv_more, false);
                }
                //点击事件
                helper.addOnClickListener(R.id.tv_play)
                        .addOnClickListener(R.id.tv_program_fir)
                        .addOnClickListener(R.id.tv_program_sec)
                        .addOnClickListener(R.id.tv_more)
                        .addOnClickListener(R.id.ll_root);
            }
        }
    }

    /**
     * Html.fromHtml calls this only for tags its own parser does not handle; it appends each
     * opening tag back into the text as literal "<tag>", so unknown markup stays visible.
     */
    class MyTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Closing tags and empty tag names are ignored, so "<x>a</x>" becomes "<x>a" in the
            // output.
            if (!TextUtils.isEmpty(tag) && opening) {
                // The html and body wrapper tags are skipped so they never appear as text.
                if (!(TextUtils.equals(tag, "html") || TextUtils.equals(tag, "body"))) {
                    output.append("<" + tag + ">", 0, ("<" + tag + ">").length());
                }
            }
        }
    }
}
