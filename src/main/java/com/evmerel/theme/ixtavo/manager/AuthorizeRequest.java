/*
 * Posts the authorize form. Method 1 is Volley's POST, and getParams returns the very map given to
 * the constructor, so entries added to it before sending are included.
 */
package com.evmerel.theme.ixtavo.manager;

import java.util.Map;

public final class AuthorizeRequest extends com.android.volley.toolbox.StringRequest {
    public final Map params;

    public AuthorizeRequest(String url, AuthorizeResponseListener authorizeResponseListener, AuthorizeErrorListener authorizeErrorListener, Map map) {
        super(1, url, authorizeResponseListener, authorizeErrorListener);
        this.params = map;
    }

    @Override
    public final Map getParams() {
        return this.params;
    }
}
