/*
 * IIdentifierInter that setIdentifierInter installs in place of null; every identifier getter
 * yields an empty string.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;

final class EmptyIdentifierInter implements IIdentifierInter {
    EmptyIdentifierInter() {
    }

    public final String getImei() {
        return "";
    }

    /**
     * The one getter that is not an empty string: Gaid is reported as limited.
     */
    public final boolean getGaidLimited() {
        return true;
    }

    public final String getGaid() {
        return "";
    }

    public final String getOaid() {
        return "";
    }

    public final String getVaid() {
        return "";
    }

    public final String getAaid() {
        return "";
    }

    public final String getGuid() {
        return "";
    }
}
