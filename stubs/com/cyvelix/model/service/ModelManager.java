/*
 * Stand-in for the customer-service SDK's ModelManager (the SDK can't be had here): builds the
 * model objects from the JSON of the help centre's answers. Entries that are not objects are
 * skipped; text that is not JSON gives an empty list or an empty model.
 */
package com.cyvelix.model.service;

import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.HelpCenterItem;
import com.cyvelix.model.Requester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelManager {

    private static ModelManager instance;

    public static synchronized ModelManager getInstance() {
        if (instance == null) {
            instance = new ModelManager();
        }
        return instance;
    }

    public List<Attachment> buildAttachmentList(String json) {
        return buildAttachmentList(toArray(json));
    }

    public Requester buildRequester(String json) {
        JSONObject object = toObject(json);
        Requester requester = new Requester();
        requester.setId(KFSDKEntityBuilder.safeGet(object, "id"));
        requester.setTitle(KFSDKEntityBuilder.safeGet(object, "title"));
        requester.setDescription(KFSDKEntityBuilder.safeGet(object, "description"));
        requester.setStatus(KFSDKEntityBuilder.safeGet(object, "status"));
        requester.setCreatedAt(object.optLong("created_at"));
        return requester;
    }

    public List<Comment> getCommentList(JSONArray array) {
        List<Comment> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Comment comment = new Comment();
            comment.setId(KFSDKEntityBuilder.safeGet(object, "id"));
            comment.setContent(KFSDKEntityBuilder.safeGet(object, "content"));
            comment.setAuthorName(KFSDKEntityBuilder.safeGet(object, "author_name"));
            comment.setCreatedAt(object.optLong("created_at"));
            comment.setAttachmentList(buildAttachmentList(KFSDKEntityBuilder.safeArray(object, "attachments")));
            list.add(comment);
        }
        return list;
    }

    public List<HelpCenterItem> getHelpCenterItemList(String json) {
        JSONArray array = toArray(json);
        List<HelpCenterItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            HelpCenterItem item = new HelpCenterItem();
            item.setId(KFSDKEntityBuilder.safeGet(object, "id"));
            item.setTitle(KFSDKEntityBuilder.safeGet(object, "title"));
            item.setContent(KFSDKEntityBuilder.safeGet(object, "content"));
            list.add(item);
        }
        return list;
    }

    private List<Attachment> buildAttachmentList(JSONArray array) {
        List<Attachment> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Attachment attachment = new Attachment();
            attachment.setId(KFSDKEntityBuilder.safeGet(object, "id"));
            attachment.setName(KFSDKEntityBuilder.safeGet(object, "name"));
            attachment.setUrl(KFSDKEntityBuilder.safeGet(object, "url"));
            attachment.setToken(KFSDKEntityBuilder.safeGet(object, "token"));
            list.add(attachment);
        }
        return list;
    }

    private static JSONArray toArray(String json) {
        try {
            return json == null ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static JSONObject toObject(String json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
