package com.vivo.v5.system;

import java.io.InputStream;

// Stands in for com.vivo.v5.system.MakeFontUploadTask of the vendor SDK, which the build lacks.
public class MakeFontUploadTask {
    public MakeFontUploadTask() {
    }
    public MakeFontUploadTask(String p0, String p1, InputStream p2) {
    }
}
