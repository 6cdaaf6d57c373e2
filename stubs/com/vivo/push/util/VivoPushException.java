package com.vivo.push.util;

// Stands in for com.vivo.push.util.VivoPushException of the vendor SDK, which the build lacks.
public class VivoPushException extends Exception {
}
