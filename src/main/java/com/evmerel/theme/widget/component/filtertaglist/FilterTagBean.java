/*
 * Holds one filter tag's id, display name and selected flag as a serializable value.
 * FilterTagAdapter reads the name for the label, and reads and writes the selected flag. The
 * fields are public and also have getters and setters, so either route changes the same state.
 */
package com.evmerel.theme.widget.component.filtertaglist;

import java.io.Serializable;

public class FilterTagBean implements Serializable {

    private static final long serialVersionUID = 1;
    
    public int filterTagId;
    public String filterTagName;
    public boolean selected;

    public FilterTagBean() {
    }

    public int getFilterTagId() {
        return filterTagId;
    }

    public String getFilterTagName() {
        return filterTagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFilterTagId(int filterTagId) {
        this.filterTagId = filterTagId;
    }

    public void setFilterTagName(String filterTagName) {
        this.filterTagName = filterTagName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Leaves selected false; the no-argument constructor also leaves the id 0 and the name null.
     */
    public FilterTagBean(int filterTagId, String filterTagName) {
        this.filterTagId = filterTagId;
        this.filterTagName = filterTagName;
    }
}
