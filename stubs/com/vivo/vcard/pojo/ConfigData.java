package com.vivo.vcard.pojo;

// Stands in for com.vivo.vcard.pojo.ConfigData of the vendor SDK, which the build lacks.
public class ConfigData {
    public Object code;
    public Object switchFlag;
    public Object centerUrl;
    public Object entranceUrl;
    public Object teleClientID;
    public Object teleAppSecret;
    public void setJson(String p0) {}
}
