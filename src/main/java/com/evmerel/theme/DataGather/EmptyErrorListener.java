/*
 * Volley error listener that ignores every failure, for requests whose outcome does not matter.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // Do nothing
    }
}
