package com.vivo.security.util;

/**
 * Holds one public, mutable static string that any code can reassign.
 */
public final class Defaults {
    public static String text = "";
}
