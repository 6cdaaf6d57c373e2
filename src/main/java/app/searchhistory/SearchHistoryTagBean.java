/*
 * Holds one history entry's text plus flags the adapter reads: ischeck decides whether the tag is
 * visible, and the expand and close-up flags request a one-shot transition that the adapter clears
 * when binding.
 */
package app.searchhistory;

public final class SearchHistoryTagBean {

    public final String title;
    public boolean ischeck;
    public boolean isStartExpand;
    public boolean isStartCloseUp;

    public SearchHistoryTagBean(String str, boolean z) {
        this.title = str;
        this.ischeck = z;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" title:");
        String str = this.title;
        if (str == null) {
            str = "";
        }
        sb.append(str);
        sb.append(" isShow:" + this.ischeck);
        sb.append(" isStartExpand: " + this.isStartExpand);
        sb.append(" isStartCloseUp: " + this.isStartCloseUp);
        return sb.toString();
    }
}
