/*
 * Keeps the signed-in user's profile, counters, feature flags and settings in a single private
 * preferences file, each value under its own fixed key and reached through a pair of static
 * set/get methods. Every method goes through getPrefrence, so all pairs share one store and any
 * caller with a Context sees the others' writes. For a missing key, getters return a per-key
 * default instead of throwing: an empty string, "0", "-1", null, 0, true or false depending on the
 * pair. Login state is derived from the stored token rather than kept as its own flag. Most writes
 * use commit and a few use apply.
 */
package com.talbebex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TalbeBexSharedPrefrence {


    /**
     * Opens the one preferences file that every method uses, and MODE_PRIVATE limits it to this
     * app. The framework hands back the same SharedPreferences instance for the same name within a
     * process. Calling this on every get or set therefore does not reopen the file, and a value
     * written through any method is visible to all the others at once.
     */
    private static SharedPreferences getPrefrence(Context mContext) {
        SharedPreferences prefrence = mContext.getSharedPreferences("fill_suiyue", Context.MODE_PRIVATE);
        return prefrence;

    }


    public static void setToken(Context mContext, String token) {
        SharedPreferences prefrence = getPrefrence(mContext);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded. That boolean is not checked here, and calling this on the main thread blocks
        // it for the duration of the write.
        prefrence.edit().putString("token", token).commit();

    }

    public static String getToken(Context mContext) {
        // An empty string comes back both when no token was ever stored and when an empty one was
        // stored, and getIsLogin relies on that.
        return getPrefrence(mContext).getString("token", "");

    }

    public static void setNickname(Context context, String nickname) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putString("nickname", nickname).commit();
    }

    public static String getNickname(Context context) {
        return getPrefrence(context).getString("nickname", "");

    }

    public static void setGender(Context context, String gender) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putString("gender", gender).commit();
    }

    public static String getGender(Context context){
        return getPrefrence(context).getString("gender", "");
    }

    public static void setAvatar(Context context, String avatar) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putString("avatar", avatar).commit();
    }

    public static String getAvatar(Context context){
        return getPrefrence(context).getString("avatar", "");
    }

    public static void setChatToken(Context context, String token){
        // Unlike most setters here, this uses apply, which updates the in-memory copy at once and
        // writes the file in the background. A following getChatToken sees the new value even
        // before it reaches disk.
        getPrefrence(context).edit().putString("chat_token", token).apply();
    }

    public static String getChatToken(Context context){
        return getPrefrence(context).getString("chat_token","");
    }

    /**
     * The id arrives as a string but is stored as an int. Null or "" becomes 0 and "12" becomes
     * 12. Text such as "12a", or a number beyond int range, makes Integer.parseInt throw
     * NumberFormatException before anything is written.
     */
    public static void setTutorId(Context context, String id){
        if (!TextUtils.isEmpty(id)){
            getPrefrence(context).edit().putInt("tutor_id",Integer.parseInt(id)).commit();
        }else {
            getPrefrence(context).edit().putInt("tutor_id",0).commit();
        }
    }

    /**
     * 0 is returned both for a missing key and for an id cleared with an empty string, so callers
     * cannot tell the two apart.
     */
    public static int getTutorId(Context context){
        return getPrefrence(context).getInt("tutor_id",0);
    }

    /**
     * Login is inferred from the token alone, and TextUtils.isEmpty treats null and "" alike. A
     * stored "abc" gives true, while a missing or empty token gives false. Calling
     * setToken(context, "") therefore counts as logged out for this check.
     */
    public static Boolean getIsLogin(Context context) {
        String token = getToken(context);
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putString("user_id", userId).commit();
    }

    public static String getUserId(Context context) {
        return getPrefrence(context).getString("user_id", "");

    }

    public static void setVMoney(Context context, String money) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putString("v_money", money).commit();
    }

    public static String getVMoney(Context context) {
        return getPrefrence(context).getString("v_money", "");

    }

    public static void setAuthStatus(Context context, String authStatus) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putString("auth_status", authStatus).commit();
    }

    public static String getAuthStatus(Context context) {
        return getPrefrence(context).getString("auth_status", "");

    }

    /**
     * Kept under a different key from new_version_code further down. The two are read and written
     * independently, and any comparison between them is left to callers.
     */
    public static void setVersionCode(Context context, int currentCode) {
        SharedPreferences prefrence = getPrefrence(context);
        prefrence.edit().putInt("version_code", currentCode).commit();
    }

    public static int getVersionCode(Context context) {
        // getInt throws ClassCastException if this key was ever written as another type. Each key
        // must keep the type its setter uses.
        return getPrefrence(context).getInt("version_code", 0);

    }

    public static void setShareId(Context context, String share) {
        getPrefrence(context).edit().putString("share_id", share).commit();

    }

    /**
     * Unlike most string getters here, this one defaults to null, so callers must check for null
     * rather than for an empty string.
     */
    public static String getShareId(Context context) {
        return getPrefrence(context).getString("share_id", null);

    }

    public static void setUntreatNum(Context context, int untreatNum) {
        getPrefrence(context).edit().putInt("untreat_num", untreatNum).commit();

    }

    public static int getUntreatNum(Context context) {
        return getPrefrence(context).getInt("untreat_num", 0);

    }

    public static void setRevenue(Context context, String rasRevenue) {
        getPrefrence(context).edit().putString("revenue", rasRevenue).commit();

    }

    /**
     * A missing revenue reads as "0" rather than "", so the result can be shown or parsed as a
     * number without an empty check. The value is still a string, and setRevenue stores whatever
     * text it is given.
     */
    public static String getRevenue(Context context) {
        return getPrefrence(context).getString("revenue", "0");

    }

    /**
     * The permission flags work one way. getPermissionAudio defaults to true, this setter can only
     * store false, and nothing in this class writes true back. Once called, the flag stays false
     * until the app's data is cleared. The phone-state, SD card and camera pairs below follow the
     * same pattern.
     */
    public static void setPermissionAudio(Context context) {
        getPrefrence(context).edit().putBoolean("permission_audio", false).commit();
    }

    public static boolean getPermissionAudio(Context context) {
        return getPrefrence(context).getBoolean("permission_audio", true);
    }

    public static void setPermissionPhoneState(Context context) {
        getPrefrence(context).edit().putBoolean("permission_phone_state", false).commit();
    }

    public static boolean getPermissionPhoneState(Context context) {
        return getPrefrence(context).getBoolean("permission_phone_state", true);
    }

    public static void setPermissionSDCard(Context context) {
        getPrefrence(context).edit().putBoolean("permission_sdcard", false).commit();
    }

    public static boolean getPermissionSDCard(Context context) {
        return getPrefrence(context).getBoolean("permission_sdcard", true);
    }

    public static void setPermissionCamera(Context context) {
        getPrefrence(context).edit().putBoolean("permission_camera", false).commit();
    }

    public static boolean getPermissionCamera(Context context) {
        return getPrefrence(context).getBoolean("permission_camera", true);
    }


    /**
     * This is the mirror image of the permission flags: the default is false and this setter can
     * only store true.
     */
    public static void setIsShortCuted(Context context) {
        getPrefrence(context).edit().putBoolean("sy_shortcut", true).commit();
    }

    public static boolean getIsShortCuted(Context context) {
        return getPrefrence(context).getBoolean("sy_shortcut", false);
    }

    public static void setUUID(Context context, String uuid) {
        getPrefrence(context).edit().putString("sy_uuid", uuid).commit();
    }

    public static String getUUID(Context context) {
        return getPrefrence(context).getString("sy_uuid", "");
    }



    //判断“录制”页面是否显示过讲解层
    public static void setRecordLayerShowed(Context mContext, boolean isShowed) {
        SharedPreferences prefrence = getPrefrence(mContext);
        prefrence.edit().putBoolean("RecordLayerShowed", isShowed).commit();

    }
    /**
     * Defaults to false, so the layer counts as not yet shown until setRecordLayerShowed(context,
     * true) is called.
     */
    public static boolean getRecordLayerShowed(Context mContext) {
        return getPrefrence(mContext).getBoolean("RecordLayerShowed", false);

    }

    /**
     * 聚焦tip
     * @param mContext
     * @param isShowed true 显示
     */
    public static void setShowFocusTip(Context mContext, boolean isShowed) {
        SharedPreferences prefrence = getPrefrence(mContext);
        prefrence.edit().putBoolean("show_focus_new_tip", isShowed).commit();

    }
    /**
     * Defaults to true, the opposite of getRecordLayerShowed, because this key records whether to
     * show the tip rather than whether it was shown. A fresh install therefore shows it.
     */
    public static boolean getShowFocusTip(Context mContext) {
        return getPrefrence(mContext).getBoolean("show_focus_new_tip", true);

    }

    /**
     *最新版本号
     * @param mContext
     * @param versionCode
     */
    public static void setNewVersionCode(Context mContext,int versionCode) {
        SharedPreferences prefrence = getPrefrence(mContext);
        prefrence.edit().putInt("new_version_code", versionCode).commit();

    }
    public static int getNewVersionCode(Context mContext) {
        return getPrefrence(mContext).getInt("new_version_code", 0);

    }

    /**
     * 存储@我的未读数
     * @param mContext
     * @param unReadNum
     */
    public static void setUnreadMessageAboutMe(Context mContext,int unReadNum){
        getPrefrence(mContext).edit().putInt("unread_abut_me", unReadNum).commit();
    }
    /**
     * Counts here are plain ints replaced wholesale, and nothing in this class increments them. A
     * caller adding one must read the value, add to it and write it back.
     */
    public static int getUnreadMessageAboutMe(Context mContext){
        return getPrefrence(mContext).getInt("unread_abut_me", 0);
    }

    /**
     * 存储系统未读消息数
     * @param mContext
     * @param unReadNum
     */
    public static void setUnreadSystem(Context mContext,int unReadNum){
        getPrefrence(mContext).edit().putInt("unread_system", unReadNum).commit();
    }
    public static int getUnreadSystem(Context mContext){
        return getPrefrence(mContext).getInt("unread_system", 0);
    }

    /**
     * 存 测试环境
     * @param context
     */
    public static void setDebugApiEnvirment(Context context,String urlType){
        getPrefrence(context).edit().putString("debug_api_choose",urlType).commit();
    }
    /**
     * An empty string means no environment was chosen. Otherwise the stored value is whatever
     * string the caller passed, stored as given.
     */
    public static String getDebugApiEnvirment(Context context){
        return getPrefrence(context).getString("debug_api_choose","");
    }

    /**
     * 存 用户身份标识
     * @param context
     */
    public static void setIdentityTag(Context context,String identityKind){
        getPrefrence(context).edit().putString("user_identity",identityKind).commit();
    }
    /**
     * This getter and the score, new-follower, follower and attention getters below default to
     * null, not "". A missing value needs a null check before use.
     */
    public static String getIdentityTag(Context context){
        return getPrefrence(context).getString("user_identity",null);
    }

    /**
     * 存 【用户积分】
     * @param context
     */
    public static void setUserScore(Context context,String score){
        getPrefrence(context).edit().putString("user_score",score).commit();
    }
    public static String getUserScore(Context context){
        return getPrefrence(context).getString("user_score",null);
    }

    /**
     *  存 【用户新增粉丝】
     * @param context
     */
    public static void setNewFollower(Context context,String newFollower){
        getPrefrence(context).edit().putString("new_follower",newFollower).commit();
    }
    public static String getNewFollower(Context context){
        return getPrefrence(context).getString("new_follower",null);
    }

    /**
     *  存 【用户的粉丝】
     * @param context
     */
    public static void setFollower(Context context,String fans){
        getPrefrence(context).edit().putString("fans_num",fans).commit();
    }
    public static String getFollower(Context context){
        return getPrefrence(context).getString("fans_num",null);
    }

    /**
     *  存 【用户的关注】
     * @param context
     */
    public static void setAttentionNum(Context context,String attention){
        getPrefrence(context).edit().putString("attention_Num",attention).commit();
    }
    public static String getAttentionNum(Context context){
        return getPrefrence(context).getString("attention_Num",null);
    }


    /**
     * 存储评论 未读数
     * @param mContext
     * @param commentNum
     */
    public static void setUnreadCommentNum(Context mContext,int commentNum){
        getPrefrence(mContext).edit().putInt("unread_comment_num", commentNum).commit();
    }
    public static int getUnreadCommentNum(Context mContext){
        return getPrefrence(mContext).getInt("unread_comment_num", 0);
    }

    /**
     * 设备IMEI
     * @param context
     * @param IMEI
     */
    public static void setIMEI(Context context, String IMEI){
        getPrefrence(context).edit().putString("device_imei",IMEI).commit();
    }
    public static String getIMEI(Context context){
        return getPrefrence(context).getString("device_imei","");
    }

    public static void setIsDeviceActive(Context context,boolean isActive){
        getPrefrence(context).edit().putBoolean("device_active",isActive).commit();
    }
    /**
     * The setter and getter names differ (setIsDeviceActive, getIsDeviceActived), but both use the
     * key device_active. The default is false.
     */
    public static boolean getIsDeviceActived(Context context){
        return getPrefrence(context).getBoolean("device_active",false);
    }

    public static void setIsPhoneLogin(Context context,boolean phoneLogin){
        getPrefrence(context).edit().putBoolean("phone_login",phoneLogin).commit();
    }

    public static void setPatchVer(Context context,String patchVer){
        getPrefrence(context).edit().putString("patch_version",patchVer).apply();
    }
    /**
     * When no patch version was stored, this returns the string "-1", not "" or null. setPatchVer
     * uses apply, so the new value is readable immediately even while the disk write is pending.
     */
    public static String getPatchVer(Context context){
        return getPrefrence(context).getString("patch_version","-1");
    }

    public static void setChannelUpdateNum(Context context,int num){
        getPrefrence(context).edit().putInt("channel_num",num).commit();
    }
    public static int getChannelUpdateNum(Context context){
        return getPrefrence(context).getInt("channel_num",0);
    }

    public static void setChannelUpdateWorksNum(Context context,int num){
        getPrefrence(context).edit().putInt("channel_works_num",num).commit();
    }
    public static int getChannelUpdateWorksNum(Context context){
        return getPrefrence(context).getInt("channel_works_num",0);
    }

    public static void setUserMobile(Context context,String mobile){
        getPrefrence(context).edit().putString("current_mobile",mobile).commit();
    }
    public static String getUserMobile(Context context){
        return getPrefrence(context).getString("current_mobile","");
    }

    /**
     * This is another one-way flag: the getter defaults to true and this setter can only store
     * false.
     */
    public static void setContactsPermission(Context context){
        getPrefrence(context).edit().putBoolean("contacts_permission",false).commit();
    }
    public static boolean getContactsPermission(Context context){
        return getPrefrence(context).getBoolean("contacts_permission",true);
    }

    /**
     * 是否要显示推荐页
     * @param context
     */
    public static void setShowRecommedPage(Context context){
        // Same one-way pattern as the permission flags, but written with apply. The in-memory
        // value changes immediately, and the disk write happens in the background.
        // setShowInterestPage below works the same way.
        getPrefrence(context).edit().putBoolean("show_recommend_page", false).apply();
    }
    public static boolean getShowRecommedPage(Context context){
        return getPrefrence(context).getBoolean("show_recommend_page", true);
    }

    /**
     * 是否要显示兴趣标签页
     * @param context
     */
    public static void setShowInterestPage(Context context){
        getPrefrence(context).edit().putBoolean("show_interest_page", false).apply();
    }
    public static boolean getShowInterestPage(Context context){
        return getPrefrence(context).getBoolean("show_interest_page", true);
    }

    /**
     * 发布动态是否成功
     * @param context
     * @param isSuccess
     */
    public static void setPublishDynamicSuccess(Context context, boolean isSuccess){
        getPrefrence(context).edit().putBoolean("publish_dynamic_success", isSuccess).commit();
    }
    /**
     * Defaults to true, so before any publish attempt is recorded, the last publish counts as
     * successful.
     */
    public static boolean getPublishDynamicSuccess(Context context){
        return getPrefrence(context).getBoolean("publish_dynamic_success", true);
    }

    /**
     * 首页引导是否已显示过
     * @param context
     * @param isChecked
     */
    public static void setMainGuidShowed(Context context, boolean isChecked){
        getPrefrence(context).edit().putBoolean("main_guid_showed", isChecked).commit();
    }
    public static boolean getMainGuidShowed(Context context){
        return getPrefrence(context).getBoolean("main_guid_showed", false);
    }

    /**
     * 存储消息推送开关 false：关闭推送
     * @param context
     * @param rongPush
     */
    public static void setRongPushEnable(Context context, boolean rongPush){
        // Written with apply. The getter defaults to true, so push counts as enabled until false
        // is stored.
        getPrefrence(context).edit().putBoolean("rong_push_enable",rongPush).apply();
    }
    public static boolean getRongPushEnable(Context context){
        return getPrefrence(context).getBoolean("rong_push_enable", true);
    }
    /**
     * 存储接收消息开关 false：关闭接收消息
     * @param context
     * @param receiveMessage
     */
    public static void setReceiveMessage(Context context, boolean receiveMessage){
        getPrefrence(context).edit().putBoolean("receive_message",receiveMessage).commit();
    }
    public static boolean getReceiveMessage(Context context){
        return getPrefrence(context).getBoolean("receive_message", true);
    }

    /**
     * 存储是否接收私信消息 （关闭后不再接受 私信消息）
     * @param context
     * @param receiveLetter
     */
    public static void setReceiveLetter(Context context, boolean receiveLetter){
        getPrefrence(context).edit().putBoolean("receive_letter",receiveLetter).commit();
    }
    /**
     * Each receive switch in this group defaults to true, so every kind of message is accepted
     * until one is turned off. The switches are stored under separate keys, and this class does
     * not combine them.
     */
    public static boolean getReceiveLetter(Context context){
        return getPrefrence(context).getBoolean("receive_letter", true);
    }

    /**
     * 存储是否接收文字 消息 （关闭后不再接受 文字消息）
     * @param context
     * @param receiveWords
     */
    public static void setReceiveWords(Context context, boolean receiveWords){
        getPrefrence(context).edit().putBoolean("receive_words",receiveWords).commit();
    }
    public static boolean getReceiveWords(Context context){
        return getPrefrence(context).getBoolean("receive_words", true);
    }

    /**
     * 存储是否接收声音 消息 （关闭后不再接受 声音消息）
     * @param context
     * @param receiveVoice
     */
    public static void setReceiveVoice(Context context, boolean receiveVoice){
        getPrefrence(context).edit().putBoolean("receive_voice",receiveVoice).commit();
    }
    public static boolean getReceiveVoice(Context context){
        return getPrefrence(context).getBoolean("receive_voice", true);
    }

    /**
     * 存储是否允许被提问
     * @param context
     * @param askMe
     */
    public static void setAskMe(Context context, boolean askMe){
        getPrefrence(context).edit().putBoolean("ask_me",askMe).commit();
    }
    public static boolean getAskMe(Context context){
        return getPrefrence(context).getBoolean("ask_me", true);
    }

    /**
     * 存储直播头像是否改变了
     * @param context
     * @param isChanged
     */
    public static void setLiveAvatar(Context context, boolean isChanged){
        getPrefrence(context).edit().putBoolean("live_change_avatar",isChanged).commit();
    }
    /**
     * Reads the key written by setLiveAvatar, even though the getter's name adds "Changed". The
     * default is false.
     */
    public static boolean getLiveAvatarChanged(Context context){
        return getPrefrence(context).getBoolean("live_change_avatar", false);
    }

    /**
     * 存储直播的未读数
     * @param context
     * @param num
     */
    public static void setLiveShow(Context context, String num){
        getPrefrence(context).edit().putString("live_show",num).commit();
    }
    public static String getLiveShow(Context context){
        // Like getGroupUnreadNum below, a missing count reads as the string "0". The count is
        // stored as text, so callers parse it, and a non-numeric stored value comes back
        // unchanged.
        return getPrefrence(context).getString("live_show", "0");
    }

    public static void setGroupUnreadNum(Context context, String num){
        getPrefrence(context).edit().putString("group_unread",num).commit();
    }
    public static String getGroupUnreadNum(Context context){
        return getPrefrence(context).getString("group_unread", "0");
    }



    public static void setSyNum(Context context, String num) {
        SharedPreferences preferences = getPrefrence(context);
        preferences.edit().putString("sy_num",num).commit();
    }
    /**
     * An absent sy_num reads back as "", unlike the live and group counts above, which default to
     * "0".
     */
    public static String getSyNum(Context context){
        return getPrefrence(context).getString("sy_num", "");
    }

}
