package com.vivo.adsdk.common.exception;

// Stands in for com.vivo.adsdk.common.exception.AdException of the vendor SDK, which the build lacks.
public class AdException extends Exception {
}
