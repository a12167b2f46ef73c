/*
 * Fetches help-center category lists and document search results for a HelpCenterResponseAPI given
 * at construction. Each request is sent through HttpRequestManager with an HttpSubscriber that
 * routes a transport error to onRequestError and a reply body to onLoadResult or
 * onLoadSearchResult. Both parsers turn a JSON array into HelpCenterItem objects through
 * ModelManager and report a code, message, next page and list. Any exception while parsing is only
 * logged, so no callback is made.
 */
package com.cyvelix.internet.presenter.contact;

import android.content.Context;

import com.cyvelix.internet.HttpRequestManager;
import com.cyvelix.internet.api.HttpResultCallBack;
import com.cyvelix.internet.presenter.response.HelpCenterResponseAPI;
import com.cyvelix.internet.request.HelpCenterPresenter;
import com.cyvelix.internet.subscriber.HttpSubscriber;
import com.cyvelix.model.HelpCenterItem;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.model.service.ModelManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpCenterContact extends BaseContact implements HelpCenterPresenter {


    private HelpCenterResponseAPI helpCenterResponseAPI;

    public HelpCenterContact(Context context, HelpCenterResponseAPI helpCenterResponseAPI) {
        super(context);
        this.helpCenterResponseAPI = helpCenterResponseAPI;
    }


    /**
     * An "error" key marks a server-side failure, and its "message" must also be present, or
     * getString throws and the reply is dropped. A failure reports next page 0 and an empty list.
     */
    public void onLoadResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            List<HelpCenterItem> helpCenterItems = new ArrayList<>();
            int nextPage = 0;
            if (jsonObject.has("error")) {
                resultCode = jsonObject.getInt("error");
                resultMessage = jsonObject.getString("message");
            } else {
                // Success reads the "categories" array, resets the message to an empty string and
                // takes next_page from the reply.
                JSONArray jsonArray = jsonObject.getJSONArray("categories");
                helpCenterItems.addAll(ModelManager.getInstance().getHelpCenterItemList(jsonArray.toString()));
                resultCode = 0;
                resultMessage = "";
                nextPage = KFSDKEntityBuilder.safeInt(jsonObject, "next_page");
            }

            if (helpCenterResponseAPI != null) {
                helpCenterResponseAPI.onSuccess(resultCode, resultMessage, nextPage, helpCenterItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onLoadResult but reads the "posts" array and reports through onSearchSuccess. Search
     * results and category lists therefore reach the receiver through separate callbacks.
     */
    public void onLoadSearchResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            List<HelpCenterItem> helpCenterItems = new ArrayList<>();
            int nextPage = 0;
            if (jsonObject.has("error")) {
                resultCode = jsonObject.getInt("error");
                resultMessage = jsonObject.getString("message");
            } else {
                JSONArray jsonArray = jsonObject.getJSONArray("posts");
                helpCenterItems.addAll(ModelManager.getInstance().getHelpCenterItemList(jsonArray.toString()));
                resultCode = 0;
                nextPage = KFSDKEntityBuilder.safeInt(jsonObject, "next_page");
            }
            if (helpCenterResponseAPI != null) {
                helpCenterResponseAPI.onSearchSuccess(resultCode, resultMessage, nextPage, helpCenterItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both requests share this path to the response API's no-argument onError.
     */
    public void onRequestError(String msg) {
        if (helpCenterResponseAPI != null) {
            helpCenterResponseAPI.onError();
        }
    }

    /**
     * Page and page size go straight to the request layer. The next_page value reported by
     * onLoadResult is available to the caller for its next page request.
     */
    @Override
    public void getTicketCategoriesList(final boolean loadingDialog, final String message, int page, int pageSize) {
        HttpRequestManager.getInstance(context).sendGetTicketCategoriesListRequest(context, page, pageSize,
                new HttpSubscriber(context, loadingDialog, message, new HttpResultCallBack() {
                    @Override
                    public void onError(String message) {
                        onRequestError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onLoadResult(result);
                    }


                }));
    }

    /**
     * The keyword is passed on unchanged, and its reply is parsed by onLoadSearchResult.
     */
    @Override
    public void searchDocument(final boolean loadingDialog, final String message, String keyword) {
        HttpRequestManager.getInstance(context).sendSearchDocumentRequest(context, keyword,
                new HttpSubscriber(context, loadingDialog, message, new HttpResultCallBack() {
                    @Override
                    public void onError(String message) {
                        onRequestError(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onLoadSearchResult(result);
                    }
                }));
    }


}
