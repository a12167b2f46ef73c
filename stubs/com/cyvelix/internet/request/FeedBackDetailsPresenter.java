/*
 * Stand-in for the customer-service SDK's FeedBackDetailsPresenter (the SDK can't be had here):
 * the requests of the ticket detail screen; FeedBackDetailsContact carries them out.
 */
package com.cyvelix.internet.request;

import java.io.File;
import java.util.Map;

public interface FeedBackDetailsPresenter {
    void replyTicket(boolean loadingDialog, String message, int position, Map<String, String> map);

    void getTicketReplyDetail(boolean loadingDialog, String message, String requestid, int pageNo, int pageSize);

    void uploadAttachment(boolean loadDialog, String message, File file);
}
