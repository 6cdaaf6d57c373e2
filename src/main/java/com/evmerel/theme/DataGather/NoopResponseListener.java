/*
 * Volley response listener that accepts a string reply and discards it.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;

final class NoopResponseListener implements Response.Listener<String> {
    @Override
    public final void onResponse(String response) {
        // 不做处理
    }
}
