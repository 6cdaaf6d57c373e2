/*
 * Mutable holder for what a web page asks the app to open, together with resource, price and title
 * details. Every field but jumpType is public and also has a plain getter and setter, so writes
 * through either route are seen by both. No value is checked or copied. The constructor sets
 * needTryUseRightNow to false, the value a boolean field already has by default, and leaves the
 * other fields at null or 0.
 */
package com.evmerel.theme.h5module.bean;

import com.evmerel.theme.common.ViewItemVo;

import java.util.ArrayList;

public class H5JumpBean {

    public int pfrom;

    public boolean needTryUseRightNow;
    public String packageId;
    public String resId;
    public String price;

    public int resType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Private, unlike the other fields, so it is reached only through getJumpType and setJumpType.
     */
    private int jumpType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String title;

    public String titleName;

    public ArrayList<ViewItemVo> getViewItemVos() {
        return viewItemVos;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getViewItemVos.
     */
    public void setViewItemVos(ArrayList<ViewItemVo> viewItemVos) {
        this.viewItemVos = viewItemVos;
    }

    public ArrayList<ViewItemVo> viewItemVos;
    public String jumpValue;

    public H5JumpBean() {
        needTryUseRightNow = false;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    /**
     * Accessor names use PFrom while the field is pfrom.
     */
    public int getPFrom() {
        return pfrom;
    }

    public void setPFrom(int pfrom) {
        this.pfrom = pfrom;
    }

    public boolean isNeedTryUseRightNow() {
        return needTryUseRightNow;
    }

    public void setNeedTryUseRightNow(boolean needTryUseRightNow) {
        this.needTryUseRightNow = needTryUseRightNow;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
