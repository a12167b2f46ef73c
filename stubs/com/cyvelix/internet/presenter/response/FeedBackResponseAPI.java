/*
 * Stand-in for the customer-service SDK's FeedBackResponseAPI (the SDK can't be had here): the
 * screen that creates a ticket gets FeedBackContact's parsed results through it.
 */
package com.cyvelix.internet.presenter.response;

import com.cyvelix.model.Attachment;

import java.io.File;
import java.util.List;

public interface FeedBackResponseAPI {
    /**
     * The request did not answer (no help centre, no network).
     */
    void onError();

    void loadCreateTicketData(int resultCode, String resultMessage);

    /**
     * file is the one that was sent, so the caller can tell which picked file the attachments
     * belong to.
     */
    void loadUploadAttachmentData(int resultCode, String resultMessage, List<Attachment> attachmentList, File file);
}
