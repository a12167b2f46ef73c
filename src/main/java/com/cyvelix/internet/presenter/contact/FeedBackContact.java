/*
 * Creates feedback tickets and uploads attachments, turning each server reply into a callback on
 * the FeedBackResponseAPI given at construction. Each request goes through HttpRequestManager with
 * an HttpSubscriber. Its callback sends a transport error to onRequestError and a reply body to
 * the matching parser. The parsers read the JSON "error" code and "message". A body that fails to
 * parse is only logged, so the response API hears nothing for that request.
 */
package com.cyvelix.internet.presenter.contact;

import android.content.Context;

import com.cyvelix.internet.HttpRequestManager;
import com.cyvelix.internet.api.HttpResultCallBack;
import com.cyvelix.internet.presenter.response.FeedBackResponseAPI;
import com.cyvelix.internet.request.FeedBackPresenter;
import com.cyvelix.internet.subscriber.HttpSubscriber;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.model.service.ModelManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackContact extends BaseContact implements FeedBackPresenter {

    private FeedBackResponseAPI responseAPI;

    public FeedBackContact(Context context, FeedBackResponseAPI responseAPI) {
        super(context);
        this.responseAPI = responseAPI;
    }

    /**
     * A transport error only triggers the response API's no-argument onError, and nothing happens
     * when no response API was given.
     */
    public void onRequestError(String msg) {
        if (responseAPI != null) {
            responseAPI.onError();
        }
    }

    /**
     * A reply without an "error" key counts as success: {"message":"ok"} gives code 0, while
     * {"error":3,"message":"x"} gives code 3. The result is stored in the inherited fields before
     * it is passed on.
     */
    public void onCreateTicketSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("error")) {
                resultCode = jsonObject.getInt("error");
                resultMessage = KFSDKEntityBuilder.safeGet(jsonObject, "message");
            } else {
                resultCode = 0;
                resultMessage = KFSDKEntityBuilder.safeGet(jsonObject, "message");
            }

            if (responseAPI != null) {
                responseAPI.loadCreateTicketData(resultCode, resultMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike ticket creation, "error" is required here: if it is absent, getInt throws and the
     * upload result is dropped. These locals shadow the inherited fields, which stay unchanged.
     */
    public void onUploadAttachment(String data, File file) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int resultCode = jsonObject.getInt("error");
            List<Attachment> attachmentList = new ArrayList<>();
            String resultMessage = KFSDKEntityBuilder.safeGet(jsonObject, "message");
            // Attachments are read from "datas" only on code 0. Any other code passes an empty
            // list, together with the message and the same File that was uploaded.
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
                        onUploadAttachment(result, file);
                    }
                }));
    }

    @Override
    public void createTicket(final boolean loadingDialog, final String message, final Map<String, String> map) {
        HttpRequestManager.getInstance(context).sendCreateTicketRequest(context, map,
                new HttpSubscriber(context, loadingDialog, message, new HttpResultCallBack() {
                    @Override
                    public void onError(String message) {
                        onRequestError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onCreateTicketSuccess(result);
                    }
                }));
    }


}
