package com.vivo.vcard.manager;

// Stands in for com.vivo.vcard.manager.VCardManager of the vendor SDK, which the build lacks.
public class VCardManager {
    public static VCardManager getInstance() { return null; }
}
