/*
 * No-op callback base; subclass it with a concrete T, since BaseApi reads T by reflection.
 */
package com.talbebex.net;

import java.util.Map;

public class RequestListener<T> {
    public void success(T model) {
    }

    public void error(String msg) {

    }

    public void statsError(T model) {

    }

    public void header(Map<String, String> headers) {

    }
}
