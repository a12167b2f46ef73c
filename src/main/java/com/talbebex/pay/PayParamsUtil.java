/*
 * Static builders, each returning a new map of order fields for one kind of purchase, in the form
 * PayApi.createOrder takes. Every map carries the goods or gift id under the key id. Fields
 * checked with TextUtils.isEmpty are left out when empty; the rest are put as given, null
 * included.
 */
package com.talbebex.pay;

import android.text.TextUtils;

import java.util.HashMap;

public class PayParamsUtil {

    /**
     * 购买音轨
     *
     * @param goodsId
     * @param entry_id
     * @param price
     * @return
     */
    public static HashMap<String, String> makeBuyWorkParams(String goodsId, String entry_id, String price) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("id", goodsId);
        // entry_id is optional. When it is empty, the map holds only id and price.
        if (!TextUtils.isEmpty(entry_id)) {
            mParams.put("entry_id", entry_id);
        }
        mParams.put("price", price);
        return mParams;
    }

    /**
     * 购买弹幕
     *
     * @param goodsId
     * @param worksId
     * @param playTime
     * @return
     */
    public static HashMap<String, String> makeBuyDanmakuParams(String goodsId, String worksId, String playTime, String danmakuContent) {
        // All four keys are put as given, with no empty checks; the gift builder below does the
        // same.
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("id", goodsId);
        mParams.put("works_id", worksId);
        mParams.put("play_time", playTime);
        mParams.put("danmaku_content", danmakuContent);
        return mParams;
    }

    /**
     * 赠送礼物
     *
     * @param goodsId
     * @param worksId
     * @param num
     * @param playTime
     * @return
     */
    public static HashMap<String, String> makeBuyGiftParams(String goodsId, String worksId, String num, String playTime) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("id", goodsId);
        mParams.put("works_id", worksId);
        mParams.put("num", num);
        mParams.put("play_time", playTime);
        return mParams;
    }

    /**
     * 支付问答
     * @param goodsId
     * @param workId
     * @param entryId
     * @param question
     * @param tutorUserId
     * @param isOpen
     * @return
     */
    public static HashMap<String, String> makeBuyTutorQuestion(String goodsId,String workId,String entryId,String question , String tutorUserId,String isOpen,String questionType) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("id", goodsId);
        // works_id and entry_id are optional. question, tutor_user_id, is_open and question_type
        // are always put, even when null.
        if(!TextUtils.isEmpty(workId)){
            mParams.put("works_id", workId);
        }
        if(!TextUtils.isEmpty(entryId)){
            mParams.put("entry_id", entryId);
        }
        mParams.put("question", question);
        mParams.put("tutor_user_id", tutorUserId);
        mParams.put("is_open", isOpen);
        mParams.put("question_type", questionType);
        return mParams;
    }

    /**
     * The only builder with a single key, for goods bought by id alone.
     */
    public static HashMap<String, String> makeBuyVirturlGoods(String goodsId) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("id", goodsId);
        return mParams;
    }

    /**
     * The argument order differs from the key order: giftId goes under id and roomId under
     * liveshow_id.
     */
    public static HashMap<String, String> makeLiveGiftOrder(String roomId, String giftId, String num) {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("id", giftId);
        mParams.put("liveshow_id", roomId);
        mParams.put("num", num);
        return mParams;
    }
}
