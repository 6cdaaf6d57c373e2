package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.BasicAdapter of the vendor SDK, which the build lacks.
public class BasicAdapter {
}
