// Stands in for the UI core's shrunk utility class a (vendor library that no registry serves): its
// c() is called, with no arguments and no result, before each runtime shader is built; it has
// nothing to prepare here.
package com.torviria.core.utils;

public final class a {
    public static void c() {
    }
}
