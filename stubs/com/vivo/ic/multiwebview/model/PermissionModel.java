package com.vivo.ic.multiwebview.model;

// Stands in for com.vivo.ic.multiwebview.model.PermissionModel of the vendor SDK, which the build
// lacks: the pending permission request of a page, with the JS callback that gets its answer.
public class PermissionModel {
    private String jsCallback;
    private int requestCode;

    public void setJsCallback(String jsCallback) {
        this.jsCallback = jsCallback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
