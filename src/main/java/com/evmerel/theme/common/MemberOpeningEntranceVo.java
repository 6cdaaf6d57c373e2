/*
 * Component value object for an entrance entry with an id, type, position, content type and
 * picture path. The string constants are the field names as keys. getId, getType, setId and
 * setType override ComponentVo methods and read or write this class's own private fields, so calls
 * made through a ComponentVo reference reach these fields.
 */
package com.evmerel.theme.common;

public class MemberOpeningEntranceVo extends ComponentVo{

    /*id*/
    public static final String ID = "id";
    /*类型*/
    public static final String TYPE = "type";
    /*位置*/
    public static final String POSITION = "position";
    /*内容类型*/
    public static final String CONTENTTYPE = "contentType";
    /*图片的路径*/
    public static final String PICPATH = "picPath";

    /*id*/
    private int id;
    /*类型*/
    private int type;
    /*位置*/
    private int position;
    /*内容类型*/
    private int contentType;
    /*图片的路径*/
    private String picPath;

    /**
     * Returns 0 until setContentType is called, because the int field has no initializer.
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * Returns this class's private id. setId is the only method that changes it.
     */
    @Override
    public int getId() {
        return id;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns this class's private type field, paired with the overriding setType below.
     */
    @Override
    public int getType() {
        return type;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
