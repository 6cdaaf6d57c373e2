package com.bun.miitmdid.core;

import android.content.Context;

// Stands in for the MSA device-identifier SDK's JLibrary, which the build lacks: a plain device
// service stand-in with nothing to load.
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
