package com.vivo.welvetia.util;

// Stands in for com.vivo.welvetia.util.AttachListener of the vendor SDK, which the build lacks.
public class AttachListener {
    public static String fileName;
}
