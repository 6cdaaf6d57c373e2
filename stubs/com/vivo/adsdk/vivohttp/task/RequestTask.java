package com.vivo.adsdk.vivohttp.task;

// Stands in for com.vivo.adsdk.vivohttp.task.RequestTask of the vendor SDK, which the build lacks.
public class RequestTask {
}
