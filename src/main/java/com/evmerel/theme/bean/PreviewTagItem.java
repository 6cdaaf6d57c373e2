package com.evmerel.theme.bean;

import java.io.Serializable;

/**
 * A label of a resource's preview page: its id and text.
 */
public class PreviewTagItem implements Serializable {
    private static final long serialVersionUID = 1;
    private int id;
    private String tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
