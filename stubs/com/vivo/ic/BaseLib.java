package com.vivo.ic;

import android.content.Context;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.ic.BaseLib of the vendor SDK, which the build lacks.
public class BaseLib {
    public static void init(Object p0, String p1) {}
}
