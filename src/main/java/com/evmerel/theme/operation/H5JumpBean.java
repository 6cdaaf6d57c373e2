/*
 * Holds the data for an H5 jump target: a title, resource and package ids, a jump type and value,
 * and a resource type. Every field except jumpType is public, so it can be set directly or through
 * its setter; jumpType is reached only through getJumpType and setJumpType. There is no
 * validation, so unset ints stay 0 and unset strings stay null.
 */
package com.evmerel.theme.operation;

public class H5JumpBean {
    public String titleName;
    public String resId;
    public String packageId;
    public String jumpValue;
    private int jumpType;
    public int resType;

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getResId() {
        return resId;
    }

    public int getResType() {
        return resType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
