/*
 * Holds the result of an icon association check: a message, a stat string, a status code and the
 * related resource's id, name and category. String constants name the keys those values go under,
 * and isShowDialog turns the status into a yes or no decision.
 */
package com.evmerel.theme.common;

public class IconCheckAssociation {
    /**
     * DATA and RELATION_INFO have no matching field here; the other keys correspond to the fields
     * below.
     */
    public static final String DATA = "data";
    public static final String MSG = "msg";
    public static final String STAT = "stat";
    public static final String STATUS = "status";
    public static final String RELATION_INFO = "relationInfo";
    public static final String RELATION_RESID = "relationResId";
    public static final String RELATION_RES_NAME = "relationResName";
    public static final String RELATION_RES_CATEGORY = "relationResCategory";
    // 已经购买的资源
    public static final int RELATION_RES_BOUGHT = 30071;

    private String msg;
    private String stat;
    private int status;
    /**
     * The related resource id is kept as an int, while its category is a string.
     */
    private int relationResId;
    private String relationResName;
    private String relationResCategory;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRelationResId() {
        return relationResId;
    }

    public void setRelationResId(int relationResId) {
        this.relationResId = relationResId;
    }

    public String getRelationResName() {
        return relationResName;
    }

    public void setRelationResName(String relationResName) {
        this.relationResName = relationResName;
    }

    public String getRelationResCategory() {
        return relationResCategory;
    }

    public void setRelationResCategory(String relationResCategory) {
        this.relationResCategory = relationResCategory;
    }

    /**
     * True only when the status equals 30071; every other status, including the default 0, gives
     * false.
     */
    public boolean isShowDialog(){
        if (getStatus() == RELATION_RES_BOUGHT){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "IconCheckAssociation{" +
                "msg='" + msg + '\'' +
                ", stat=" + stat +
                ", status=" + status +
                ", relationResId=" + relationResId +
                ", relationResName='" + relationResName + '\'' +
                ", relationResCategory='" + relationResCategory + '\'' +
                '}';
    }
}
