/*
 * Stores one serializable flag for whether an icon background is deformed, false by default.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public class ResourceExtraBean implements Serializable {
    private boolean deformationIconBg = false;

    public boolean isDeformationIconBg() {
        return this.deformationIconBg;
    }

    public void setDeformationIconBg(boolean deformationIconBg) {
        this.deformationIconBg = deformationIconBg;
    }
}
