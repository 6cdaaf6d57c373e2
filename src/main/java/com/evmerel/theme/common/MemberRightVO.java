/*
 * Holds one membership right as the benefit list receives it, through plain getters and setters
 * that perform no checks. The class is Serializable with a fixed serialVersionUID, so serialized
 * instances stay readable as long as the fields keep their names and types.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

/**
 * One membership right of the benefit list: its name, icons, description and whether it is
 * available (1) to the user.
 */
public class MemberRightVO implements Serializable {
    private static final long serialVersionUID = 1;
    private String name;
    private String icon;
    private String smallIcon;
    private String description;
    /**
     * This is an int rather than a boolean; the class comment gives 1 as available, and 0 is the
     * default when it is never set.
     */
    private int available;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }
}
