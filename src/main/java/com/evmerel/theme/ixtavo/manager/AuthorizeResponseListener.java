/*
 * Decodes the authorize reply for the resource captured at request time and fires at most one of
 * the three callback methods, reading the callback from the owner only when the reply arrives. On
 * success the key file is written through AuthorizeUtils.generateKeyFileIfNeed before the callback
 * is told. If the owner's callback has been released, a success still writes the key file but
 * nothing is reported.
 */
package com.evmerel.theme.ixtavo.manager;

import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.AuthorizeBean;
import com.evmerel.theme.rich.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import app.resdb.AuthorizeUtils;
import app.resdb.ResUriUtils2;

/**
 * Handles the authorize reply for one resource. Overseas replies go through VivoSignUtils and
 * GetAuthorizeEntry; all others go through the SecKey SDK and AuthorizeBean. The answer goes to
 * the owner's callback.
 */
public final class AuthorizeResponseListener implements com.android.volley.Response.Listener {
    /**
     * These are per-request copies of the item's identity, so each reply is reported for the item
     * it was sent for even when the owner sends further requests.
     */
    public final AuthorizeManager owner;
    public final boolean overseas;
    public final int resType;
    public final String resId;
    public final ResItem item;

    @Override
    public void onResponse(Object response) {
        // Volley's raw listener hands the body over as Object. The StringRequest delivers a
        // String, and this cast relies on that.
        onResponse((String) response);
    }

    public void onResponse(String response) {
        AuthorizeManager authorizeManager = this.owner;
        ResItem resItem = item;
        String resId = this.resId;
        int resType = this.resType;
        boolean overseas = this.overseas;
        String TAG = AuthorizeManager.TAG;
        if (overseas) {
            // The reply is decrypted and then parsed into an entry. A null entry counts as
            // failure.
            GetAuthorizeEntry getAuthorizeEntry = JsonParseUtils.getGetAuthorizeEntry(VivoSignUtils.vivoDecrypt(response));
            boolean success = false;
            if (getAuthorizeEntry != null && getAuthorizeEntry.authorizeSuccess()) {
                success = true;
            }
            if (success) {
                ThemeLog.e(TAG, "authorizeSuccess");
                // Overseas replies store only the rule carried in the entry as the key content.
                AuthorizeUtils.generateKeyFileIfNeed(getAuthorizeEntry.getRule(), resType, resId);
                AuthorizeCallback authorizeCallback = authorizeManager.callback;
                if (authorizeCallback != null) {
                    authorizeCallback.onAuthorizeSuccess(resType, resId);
                    return;
                }
                return;
            } else if (getAuthorizeEntry != null && getAuthorizeEntry.noPermission()) {
                ThemeLog.e(TAG, "onAuthorizeNoPermission");
                AuthorizeCallback authorizeCallback = authorizeManager.callback;
                if (authorizeCallback != null) {
                    authorizeCallback.onAuthorizeNoPermission(resItem);
                    return;
                }
                return;
            } else if (authorizeManager.callback != null) {
                if (getAuthorizeEntry == null) {
                    ThemeLog.e(TAG, "onAuthorizeFailed getAuthorizeEntry json parse failed");
                } else {
                    StringBuilder message = new StringBuilder("onAuthorizeFailed,stat:");
                    message.append(getAuthorizeEntry.getStat());
                    message.append(",msg:");
                    message.append(getAuthorizeEntry.getMsg());
                    ThemeLog.e(TAG, message.toString());
                }
                authorizeManager.callback.onAuthorizeFailed(resItem);
                return;
            } else {
                return;
            }
        }
        // Other regions decrypt with the SecKey SDK and map the JSON to AuthorizeBean. A null
        // bean, or a bean with neither flag set, ends in onAuthorizeFailed.
        String decryptResponseBySecKeySdk = ResUriUtils2.getInstance().decryptResponseBySecKeySdk(response);
        AuthorizeBean authorizeBean = GsonUtil.json2Bean(decryptResponseBySecKeySdk, AuthorizeBean.class);
        if (authorizeBean != null && authorizeBean.isAuthorizeSuccess()) {
            // Here the key content is the whole decrypted reply, re-encrypted by the signing
            // utility, not just a rule as in the overseas branch.
            AuthorizeUtils.generateKeyFileIfNeed(VivoSignUtils.vivoEncrypt(decryptResponseBySecKeySdk), resType, resId);
            AuthorizeCallback authorizeCallback = authorizeManager.callback;
            if (authorizeCallback != null) {
                authorizeCallback.onAuthorizeSuccess(resType, resId);
            }
        } else if (authorizeBean != null && authorizeBean.isAuthorizeNoPermission()) {
            AuthorizeCallback authorizeCallback = authorizeManager.callback;
            if (authorizeCallback != null) {
                authorizeCallback.onAuthorizeNoPermission(resItem);
            }
        } else {
            AuthorizeCallback authorizeCallback = authorizeManager.callback;
            if (authorizeCallback != null) {
                authorizeCallback.onAuthorizeFailed(resItem);
            }
        }
    }

    public AuthorizeResponseListener(AuthorizeManager authorizeManager, boolean overseas, int resType, String resId, ResItem resItem) {
        this.owner = authorizeManager;
        this.overseas = overseas;
        this.resType = resType;
        this.resId = resId;
        this.item = resItem;
    }
}
