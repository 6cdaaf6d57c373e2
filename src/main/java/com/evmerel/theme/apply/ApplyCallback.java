/*
 * Receives apply progress through onProcess and the final outcome through onResponse.
 */
package com.evmerel.theme.apply;

public interface ApplyCallback {

    void onProcess(Response response);

    void onResponse(Response response);
}
