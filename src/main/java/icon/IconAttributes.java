/*
 * Plain record of one icon's layout: title, type, start X and Y positions, horizontal and vertical
 * block span, and whether it sits in the dock, with a toString that prints them all for logging.
 */
package icon;

public final class IconAttributes {

    public String title;
    public int startPosX;
    public int startPosY;
    public int iconHorizontalBlockSize;
    public int iconVerticalBlockSize;
    public boolean isDockIcon;

    public int iconType;

    @Override
    public String toString() {
        return "IconAttributes{" +
                "title='" + title + " ," +
                "iconType=" + iconType + ", " +
                "startPosX=" + startPosX + ", " +
                "startPosY=" + startPosY + ", " +
                "iconHorizontalBlockSize=" + iconHorizontalBlockSize + ", " +
                "iconVerticalBlockSize=" + iconVerticalBlockSize + ", " +
                "isDockIcon=" + isDockIcon +
                "'}";
    }
}
