// Stands in for the vendor VAG engine's com.vivo.themeprocess.vag.common.BlendMode: the blend
// modes of a layer, passed to the native engine by ordinal. No caller names a mode.
package com.vivo.themeprocess.vag.common;

public enum BlendMode {
}
