// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.theme.Vector4f: a value of
// four float channels (x, y, z, w or r, g, b, a), fixed or animated by its implementation.
package com.vivo.videoeditorsdk.theme;

public interface Vector4f {
    float getFloatValue(int index);
}
