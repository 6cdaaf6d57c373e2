/*
 * Carries the server's report of a newer edition of a local resource. Every field is set and read
 * through plain getters and setters with no checks. No serialVersionUID is declared, so the
 * runtime derives one from the class's shape, and changing the fields changes that value.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

/**
 * A newer edition of a local resource offered by the server: ids, name, edition number, size and
 * download url; baiduToken for skins matched by token.
 */
public class NewEditionInfo implements Serializable {
    private String resId;
    private String pkgId;
    private String name;
    /**
     * The edition is an int and stays 0 when it is never set.
     */
    private int edition;
    /**
     * The size is held as a String, so callers show it or parse it; nothing here computes it.
     */
    private String size;
    private String dlurl;
    /**
     * Only skins matched by token use baiduToken; other resources leave it null.
     */
    private String baiduToken;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEdition() {
        return edition;
    }

    public void setEdition(int edition) {
        this.edition = edition;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDlurl() {
        return dlurl;
    }

    public void setDlurl(String dlurl) {
        this.dlurl = dlurl;
    }

    public String getBaiduToken() {
        return baiduToken;
    }

    public void setBaiduToken(String baiduToken) {
        this.baiduToken = baiduToken;
    }
}
