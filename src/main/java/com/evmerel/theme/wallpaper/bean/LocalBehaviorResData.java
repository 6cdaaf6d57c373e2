/*
 * Serializable bean for a locally stored behavior resource: the package, service name, settings
 * action, display name, supported version and type, plus the ThemeItems it groups. It only holds
 * values through plain getters and setters, with no checks or defaults, so unset fields stay null
 * or 0.
 */
package com.evmerel.theme.wallpaper.bean;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

/*
本地资源行为数据实体类
 */
public class LocalBehaviorResData implements Serializable {
    private final static String TAG = "LocalBehaviorResData";
    /**
     * Fixed at 1, so previously serialized data stays readable as long as the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String behaviorPackageName;
    private String behaviorServiceName;
    private String settingAction;
    private String behaviorName;
    private int supportVersion;
    private int behaviorType;
    /**
     * Stored and returned by reference; serializing this object also serializes each ThemeItem in
     * the list.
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
