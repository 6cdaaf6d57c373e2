package com.vivo.fontsymbol;

// Stands in for com.vivo.fontsymbol.FontSymbolSupport of the vendor SDK, which the build lacks. The
// project's callers use their own fontsymbol.FontSymbolSupport; this one only gives its instance.
public class FontSymbolSupport {
    private static final FontSymbolSupport INSTANCE = new FontSymbolSupport();

    public static FontSymbolSupport getInstance() { return INSTANCE; }
}
