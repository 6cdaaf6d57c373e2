package com.vivo.upgradelibrary.common.check;

// Stands in for com.vivo.upgradelibrary.common.check.UpdateChecker of the vendor SDK, which the build lacks.
public class UpdateChecker<T> {
}
