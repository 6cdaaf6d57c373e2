package com.vivo.upgradelibrary.common.interfaces;

// Stands in for com.vivo.upgradelibrary.common.interfaces.AppBackGroundState of the vendor SDK, which the build lacks.
public class AppBackGroundState {
}
