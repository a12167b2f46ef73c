/*
 * Stand-in for the customer-service SDK's FeedBackPresenter (the SDK can't be had here): the
 * requests of the ticket form; FeedBackContact carries them out.
 */
package com.cyvelix.internet.request;

import java.io.File;
import java.util.Map;

public interface FeedBackPresenter {
    void uploadAttachment(boolean loadDialog, String message, File file);

    void createTicket(boolean loadingDialog, String message, Map<String, String> map);
}
