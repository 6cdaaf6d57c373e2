package com.vivo.widget.hover.scene;

// Stands in for com.vivo.widget.hover.scene.SingleScene of the vendor SDK, which the build lacks.
public class SingleScene {
}
