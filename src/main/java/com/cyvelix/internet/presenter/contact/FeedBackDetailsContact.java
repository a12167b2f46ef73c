/*
 * Loads a ticket's reply thread, posts replies and uploads attachments for a
 * FeedBackDetailsResponseAPI supplied at construction. Each public request hands
 * HttpRequestManager an HttpSubscriber. Its callback routes a transport error to onRequestError
 * and a reply body to one of three parsers. The parsers treat a present "error" key as a
 * server-side failure. Otherwise they build Requester, Comment or Attachment models through
 * ModelManager before calling the matching load method. Parse failures are only logged, leaving
 * the response API without a callback for that request.
 */
package com.cyvelix.internet.presenter.contact;

import android.content.Context;

import com.cyvelix.internet.HttpRequestManager;
import com.cyvelix.internet.api.HttpResultCallBack;
import com.cyvelix.internet.presenter.response.FeedBackDetailsResponseAPI;
import com.cyvelix.internet.request.FeedBackDetailsPresenter;
import com.cyvelix.internet.subscriber.HttpSubscriber;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.Requester;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.model.service.ModelManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackDetailsContact extends BaseContact implements FeedBackDetailsPresenter {

    private FeedBackDetailsResponseAPI responseAPI;

    public FeedBackDetailsContact(Context context, FeedBackDetailsResponseAPI responseAPI) {
        super(context);
        this.responseAPI = responseAPI;
    }


    /**
     * Transport errors reach the response API through its no-argument onError, if a response API
     * was given.
     */
    public void onRequestError(String msg) {
        if (responseAPI != null) {
            responseAPI.onError();
        }
    }

    /**
     * With an "error" key, the page number stays 0, the comment list stays empty and the requester
     * stays null, so only the code and message carry information. Otherwise next_page, the
     * "request" object and the "comments" array fill the page, and the code is set to 0 only after
     * those models are built.
     */
    public void onLoadGetTicketReplyDetailData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            List<Comment> commentList = new ArrayList<>();
            int nextPage = 0;
            Requester requester = null;
            if (jsonObject.has("error")) {
                resultCode = jsonObject.getInt("error");
                resultMessage = KFSDKEntityBuilder.safeGet(jsonObject, "message");
            } else {

                nextPage = KFSDKEntityBuilder.safeInt(jsonObject, "next_page");
                requester = ModelManager.getInstance().buildRequester(KFSDKEntityBuilder.safeObject(jsonObject, "request").toString());
                JSONArray commentArray = KFSDKEntityBuilder.safeArray(jsonObject, "comments");
                commentList.addAll(ModelManager.getInstance().getCommentList(commentArray));
                resultCode = 0;
            }
            if (responseAPI != null) {
                responseAPI.loadTicketReplyDetailData(resultCode, resultMessage, nextPage, commentList, requester);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same contract as FeedBackContact.onUploadAttachment. "error" must be present or
     * the reply is dropped, attachments come from "datas" only on code 0, and the uploaded File is
     * returned with the result. The locals shadow the inherited fields.
     */
    public void onLoadUploadAttachmentData(String data, File file) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int resultCode = jsonObject.getInt("error");
            List<Attachment> attachmentList = new ArrayList<>();
            String resultMessage = KFSDKEntityBuilder.safeGet(jsonObject, "message");
            if (resultCode == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                attachmentList.addAll(ModelManager.getInstance().buildAttachmentList(jsonArray.toString()));
            }
            if (responseAPI != null) {
                responseAPI.loadUploadAttachmentData(resultCode, resultMessage, attachmentList, file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses locals, so the inherited fields keep their values. This parser catches any Exception: a
     * success reply lacking a "request" object makes getJSONObject throw, and the reply is logged
     * and dropped.
     */
    public void onLoadReplyTicketData(String data, int repliedPosition) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Requester requester = null;
            String resultMessage = null;
            int resultCode;
            if (jsonObject.has("error")) {
                resultCode = jsonObject.getInt("error");
                resultMessage = KFSDKEntityBuilder.safeGet(jsonObject, "message");
            } else {
                JSONObject requestObj = jsonObject.getJSONObject("request");
                requester = ModelManager.getInstance().buildRequester(requestObj.toString());
                resultCode = 0;
            }
            if (responseAPI != null) {
                // repliedPosition is echoed back untouched, alongside the rebuilt requester or the
                // error code and message.
                responseAPI.loadReplyTicketData(resultCode, resultMessage, repliedPosition, requester);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is captured by the anonymous callback and only passed on to
     * onLoadReplyTicketData; it is not sent with the request.
     */
    @Override
    public void replyTicket(final boolean loadingDialog, final String message, final int position, final Map<String, String> map) {
        HttpRequestManager.getInstance(context).sendReplyTicketRequest(context, map,
                new HttpSubscriber(context, loadingDialog, message, new HttpResultCallBack() {
                    @Override
                    public void onError(String message) {
                        onRequestError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onLoadReplyTicketData(result, position);
                    }
                }));
    }

    /**
     * requestid, pageNo and pageSize go straight to the request layer. This class keeps no paging
     * state, and the next_page value comes back through the parser.
     */
    @Override
    public void getTicketReplyDetail(final boolean loadingDialog, final String message, String requestid, final int pageNo, final int pageSize) {
        HttpRequestManager.getInstance(context).sendGetTicketReplyDetailRequest(context, requestid, pageNo ,pageSize, new HttpSubscriber(context, loadingDialog, message, new HttpResultCallBack() {
            @Override
            public void onError(String message) {
                onRequestError(message);
            }

            @Override
            public void onSuccess(String result) {
                onLoadGetTicketReplyDetailData(result);
            }
        }));
    }

    @Override
    public void uploadAttachment(final boolean loadDialog, final String message, final File file) {
        HttpRequestManager.getInstance(context).uploadAttachment( context,file,
                new HttpSubscriber(context, loadDialog, message, new HttpResultCallBack() {
                    @Override
                    public void onError(String message) {
                        onRequestError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onLoadUploadAttachmentData(result, file);
                    }
                }));
    }

}
