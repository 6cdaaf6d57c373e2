/*
 * Adapts the untyped response callback by casting each response to String and handing it to a
 * String handler that does nothing.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;

public final class StringResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object obj) {
        onResponse((String) obj);
    }

    public void onResponse(String str) {
    }
}
