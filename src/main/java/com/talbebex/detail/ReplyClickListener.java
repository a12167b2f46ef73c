/*
 * Callback set: three vote methods take an id and list position, and two click methods take a
 * CommendItemInfo.
 */
package com.talbebex.detail;

import com.talbebex.detail.model.CommendItemInfo;

public interface ReplyClickListener {
    void recommendVote(String follow_id, int position);

    void replyVote(String follow_id, int position);

    void clickContent(CommendItemInfo info);

    void clickSuperContent(CommendItemInfo info);

    void questionVote(String follow_id, int position);
}
