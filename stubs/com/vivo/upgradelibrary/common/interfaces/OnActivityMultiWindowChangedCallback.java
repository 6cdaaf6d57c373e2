package com.vivo.upgradelibrary.common.interfaces;

// Stands in for com.vivo.upgradelibrary.common.interfaces.OnActivityMultiWindowChangedCallback of the vendor SDK, which the build lacks.
public class OnActivityMultiWindowChangedCallback {
}
