package com.evmerel.theme.ixtavo.manager;

import com.evmerel.theme.ixtavo.model.ResItem;

/**
 * The outcome of an AuthorizeManager request. A holder that only waits for the request may leave
 * the answers it does not use as they are.
 */
public interface AuthorizeCallback {
    default void onAuthorizeSuccess(int resType, String resId) {
    }

    default void onAuthorizeNoPermission(ResItem resItem) {
    }

    default void onAuthorizeFailed(ResItem resItem) {
    }
}
