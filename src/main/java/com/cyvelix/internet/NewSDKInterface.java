/*
 * Builds the HTTPS endpoint URLs for the SDK's server calls. Each method reads the help address
 * that NetCloud.initUserInfo saved through SDKPreference. It formats that address, with any ids
 * and paging values, into a fixed path under /sdkmobile using positional placeholders. Nothing is
 * sent from here.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.init.UserInfo;
import com.cyvelix.utils.SDKPreference;

public class NewSDKInterface {

    /**
     * One of two upload endpoints: this one targets the kchat path with version=3, while
     * uploadAttachment below targets attachments/create with version=2.
     */
    public static String getUploadAttachmentAPI(Context context) {
        return String.format("https://%1$s/sdkmobile/kchat/upload?version=3", SDKPreference.getUserInfo(context).getHelpAddress());
    }

    public static String getInitTicketUserApi(Context context) {
        return String.format("https://%1$s/sdkmobile/init/verify", SDKPreference.getUserInfo(context).getHelpAddress());
    }

    public static String getInitIMUserApi(Context context) {
        return String.format("https://%1$s/sdkmobile/init/ImUser", SDKPreference.getUserInfo(context).getHelpAddress());
    }

    /**
     * The ticket id is inserted as given, so ticket_id "42" yields a URL ending in
     * /sdkmobile/requests/view?ticket_id=42.
     */
    public static final String getOrderAttribute(Context context,String ticket_id) {
        return String.format("https://%1$s/sdkmobile/requests/view?ticket_id=%2$s", SDKPreference.getUserInfo(context).getHelpAddress(),ticket_id);
    }

    /**
     * The key is inserted verbatim as the query value, and String.format does no URL encoding.
     */
    public static String getSearchDocument(String key, Context context) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/posts/search?query=%2$s", userInfo.getHelpAddress(), key);
    }

    public static String getOrderList(Context context, int nextpage, int pagesize) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/requests/list?page=%2$s&per_page=%3$s", userInfo.getHelpAddress(), nextpage, pagesize);
    }

    /**
     * Create and update share the requests path and differ only in the last segment. Neither URL
     * carries the ticket fields.
     */
    public static String createOrder(Context context) {
  	    return String.format("https://%1$s/sdkmobile/requests/create",SDKPreference.getUserInfo(context).getHelpAddress());
    }
    
    public static String replyOrder(Context context) {
  	    return String.format("https://%1$s/sdkmobile/requests/update",SDKPreference.getUserInfo(context).getHelpAddress());
    }

    /**
     * Unlike the list builders, this one takes Context last; the argument order is orderId, page,
     * pagesize, context.
     */
    public static String getOrderReplyDetail(String orderId, int page, int pagesize, Context context) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/requests/comments?ticket_id=%2$s&page=%3$s&per_page=%4$s", userInfo.getHelpAddress(),
                orderId, page, pagesize);
    }

    public static String getOrderCategoriesList(Context context, int page, int pagesize) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/categories/list?page=%2$s&per_page=%3$s", userInfo.getHelpAddress(), page, pagesize);
    }

    public static String getOrderForumsList(Context context, int page, int pagesize) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/categories/forums?page=%2$s&per_page=%3$s", userInfo.getHelpAddress(), page, pagesize);
    }

    /**
     * The forumId argument fills the category_id parameter of the same forums path that
     * getOrderForumsList pages without a filter.
     */
    public static String getOrderForumsById(String forumId, int page, int pagesize, Context context) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/categories/forums?category_id=%2$s&page=%3$s&per_page=%4$s", userInfo.getHelpAddress(), forumId, page, pagesize);
    }

    /**
     * Likewise, the postId argument fills forum_id, listing that forum's posts page by page.
     */
    public static String getOrderPostById(String postId, int page, int pagesize, Context context) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/forums/posts?forum_id=%2$s&page=%3$s&per_page=%4$s", userInfo.getHelpAddress(), postId, page, pagesize);
    }

    public static String getAllPostsList(Context context, int page, int pagesize) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/posts/list?page=%2$s&per_page=%3$s", userInfo.getHelpAddress(), page, pagesize);
    }

    public static String getPostDetail(String postId, Context context) {
        UserInfo userInfo = SDKPreference.getUserInfo(context);
        return String.format("https://%1$s/sdkmobile/posts/view?post_id=%2$s", userInfo.getHelpAddress(), postId);
    }

    public static String uploadAttachment(Context context) {
        return String.format("https://%1$s/sdkmobile/attachments/create?version=2", SDKPreference.getUserInfo(context).getHelpAddress());
    }

}
