/*
 * Volley response listener that discards the response string.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;

public class EmptyResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        // Do nothing
    }
}
