/*
 * Describes one entry of a combination list: a display title, an integer category and an integer
 * set id, with plain getters and setters. Because the class is Serializable, instances can be
 * written out with Java serialization. The string constants match the field names.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public class CombinationlistItemVo implements Serializable {

    public static final String TITLE = "title";
    public static final String CATEGORY = "category";
    public static final String SETID = "setId";

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    /**
     * category and setId default to 0 until they are set.
     */
    public int category;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int setId;

    public String title;


}
