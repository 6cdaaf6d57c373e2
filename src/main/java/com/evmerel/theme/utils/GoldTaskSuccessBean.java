/*
 * Holds the data of a finished gold task as plain mutable fields with getters and setters, and
 * renders most of them in toString.
 */
package com.evmerel.theme.utils;

import logging.ErrorLogger;

public final class GoldTaskSuccessBean {
    /**
     * Strings start empty and numbers at 0, so an unfilled bean returns empty values rather than
     * null.
     */
    public String categorys = "";
    public int goldNum = 0;
    public String resIds = "";
    public String linkDestination = "";
    public String linkDestinationV2 = "";
    public int objectiveType = 0;
    public int taskType = 0;

    public String getCategorys() {
        return this.categorys;
    }

    public int getGoldNum() {
        return this.goldNum;
    }

    public String getLinkDestination() {
        return this.linkDestination;
    }

    public String getLinkDestinationV2() {
        return this.linkDestinationV2;
    }

    public int getObjectiveType() {
        return this.objectiveType;
    }

    public String getResIds() {
        return this.resIds;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public void setCategorys(String str) {
        this.categorys = str;
    }

    public void setGoldNum(int i) {
        this.goldNum = i;
    }

    public void setLinkDestination(String str) {
        this.linkDestination = str;
    }

    public void setLinkDestinationV2(String str) {
        this.linkDestinationV2 = str;
    }

    public void setObjectiveType(int i) {
        this.objectiveType = i;
    }

    public void setResIds(String str) {
        this.resIds = str;
    }

    public void setTaskType(int i) {
        this.taskType = i;
    }

    /**
     * linkDestinationV2 is left out of the text; the taskType value and the closing brace are
     * handed to ErrorLogger.appendAndClose, whose result is returned.
     */
    public String toString() {
        // For linkDestination x and objectiveType 2, the text starts
        // GoldTaskSuccessBean{linkDestination='x', objectiveType=2.
        StringBuilder sb = new StringBuilder("GoldTaskSuccessBean{linkDestination='");
        sb.append(this.linkDestination);
        sb.append("', objectiveType=");
        sb.append(this.objectiveType);
        sb.append(", goldNum=");
        sb.append(this.goldNum);
        sb.append(", resIds='");
        sb.append(this.resIds);
        sb.append("', categorys='");
        sb.append(this.categorys);
        sb.append("', taskType=");
        return ErrorLogger.appendAndClose(sb, this.taskType, '}');
    }
}
