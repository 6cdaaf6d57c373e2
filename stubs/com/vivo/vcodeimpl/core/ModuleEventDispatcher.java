package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.ModuleEventDispatcher of the vendor SDK, which the build lacks.
public class ModuleEventDispatcher {
    public static boolean getInstance() { return false; }
}
