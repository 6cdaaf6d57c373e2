/*
 * Holds a widget's name, id, type, subtype and dark-mode flag as a mutable value object that Java
 * serialization can write. equals and hashCode use the same five fields, so two extras with
 * matching values act as the same key in hash-based maps and sets.
 */
package com.evmerel.theme.widgets.entry;

import java.io.Serializable;

public class WidgetExtra implements Serializable {

    /**
     * Fixed at 1 so that serialized forms stay compatible while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String id;
    private String type;
    private String subtype;
    private boolean supportDark;
    /**
     * Key strings that match each field's name. The key for the dark flag is all lower case,
     * "supportdark".
     */
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String SUBTYPE = "subtype";
    public static final String SUPPORT_DARK = "supportdark";

    public WidgetExtra() {

    }

    public WidgetExtra(String name, String id, String type, String subtype, boolean supportDark) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.subtype = subtype;
        this.supportDark = supportDark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WidgetExtra)) return false;

        WidgetExtra info = (WidgetExtra) o;
        // All four strings of this object must be non-null, since each one is dereferenced. A null
        // in the other object's field only makes the result false. The boolean is compared first
        // because it is the cheapest test.
        return (isSupportDark() == info.isSupportDark()
                && getName().equals(info.getName())
                && getId().equals(info.getId())
                && getType().equals(info.getType())
                && getSubtype().equals(info.getSubtype()));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals with the usual multiplier of 31, so equal extras
        // hash alike. It throws NullPointerException if any string field is null.
        int result = getName().hashCode();
        result = 31 * result + getId().hashCode();
        result = 31 * result + getType().hashCode();
        result = 31 * result + getSubtype().hashCode();
        result = 31 * result + (isSupportDark() ? 1 : 0);
        return result;
    }

    public boolean isSupportDark() {
        return supportDark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setSupportDark(boolean supportDark) {
        this.supportDark = supportDark;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WidgetExtra{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", supportDark=" + supportDark +
                '}';
    }
}
