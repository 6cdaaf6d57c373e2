/*
 * Reports an outcome either as a result string or as a Volley error.
 */
package com.evmerel.theme.utils;

import com.android.volley.VolleyError;

public interface ResultCallback {
    void onSuccess(String result);
    void onFailed(VolleyError error);
}
