/*
 * Component value object pairing an image path with a text string. The two constants hold the
 * field names as keys, and the matching public fields stay null until they are set.
 */
package com.evmerel.theme.common;

public class ImageTextComponentVo extends ComponentVo {

    /*图片的路径*/
    public static final String PICPATH = "picPath";
    /*文字字段*/
    public static final String TEXT = "text";

    /*图片的路径*/
    public String picPath;
    /*文字字段*/
    public String text;

    public String getPicPath() {
        return picPath;
    }

    public String getText() {
        return text;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setText(String text) {
        this.text = text;
    }
}
