package com.vivo.ic.multiwebview.model;

// Stands in for com.vivo.ic.multiwebview.model.PictureDataModel of the vendor SDK, which the build lacks.
public class PictureDataModel {
    public void setName(String p0) {}
    public void setData(String p0) {}
    public void setDetailed(String p0) {}
    public boolean getName() { return false; }
}
