/*
 * Stand-in for the customer-service SDK's FeedBackItemUserFieldUICallBack (the SDK can't be had
 * here): a hook the UI configs hold; nothing in the app calls into it, so it has no members.
 */
package com.cyvelix.config.api;

public interface FeedBackItemUserFieldUICallBack {
}
