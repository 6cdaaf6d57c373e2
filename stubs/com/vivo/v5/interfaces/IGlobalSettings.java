package com.vivo.v5.interfaces;

// Stands in for com.vivo.v5.interfaces.IGlobalSettings of the vendor SDK, which the build lacks.
public interface IGlobalSettings {
}
