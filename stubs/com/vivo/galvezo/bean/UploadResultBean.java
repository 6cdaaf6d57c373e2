package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.UploadResultBean of the vendor SDK, which the build lacks.
public class UploadResultBean {
    public Object getData() { return null; }
    public static class UploadData {
    }

}
