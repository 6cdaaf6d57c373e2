package com.vivo.mirafen.share.image;

// Stands in for com.vivo.mirafen.share.image.WorkerHandler of the vendor SDK, which the build lacks.
public class WorkerHandler {
    public static Object getHandler() { return null; }
}
