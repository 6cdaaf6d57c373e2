// Stands in for the light-effect SDK's colour-filter key: style mode, plate id and whether HDR
// output is available, compared by value so it can key ColorPlateHelper.colorFilters.
package com.vivo.systemlighteffect.basecolorplate;

import java.util.Objects;

public final class CustomLogicListener {
    public int mode;
    public final int plateId;
    public final boolean hdr;

    public CustomLogicListener(int mode, int plateId, boolean hdr) {
        this.mode = mode;
        this.plateId = plateId;
        this.hdr = hdr;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CustomLogicListener)) {
            return false;
        }
        CustomLogicListener other = (CustomLogicListener) o;
        return mode == other.mode && plateId == other.plateId && hdr == other.hdr;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, plateId, hdr);
    }

    @Override
    public String toString() {
        return "ColorFilterKey{mode=" + mode + ", plateId=" + plateId + ", hdr=" + hdr + "}";
    }
}
