/*
 * Base presenter state: the request Context and the last parsed result code and message.
 */
package com.cyvelix.internet.presenter.contact;

import android.content.Context;

abstract class BaseContact {
    protected Context context;
    protected String resultMessage;
    protected int resultCode;

    public BaseContact(Context context) {
        this.context = context;
    }
}
