package com.vivo.ic.webview.model;

// Stands in for com.vivo.ic.webview.model.PictureDataModel of the vendor SDK, which the build lacks:
// one saved picture of the gallery (its name, data path and details).
public class PictureDataModel {
    private String name;
    private String data;
    private String detailed;

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setData(String data) { this.data = data; }
    public String getData() { return data; }
    public void setDetailed(String detailed) { this.detailed = detailed; }
    public String getDetailed() { return detailed; }
}
