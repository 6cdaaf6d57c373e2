package com.vivo.widget.hover.scene;

import com.vivo.widget.hover.base.Scene;

// Stands in for com.vivo.widget.hover.scene.SegmentScene of the vendor SDK: the hover scene shared
// by the buttons of one toolbar segment, which the build lacks.
public class SegmentScene extends Scene {
}
