/*
 * Calls a task page makes outward: an event notification by id and a request to start login.
 */
package com.vivo.galvezo.listener;

public interface IPointTaskPageCallback {
    void onEvent(String eventId);

    void doLogin();
}
