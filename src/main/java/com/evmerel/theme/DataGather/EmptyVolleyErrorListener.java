package com.evmerel.theme.DataGather;

import com.android.volley.VolleyError;

import com.vivo.webviewsdk.ui.client.ErrorListener;

/**
 * Error listener that ignores every Volley error; nothing is logged.
 */
public final class EmptyVolleyErrorListener implements ErrorListener {
    @Override // network.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
