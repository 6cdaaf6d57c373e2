/*
 * Supplies device and advertising identifiers to the vcode IIdentifier interface by forwarding
 * each getter to theme utility helpers. The device id is returned only when the constructor flag
 * allows it, and getSN always returns null, so no serial number is provided.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.AdIdHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.vivo.vcodeimpl.identifier.IIdentifier;

public final class DeviceIdentifierProvider implements IIdentifier {
    public final boolean includeDeviceId;
    public DeviceIdentifierProvider(boolean includeDeviceId) {
        this.includeDeviceId = includeDeviceId;
    }

    @Override
    public String getAaid() {
        return ThemeUtils.getAAID();
    }

    @Override
    public String getAsid() {
        return AdIdHelper.getAsid();
    }

    @Override
    public String getDid() {
        // With includeDeviceId false this returns null without calling ThemeUtilsHelperImpl. The
        // cast requires getInstance to return a ThemeUtilsHelperImpl, or a ClassCastException is
        // thrown.
        return this.includeDeviceId ? ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId() : null;
    }

    @Override
    public String getEmmcid() {
        return ThemeUriUtils.getUfsid();
    }

    @Override
    public String getGaid() {
        return AdIdHelper.getGaidSymbol();
    }

    @Override
    public String getGuid() {
        return ThemeUtils.getGuid();
    }

    @Override
    public String getOaid() {
        return ThemeUtils.getOAID();
    }

    @Override
    public String getSN() {
        return null;
    }

    @Override
    public String getVaid() {
        return ThemeUtils.getVAID();
    }
}
