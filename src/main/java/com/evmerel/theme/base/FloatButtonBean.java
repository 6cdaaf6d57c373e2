/*
 * Holds one floating button entry read by Gson: an id, start and end time strings, a preview
 * image, a jump type with its content, a content type and a name. Only floatId and startTime use
 * @SerializedName, mapping the JSON keys "id" and "beginTime"; the other fields take their JSON
 * keys from their field names. The getters and setters just store and return the fields.
 */
package com.evmerel.theme.base;

import com.google.gson.annotations.SerializedName;

public class FloatButtonBean {
    /**
     * Renaming this field does not change the JSON key, which stays "id".
     */
    @SerializedName("id")
    private int floatId;

    @SerializedName("beginTime")
    private String startTime;

    private String endTime;

    private String previewImg;

    private int jumpType;

    private String jumpContent;

    private int contentType;

    private String name;

    public String getEndTime() {
        return this.endTime;
    }

    public int getFloatId() {
        return this.floatId;
    }

    public String getJumpContent() {
        return this.jumpContent;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public String getPreviewImg() {
        return this.previewImg;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public void setFloatId(int floatId) {
        this.floatId = floatId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Formats key = value pairs separated by " ;" with no trailing separator, e.g. "id = 3
     * ;previewImg = a.png ;jumpType = 1 ;jumpContent = x ;contentType = 2". The times and name are
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append(" = ");
        sb.append(floatId);
        sb.append(" ;");
        sb.append("previewImg");
        sb.append(" = ");
        sb.append(previewImg);
        sb.append(" ;");
        sb.append("jumpType");
        sb.append(" = ");
        sb.append(jumpType);
        sb.append(" ;");
        sb.append("jumpContent");
        sb.append(" = ");
        sb.append(jumpContent);
        sb.append(" ;");
        sb.append("contentType");
        sb.append(" = ");
        sb.append(contentType);
        return sb.toString();
    }
}
