/*
 * Declares the one listener method that AccessManager.send invokes with a message, a code and a
 * payload.
 */
package com.evmerel.theme.widget.vpoppush.notice;

public interface BundleCallBack {
    void callBack(String message, int code, Object data);
}
