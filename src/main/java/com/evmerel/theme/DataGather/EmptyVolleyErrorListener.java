/*
 * Volley error listener whose callback ignores the error, so a failed request ends with no log and
 * no retry.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class EmptyVolleyErrorListener implements Response.ErrorListener {
    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
