package com.vivo.v5.interfaces.extension;

// Stands in for com.vivo.v5.interfaces.extension.ICoreResources of the vendor SDK, which the build lacks.
public class ICoreResources {
}
