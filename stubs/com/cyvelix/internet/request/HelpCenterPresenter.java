/*
 * Stand-in for the customer-service SDK's HelpCenterPresenter (the SDK can't be had here): the
 * requests of the help centre screen; HelpCenterContact carries them out.
 */
package com.cyvelix.internet.request;

public interface HelpCenterPresenter {
    void getTicketCategoriesList(boolean loadingDialog, String message, int page, int pageSize);

    void searchDocument(boolean loadingDialog, String message, String keyword);
}
