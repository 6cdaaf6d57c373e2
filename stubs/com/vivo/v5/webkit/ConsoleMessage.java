package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.ConsoleMessage of the vendor SDK, which the build lacks.
public class ConsoleMessage {
    public static Object MessageLevel;
    public Object message() { return null; }
    public String sourceId() { return null; }
    public int lineNumber() { return 0; }
    public Object messageLevel() { return null; }
    public static class MessageLevel {
    }

}
