/*
 * Supplies device identifiers when the SDK asks for them. getImei returns getDeviceId from
 * ThemeUtilsHelperImpl, and OAID and VAID come from ThemeUtils. getAaid returns null and getEmmcid
 * returns an empty string. GalveZoManager registers a new instance at each init.
 */
package app.points;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.vivo.galvezo.listener.IPointIdentifierCallback;

public final class IdentifierCallback implements IPointIdentifierCallback {
    @Override
    public String getAaid() {
        return null;
    }

    @Override
    public String getEmmcid() {
        return "";
    }

    @Override
    public String getImei() {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
    }

    @Override
    public String getOaid() {
        return ThemeUtils.getOAID();
    }

    @Override
    public String getVaid() {
        return ThemeUtils.getVAID();
    }
}
