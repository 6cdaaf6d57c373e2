/*
 * Volley success listener whose callback does nothing with the response string.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;

public final class EmptyStringResponseListener implements Response.Listener<String> {
    @Override // com.android.volley.Response.Listener
    public final void onResponse(String str) {
    }
}
