/*
 * Stand-in for the customer-service SDK's HelpCenterResponseAPI (the SDK can't be had here): the
 * help centre screen gets HelpCenterContact's parsed pages through it.
 */
package com.cyvelix.internet.presenter.response;

import com.cyvelix.model.HelpCenterItem;

import java.util.List;

public interface HelpCenterResponseAPI {
    void onError();

    void onSuccess(int resultCode, String resultMessage, int nextPage, List<HelpCenterItem> helpCenterItems);

    void onSearchSuccess(int resultCode, String resultMessage, int nextPage, List<HelpCenterItem> helpCenterItems);
}
