package com.vivo.vcard;

// Stands in for com.vivo.vcard.ConfigData of the vendor SDK, which the build lacks.
public class ConfigData {
    public Object code;
    public Object teleDisableFlag;
    public Object uniDisableFlag;
}
