/*
 * Holds one operation entry as nine private fields, each with a getter and setter that pass the
 * value through unchanged. Nothing is checked or derived, and implementing Serializable lets the
 * whole entry be written out by Java serialization.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

/**
 * An operation entry shown on a resource detail page: its texts, image, link (type and url), and
 * id, type and sub type for the reports.
 */
public class OperateDateVo implements Serializable {
    /**
     * The String fields stay null until set, so a reader must handle null for any text, image or
     * link the entry does not carry.
     */
    private String title;
    private String buttonTitle;
    private String copyWriting;
    private String imgUrl;
    /**
     * The int fields start at 0, and a reader cannot tell that default apart from a 0 a caller set
     * on purpose.
     */
    private int linkType;
    private String linkUrl;
    private int id;
    private int type;
    private int subType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
