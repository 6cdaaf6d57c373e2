/*
 * Plain data holder pairing a message string and an integer status with a list of
 * ResourceAddTimeVo items, read and written only through getters and setters.
 */
package com.evmerel.theme.ixtavo.net.bean;

import java.util.ArrayList;

public class NewTagsCollectionVo {
    String msg;
    int stat;

    /**
     * Stays null until setSceneItemList is called, and the getter returns the stored list itself,
     * so a caller's edits change this object's contents.
     */
    ArrayList<ResourceAddTimeVo> sceneItemList;

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResourceAddTimeVo> getSceneItemList() {
        return sceneItemList;
    }

    public int getStat() {
        return stat;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSceneItemList(ArrayList<ResourceAddTimeVo> sceneItemList) {
        this.sceneItemList = sceneItemList;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

}
