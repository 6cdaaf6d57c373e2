/*
 * Plain value holder that pairs a resource category and a scene code with a package modified time
 * and a package create time; each field has a getter and a setter, and nothing is derived or
 * checked.
 */
package com.evmerel.theme.ixtavo.net.bean;

public class ResourceAddTimeVo {
    int category;
    long packageModifiedTime;
    long packageCreateTime;//创建时间
    int sceneCode ;

    public int getCategory() {
        return category;
    }

    public long getPackageCreateTime() {
        return packageCreateTime;
    }

    public long getPackageModifiedTime() {
        return packageModifiedTime;
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setPackageCreateTime(long packageCreateTime) {
        this.packageCreateTime = packageCreateTime;
    }

    public void setPackageModifiedTime(long packageModifiedTime) {
        this.packageModifiedTime = packageModifiedTime;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }
}
