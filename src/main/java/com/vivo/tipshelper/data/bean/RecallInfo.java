/*
 * Serializable bean carrying recall data: an app package name, an integer flag and two third-party
 * strings, read and written through plain accessors, with a toString for logging.
 */
package com.vivo.tipshelper.data.bean;

import app.format.TextHelper;

import java.io.Serializable;

public class RecallInfo implements Serializable {
    private String appPackage;
    /**
     * Defaults to 0, while the three String fields have no initializer and stay null until set.
     */
    private int recallFlag = 0;
    private String thirdAppId;
    private String thirdParam;

    public String getAppPackage() {
        return this.appPackage;
    }

    public int getRecallFlag() {
        return this.recallFlag;
    }

    public String getThirdAppId() {
        return this.thirdAppId;
    }

    public String getThirdParam() {
        return this.thirdParam;
    }

    public void setAppPackage(String str) {
        this.appPackage = str;
    }

    public void setRecallFlag(int i) {
        this.recallFlag = i;
    }

    public void setThirdAppId(String str) {
        this.thirdAppId = str;
    }

    public void setThirdParam(String str) {
        this.thirdParam = str;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration: recallFlag first and
        // thirdAppId last, closed by passing "'}" to TextHelper.appendTwoStrings.
        StringBuilder sb = new StringBuilder();
        sb.append("RecallInfo{recallFlag=");
        sb.append(this.recallFlag);
        sb.append(", thirdParam='");
        sb.append(this.thirdParam);
        sb.append("', appPackage='");
        sb.append(this.appPackage);
        sb.append("', thirdAppId='");
        return TextHelper.appendTwoStrings(sb, this.thirdAppId, "'}");
    }
}
