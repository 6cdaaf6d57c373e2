/*
 * A serializable bean that links one resource id and type to a second resource id and name. The
 * constructor fills all four fields, and the setters can replace each field later. Every field is
 * a String or an int, so Java serialization can write the whole object.
 */
package com.evmerel.theme.ixtavo.model;

import java.io.Serializable;

public class RelationResInfoBean implements Serializable {
    private String relationResId;
    private int relationResType;
    private String officialResId;
    private String officialResName;

    /**
     * The parameters map in order: outResId and outResType fill the two relation fields, and
     * innerResId and innerResName fill the two official fields.
     */
    public RelationResInfoBean(String outResId, int outResType, String innerResId, String innerResName) {
        relationResId = outResId;
        relationResType = outResType;
        officialResId = innerResId;
        officialResName = innerResName;
    }

    public String getOfficialResId() {
        return officialResId;
    }

    public String getOfficialResName() {
        return officialResName;
    }

    public String getRelationResId() {
        return relationResId;
    }

    public int getRelationResType() {
        return relationResType;
    }

    public void setOfficialResId(String officialResId) {
        this.officialResId = officialResId;
    }

    public void setOfficialResName(String officialResName) {
        this.officialResName = officialResName;
    }

    public void setRelationResId(String relationResId) {
        this.relationResId = relationResId;
    }

    public void setRelationResType(int relationResType) {
        this.relationResType = relationResType;
    }
}
