// Stand-in for the Aliyun player SDK's com.alivc.player.AliyunErrorCode (not served by Maven
// Central): the error codes the app compares against, each with a description.
package com.alivc.player;

public enum AliyunErrorCode {
    ALIVC_ERR_ILLEGALSTATUS(4001, "illegal player state"),
    ALIVC_ERROR_LOADING_TIMEOUT(4002, "loading timed out"),
    ALIVC_ERROR_NO_INPUTFILE(4003, "no input url"),
    ALIVC_ERR_NO_VIEW(4004, "no view to render into"),
    ALIVC_ERR_INVALID_INPUTFILE(4005, "invalid input url"),
    ALIVC_ERR_NO_SUPPORT_CODEC(4006, "codec not supported"),
    ALIVC_ERR_NO_NETWORK(4007, "no network"),
    ALIVC_ERR_READ_DATA_FAILED(4008, "reading data failed");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
