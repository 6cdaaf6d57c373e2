package com.vivo.rxui.view.banner;

// Stands in for com.vivo.rxui.view.banner.ScaleYPointPosition of the vendor SDK, which the build lacks.
public class ScaleYPointPosition {
}
