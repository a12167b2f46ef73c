/*
 * Bundles chat-screen settings: visibility flags, a connection timeout, tip texts for each
 * connection and agent state, and callbacks for user fields, rating, the top-right button and the
 * no-agent dialog. Getters return fields unchanged, so unset booleans read false, the int reads 0,
 * and strings and callbacks read null.
 */
package com.cyvelix.config;

import com.cyvelix.config.api.ChatActivityUserFieldCallBackIfNoAgentOnline;
import com.cyvelix.config.api.KF5ChatActivityTopRightBtnCallBack;
import com.cyvelix.config.api.NoAgentOnlineDialogCallBack;
import com.cyvelix.config.api.UserDefinedRatingDialogCallBack;

/**
 * Serializable through BaseActivityUIConfig while holding callback references. If a callback set
 * here is not Serializable, serializing the config throws NotSerializableException.
 */
public class ChatActivityUIConfig extends BaseActivityUIConfig {
    /**
     * 是否显示顶部提示文字
     */
    private boolean showPopwindow;

    /**
     * 当服务器连接超时的时间
     */
    private int connectTimeOut;

    /**
     * 自定义参数界面监听，为了在自定义自建的线上参数的时候进行的处理
     */
    private ChatActivityUserFieldCallBackIfNoAgentOnline chatActivityUserFieldCallBackIfNoAgentOnline;

    /**
     * 用于用户自定义评分的界面
     */
    private UserDefinedRatingDialogCallBack userDefinedRatingDialogCallBack;


    /**
     * Title text for the rating dialog, the counterpart of the tip shown after a successful
     * rating.
     */
    private String ratDialogTitle;

    /**
     *如果评分成功显示的Tip
     */
    private String ratTipContentIfRatingSuccess;

    /**
     * 正在连接时候tip显示的文本
     */
    private String showContentWhenConnecting;

    /**
     * 连接失败时显示的文本
     */
    private String showContentWhenConnectError;

    /**
     * 当没有客服在线，显示的文本
     */
    private String showContentWhenNoAgentOnline;

    /**
     * 如果聊天结束显示的文本
     */
    private String showContentWhenChatEnd;

    /**
     * 如果获取了座席 ，显示的文本
     */
    private String showContentWhenGetAgent;

    /**
     * 右上角按键的监听器
     */
    private KF5ChatActivityTopRightBtnCallBack kf5ChatActivityTopRightBtnCallBack;

    /**
     * 当没有客服在线的时候，点击输入框显示的对话框的监听
     */
    private NoAgentOnlineDialogCallBack noAgentOnlineDialogCallBack;

    /**
     * 当没有客服的时候点击输入框显示对话框的标题
     */
    private String titleForDialogIfNoAgentOnline;

    /**
     * 当没有客服的时候点击输入框是否显示对话框
     */
    private boolean showDialogIfNoAgentOnline;
    /**
     * 是否显示顶部标题
     */
    private boolean tvTitleVisible;
    /**
     * 是否显示工单按键
     */
    private boolean tvTicketVisible;
    /**
     * 工单按键的文本
     */
    private String tvTicketText;


    /**
     * Connection timeout as a bare int with no unit attached, so callers must agree on one. It
     * reads 0 when unset.
     */
    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    /**
     * Null means no handler is registered for the user-field screen when no agent is online.
     */
    public ChatActivityUserFieldCallBackIfNoAgentOnline getChatActivityUserFieldCallBackIfNoAgentOnline() {
        return chatActivityUserFieldCallBackIfNoAgentOnline;
    }

    public UserDefinedRatingDialogCallBack getUserDefinedRatingDialogCallBack() {
        return userDefinedRatingDialogCallBack;
    }


    /**
     * The status-tip getters each return their own text; the caller picks one per connection
     * state, such as connecting, connect error, no agent, chat end or agent found.
     */
    public String getShowContentWhenConnectError() {
        return showContentWhenConnectError;
    }

    public String getShowContentWhenConnecting() {
        return showContentWhenConnecting;
    }

    public String getRatDialogTitle() {
        return ratDialogTitle;
    }

    public String getShowContentWhenNoAgentOnline() {
        return showContentWhenNoAgentOnline;
    }

    public String getShowContentWhenChatEnd() {
        return showContentWhenChatEnd;
    }

    public String getRatTipContentIfRatingSuccess() {
        return ratTipContentIfRatingSuccess;
    }

    public String getShowContentWhenGetAgent() {
        return showContentWhenGetAgent;
    }

    public KF5ChatActivityTopRightBtnCallBack getKf5ChatActivityTopRightBtnCallBack() {
        return kf5ChatActivityTopRightBtnCallBack;
    }

    /**
     * Three fields work together for the no-agent dialog: isShowDialogIfNoAgentOnline decides
     * whether it appears, getTitleForDialogIfNoAgentOnline gives its title, and this callback
     * handles it.
     */
    public NoAgentOnlineDialogCallBack getNoAgentOnlineDialogCallBack() {
        return noAgentOnlineDialogCallBack;
    }

    public String getTitleForDialogIfNoAgentOnline() {
        return titleForDialogIfNoAgentOnline;
    }

    public boolean isShowDialogIfNoAgentOnline() {
        return showDialogIfNoAgentOnline;
    }

    /**
     * Reads false when unset.
     */
    public boolean isShowPopwindow() {
        return showPopwindow;
    }

    /**
     * Ticket button text, paired with isTvTicketVisible.
     */
    public String getTvTicketText() {
        return tvTicketText;
    }

    public boolean isTvTitleVisible() {
        return tvTitleVisible;
    }

    public boolean isTvTicketVisible() {
        return tvTicketVisible;
    }
}
