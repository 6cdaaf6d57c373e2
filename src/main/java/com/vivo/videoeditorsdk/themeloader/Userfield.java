/*
 * Holds one user-editable theme field: its id, type and default value, plus an optional
 * user-supplied text that replaces the default when read.
 */
package com.vivo.videoeditorsdk.themeloader;

public class Userfield {
    public static String TypeColor;
    public static String TypeFontType;
    public static String TypeText;
    public String mDefualtValue;
    public String mID;
    public String mType;
    public String mUserDefineText;

    static {
        // The type names are assigned once, when the class loads.
        TypeText = "text";
        TypeColor = "color";
        TypeFontType = "typeface";
    }

    public void setID(String id) {
        this.mID = id;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setDefualt(String defualt) {
        this.mDefualtValue = defualt;
    }

    public void setUserText(String text) {
        this.mUserDefineText = text;
    }

    public String getID() {
        return this.mID;
    }

    public String getText() {
        // A null user text falls back to the default, which may itself be null; an empty user text
        // still wins over the default.
        if (this.mUserDefineText != null) {
            return this.mUserDefineText;
        }
        return this.mDefualtValue;
    }
}
