/*
 * Gson target for a user JSON object, with each field bound to the key in its annotation, so Java
 * names can differ from the keys. Most values, counts and times included, are declared as String,
 * so numeric JSON values are kept as text and callers must parse them. Only type is an int, phone
 * is a list, and live is a nested LiveModel.
 */
package com.talbebex.base.model;

import com.google.gson.annotations.SerializedName;
import com.talbebex.live.model.LiveModel;

import java.util.List;

public class UserItem implements BaseModel {
	@SerializedName("tutor_id")
	public String tutorId;

	@SerializedName("score")
	public String score;

	@SerializedName("follow_status")
	public String followStatus;

	@SerializedName("mobile")
	public String mobile;

	@SerializedName("create_time")
	public String create_time;

	@SerializedName("question_price")
	public String question_price;

	@SerializedName("total_price")
	public String totalPrice;

	/**
	 * The key identity_tag feeds userIdentity, while the separate key identity feeds the field
	 * identity.
	 */
	@SerializedName("identity_tag")
	public String userIdentity;

	@SerializedName("identity")
	public String identity;

	@SerializedName("weixin_unionid")
	public String weixin_unionid;

	@SerializedName("star_cover")
	public String star_cover;

	@SerializedName("goods_id")
	public String goodsId;

	@SerializedName("birthday")
	public String birthday;

	@SerializedName("card_id")
	public String cardId;

	@SerializedName("answer_num")
	public String answerNum;

	@SerializedName("followers_count")
	public String followersCount;

	@SerializedName("following_count")
	public String followingCount;

	@SerializedName("desc")
	public String desc;

	/**
	 * The only int field; a JSON value here that is not a number makes Gson fail to parse the
	 * whole object.
	 */
	@SerializedName("type")
	public int user_type;

	@SerializedName("hashtags")
	public String hashtags;

	@SerializedName("gender")
	public String gender;

	@SerializedName("sy_num")
	public String sy_num;

	@SerializedName("last_read_notice_time")
	public String last_read_notice_time;

	@SerializedName("last_read_message_time")
	public String last_read_message_time;

	/**
	 * The key identity_detail is stored in goodAt; renaming the field does not change the key it
	 * reads.
	 */
	@SerializedName("identity_detail")
	public String goodAt;

	@SerializedName("relation")
	public String relation;

	@SerializedName("qq_openid")
	public String qq_openid;

	@SerializedName("share_url")
	public String share_url;

	@SerializedName("nickname")
	public String nickname;

	@SerializedName("name")
	public String name;

	@SerializedName("avatar")
	public String avatar;

	@SerializedName("id")
	public String id;

	@SerializedName("listen_num")
	public String listenNum;

	@SerializedName("profile_bg_img")
	public String profileBgImg;

	/**
	 * Expects a JSON array of strings; a single plain string under this key would not parse into
	 * the list.
	 */
	@SerializedName("phone")
	public List<String> phone;

	@SerializedName("weibo_uid")
	public String weibo_uid;

	/**
	 * Parsed with LiveModel's own field mappings.
	 */
	@SerializedName("live")
    public LiveModel live;

	@SerializedName("member_expiry_time")
    public String member_expiry_time;

}
