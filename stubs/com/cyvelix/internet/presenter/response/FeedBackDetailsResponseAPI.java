/*
 * Stand-in for the customer-service SDK's FeedBackDetailsResponseAPI (the SDK can't be had here):
 * the ticket detail screen gets FeedBackDetailsContact's parsed results through it.
 */
package com.cyvelix.internet.presenter.response;

import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.Requester;

import java.io.File;
import java.util.List;

public interface FeedBackDetailsResponseAPI {
    void onError();

    void loadTicketReplyDetailData(int resultCode, String resultMessage, int nextPage, List<Comment> commentList, Requester requester);

    void loadUploadAttachmentData(int resultCode, String resultMessage, List<Attachment> attachmentList, File file);

    void loadReplyTicketData(int resultCode, String resultMessage, int repliedPosition, Requester requester);
}
