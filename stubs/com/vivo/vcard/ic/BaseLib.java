package com.vivo.vcard.ic;

// Stands in for com.vivo.vcard.ic.BaseLib of the vendor SDK, which the build lacks.
public class BaseLib {
    public static Object getContext() { return null; }
}
