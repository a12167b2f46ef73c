/*
 * Mutable paging state with defaults: page 1, offset 0, limit 10, and tid, lastId and firstId all
 * "0".
 */
package com.talbebex.net;

public class RequestState {
    public boolean isRequestServer = false;
    public boolean isBottom = false;
    public boolean isRefresh = false;
    public int page = 1;
    public int offset = 0;
    public String tid = "0";
    public String lastId = "0";
    public String firstId = "0";
    public String requestUrl;
    public int limit = 10;
}
