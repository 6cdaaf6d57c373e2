/*
 * Serializable holder that describes one behavior resource: its name, package, service, settings
 * action, type, supported version and a list of theme items. It has only plain getters and
 * setters, so each field stays null or zero until it is set, and the list is stored and returned
 * by reference.
 */
package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalBehaviorResData implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = "LocalBehaviorResData";
    private String behaviorName;    //该行为的名字
    private String behaviorPackageName;
    private String behaviorServiceName; //该行为的服务名
    private String settingAction;  //该行为的设置入口Action
    private int behaviorType;  //该行为的类型
    private int supportVersion;   //该行为支持的版本
    /**
     * The setter stores the list it is given and the getter returns that same object, so a
     * caller's changes show up here. It is null until set.
     */
    private ArrayList<ThemeItem> themeItems;

    public String getBehaviorName() {
        return behaviorName;
    }

    public String getBehaviorPackageName() {
        return behaviorPackageName;
    }

    public String getBehaviorServiceName() {
        return behaviorServiceName;
    }

    public int getBehaviorType() {
        return behaviorType;
    }

    public String getSettingAction() {
        return settingAction;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    public ArrayList<ThemeItem> getThemeItems() {
        return themeItems;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }

    public void setBehaviorPackageName(String behaviorPackageName) {
        this.behaviorPackageName = behaviorPackageName;
    }

    public void setBehaviorServiceName(String behaviorServiceName) {
        this.behaviorServiceName = behaviorServiceName;
    }

    public void setBehaviorType(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public void setSettingAction(String settingAction) {
        this.settingAction = settingAction;
    }

    public void setSupportVersion(int supportVersion) {
        this.supportVersion = supportVersion;
    }

    public void setThemeItems(ArrayList<ThemeItem> themeItems) {
        this.themeItems = themeItems;
    }

}
