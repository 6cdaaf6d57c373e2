/*
 * Callback with onStart and onEnd hooks plus a Boolean onResult.
 */
package com.vivo.livetextsdk.widget;

public interface SelectCallback {
    void onEnd();

    void onResult(Boolean value);

    void onStart();
}
