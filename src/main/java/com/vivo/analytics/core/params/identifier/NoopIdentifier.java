/*
 * Fallback provider used when no identifier SDK is found: init and isSupported report false, and
 * every identifier is an empty string rather than null.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

class NoopIdentifier implements IdProvider {

    @Override
    public boolean init(Context context) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getVAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }

    @Override
    public String getUDID() {
        return "";
    }

    @Override
    public String getGUID() {
        return "";
    }
}
