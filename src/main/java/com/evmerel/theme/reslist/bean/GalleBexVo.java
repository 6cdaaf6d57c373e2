/*
 * Holds a response envelope: an integer stat, a msg string and an EditThemeDataVo payload whose
 * compList carries the sections. It has only plain getters and setters, with no checks.
 */
package com.evmerel.theme.reslist.bean;

public class GalleBexVo {
    EditThemeDataVo data;
    String msg;
    int stat;

    public EditThemeDataVo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStat() {
        return stat;
    }

    public void setData(EditThemeDataVo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
