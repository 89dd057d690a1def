/*
 * Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), which is not served: the outcome of
 * one request to QQ.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
