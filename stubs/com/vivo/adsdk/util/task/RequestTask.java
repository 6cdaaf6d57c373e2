package com.vivo.adsdk.util.task;

// Stands in for com.vivo.adsdk.util.task.RequestTask of the vendor SDK, which the build lacks.
public class RequestTask {
}
