/*
 * Common contract for identifier sources: initialise with a context, report support, then read
 * each identifier as a string.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;

interface IdProvider {

    boolean init(Context context);

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    String getGUID();

}
