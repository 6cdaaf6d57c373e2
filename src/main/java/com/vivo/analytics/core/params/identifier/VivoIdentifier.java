/*
 * Reads identifiers from the Vivo IdentifierManager and keeps each value in a field after it is
 * fetched. In overseas mode only GUID is queried and support is reported without asking the SDK;
 * in domestic mode OAID, VAID, AAID and UDID are queried and support comes from
 * IdentifierManager.isSupported. init only stores the context, which every query needs, so it must
 * run before the getters. A call that throws is logged and the getter returns "".
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.core.log.DLog;
import com.vivo.identifier.IdentifierManager;

class VivoIdentifier implements IdProvider {
    private static final String TAG = "VivoIdentifier";
    private final boolean overseas;
    private Context context;
    private String oaid;
    private String vaid;
    private String aaid;
    private String udid;
    private String guid;
    private boolean supportChecked;

    VivoIdentifier(boolean overseas) {
        this.overseas = overseas;
    }

    @Override
    public boolean init(Context context) {
        this.context = context;
        return true;
    }

    @Override
    public String getOAID() {
        // The query repeats while the cached value is empty or null, so an empty or failed read is
        // retried on the next call.
        if (!overseas && TextUtils.isEmpty(oaid)) {
            try {
                oaid = IdentifierManager.getOAID(context);
            } catch (Throwable th) {
                if (DLog.logEnabled) {
                    DLog.info(TAG, "InIdentifier getOAID call exception", th);
                }
            }
        }
        // Null from the SDK is normalised to "".
        return !TextUtils.isEmpty(oaid) ? oaid : "";
    }

    @Override
    public String getVAID() {
        if (!overseas && TextUtils.isEmpty(vaid)) {
            try {
                vaid = IdentifierManager.getVAID(context);
            } catch (Throwable th) {
                if (DLog.logEnabled) {
                    DLog.info(TAG, "InIdentifier getVAID call exception", th);
                }
            }
        }
        return !TextUtils.isEmpty(vaid) ? vaid : "";
    }

    @Override
    public String getAAID() {
        if (!overseas && TextUtils.isEmpty(aaid)) {
            try {
                aaid = IdentifierManager.getAAID(context);
            } catch (Throwable th) {
                if (DLog.logEnabled) {
                    DLog.info(TAG, "InIdentifier getAAID call exception", th);
                }
            }
        }
        return !TextUtils.isEmpty(aaid) ? aaid : "";
    }

    @Override
    public String getUDID() {
        // Unlike the other getters this retries only while udid is null, and the return line
        // stores "" back, so after the first call UDID is never queried again even if it came back
        // empty.
        if (!overseas && udid == null) {
            try {
                udid = IdentifierManager.getUDID(context);
            } catch (Throwable th) {
                if (DLog.logEnabled) {
                    DLog.info(TAG, "InIdentifier getUDID call exception", th);
                }
            }
        }
        return udid = !TextUtils.isEmpty(udid) ? udid : "";
    }

    @Override
    public String getGUID() {
        if (overseas && TextUtils.isEmpty(guid)) {
            try {
                guid = IdentifierManager.getGUID(context);
            } catch (Throwable th) {
                if (DLog.logEnabled) {
                    DLog.info(TAG, "InIdentifier getUDID call exception", th);
                }
            }
        }
        return !TextUtils.isEmpty(guid) ? guid : "";
    }

    @Override
    public boolean isSupported() {
        // Overseas mode reports support without querying the SDK.
        if (overseas) return true;
        try {
            // Only a true result is kept; false or an exception leaves supportChecked false, so
            // the SDK is asked again on the next call.
            if (!supportChecked) {
                supportChecked = IdentifierManager.isSupported(context);
            }
        } catch (Throwable th) {
            if (DLog.logEnabled) {
                DLog.info(TAG, "InIdentifier isSupported call exception", th);
            }
        }
        return supportChecked;
    }
}
