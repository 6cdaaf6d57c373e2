package com.vivo.rxui.view.splitview.impl;

// Stands in for com.vivo.rxui.view.splitview.impl.ForwardClickListener of the vendor SDK, which the build lacks.
public class ForwardClickListener {
}
