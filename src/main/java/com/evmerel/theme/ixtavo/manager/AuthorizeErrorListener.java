/*
 * Reports a failed authorize request. On a Volley error it logs, then passes the item to the
 * owner's callback as a failure. The callback is read from the owner when the error arrives, so
 * after releaseCallback the error is only logged.
 */
package com.evmerel.theme.ixtavo.manager;

import com.android.volley.VolleyError;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeLog;

public final class AuthorizeErrorListener implements com.android.volley.Response.ErrorListener {
    public final AuthorizeManager owner;
    public final ResItem item;

    public AuthorizeErrorListener(AuthorizeManager authorizeManager, ResItem resItem) {
        this.owner = authorizeManager;
        this.item = resItem;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.d(AuthorizeManager.TAG, "request authorize error response!");
        AuthorizeCallback authorizeCallback = owner.callback;
        if (authorizeCallback != null) {
            authorizeCallback.onAuthorizeFailed(item);
        }
    }
}
