package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.ConsoleMessage of the vendor SDK, which the build lacks.
public class ConsoleMessage {
    public static Object MessageLevel;
}
