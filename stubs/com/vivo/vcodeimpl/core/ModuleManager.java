package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.ModuleManager of the vendor SDK, which the build lacks.
public class ModuleManager {
}
