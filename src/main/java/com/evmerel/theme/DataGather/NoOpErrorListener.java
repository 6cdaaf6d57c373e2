/*
 * A Volley error listener for requests whose failures need no handling; onErrorResponse discards
 * every error it receives.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.VolleyError;

import com.android.volley.Response.ErrorListener;

public final class NoOpErrorListener implements ErrorListener {
    public NoOpErrorListener() {}

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
