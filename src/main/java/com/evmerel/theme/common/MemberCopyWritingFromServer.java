/*
 * Serializable holder for member promotion content: the main copy text with its color, a deputy
 * text color, background and button image URLs, a separate image host, a code and a list of
 * horizontal cards. All fields are private and null until set. The accessors spell "Copywriting"
 * with a lowercase w, while the fields use "copyWriting".
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberCopyWritingFromServer implements Serializable{

    // url of background image
    private String backgroundImageUrl;

    // url of button image
    private String buttonImageUrl;

    private String code;

    private String copyWriting;

    /**
     * Color kept as a String. Nothing here parses or checks its format.
     */
    private String copyWritingColor;

    private String deputyCopyWritingColor;

    // host of images
    private String imageHost;

    /**
     * Declared as the concrete ArrayList type, so the getter and setter use ArrayList and not
     * List.
     */
    private ArrayList<MemberHorizontalCardVO> memberHorizontalCardList;


    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads the copyWriting field. Note that the accessor name uses a lowercase w.
     */
    public String getCopywriting() {
        return copyWriting;
    }

    public String getCopywritingColor() {
        return copyWritingColor;
    }

    public String getDeputyCopywritingColor() {
        return deputyCopyWritingColor;
    }

    /**
     * The host is stored apart from the image URL fields. This class never joins them; any
     * combining happens in the caller.
     */
    public String getImageHost() {
        return imageHost;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it affect this
     * object. It is null until setMemberHorizontalCardList is called.
     */
    public ArrayList<MemberHorizontalCardVO> getMemberHorizontalCardList() {
        return memberHorizontalCardList;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCopywriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setCopywritingColor(String copyWritingColor) {
        this.copyWritingColor = copyWritingColor;
    }

    public void setDeputyCopywritingColor(String deputyCopyWritingColor) {
        this.deputyCopyWritingColor = deputyCopyWritingColor;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public void setMemberHorizontalCardList(ArrayList<MemberHorizontalCardVO> memberHorizontalCardList) {
        this.memberHorizontalCardList = memberHorizontalCardList;
    }
}
