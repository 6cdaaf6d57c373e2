package com.vivo.fontsymbol;

// Stands in for com.vivo.fontsymbol.FontSymbolSupport of the vendor SDK, which the build lacks.
public class FontSymbolSupport {
    public static Object getInstance() { return null; }
}
