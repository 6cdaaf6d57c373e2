/*
 * Mutable holder that pairs a locale string with its value text; both fields are filled through
 * the two setters.
 */
package com.vivo.videoeditorsdk.themeloader;

public class FieldLabel {

    public String mLocal;
    public String mValue;

    public void setLocale(String local) {
        mLocal = local;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
