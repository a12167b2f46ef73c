/*
 * Stand-in for the QQ SDK's UiError (QQ can't be had here). The app only names the type in
 * IUiListener.onError, which the stand-in Tencent calls only if its answer can't be built.
 */
package com.tencent.tauth;

public class UiError {
}
