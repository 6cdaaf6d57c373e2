package com.vivo.adsdk.common.util.thread;

// Stands in for com.vivo.adsdk.common.util.thread.SafeCallable of the vendor SDK, which the build lacks.
public class SafeCallable {
}
