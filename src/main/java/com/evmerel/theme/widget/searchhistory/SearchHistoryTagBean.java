/*
 * Holds one history tag's title and shown state, plus expand and close-up flags that both start
 * false. The setters keep these two flags from both being true.
 */
package com.evmerel.theme.widget.searchhistory;

public class SearchHistoryTagBean{

    private String title;

    private boolean isShow;

    private boolean isStartExpand;

    private boolean isStartCloseUp;

    public SearchHistoryTagBean(String title,boolean isShow){
        this.title = title;
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isStartCloseUp() {
        return isStartCloseUp;
    }

    public boolean isStartExpand() {
        return isStartExpand;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Setting close-up to true clears expand. Setting it to false leaves expand as it is, so both
     * flags can be false but the setters never leave both true.
     */
    public void setStartCloseUp(boolean startCloseUp) {
        if (startCloseUp){
            isStartExpand = false;
        }
        isStartCloseUp = startCloseUp;
    }

    /**
     * Mirrors setStartCloseUp: starting an expand clears any pending close-up.
     */
    public void setStartExpand(boolean startExpand) {
        if (startExpand){
            isStartCloseUp = false;
        }
        isStartExpand = startExpand;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {

        // A null title is printed as an empty string.
        return " title:" + (title == null ? "" : title) + " isShow:" + isShow + " isStartExpand: " + isStartExpand + " isStartCloseUp: " + isStartCloseUp;
    }
}
