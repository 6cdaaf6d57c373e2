// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.layer.CropMode: how a clip
// fills its frame (fit inside, fill and crop, or stretch).
package com.vivo.videoeditorsdk.layer;

public enum CropMode {
    Fit, Fill, Stretch
}
