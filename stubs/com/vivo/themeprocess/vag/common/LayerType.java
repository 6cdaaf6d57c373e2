// Stands in for the vendor VAG engine's com.vivo.themeprocess.vag.common.LayerType: the kinds
// of layer in a VAG file, each with the value the native engine knows it by (text is 3, after
// unknown 0, null 1 and solid 2).
package com.vivo.themeprocess.vag.common;

public enum LayerType {
    TEXT(3);

    private final int value;

    LayerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
