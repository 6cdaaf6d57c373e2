/*
 * Holds the layout tree's root. getItemsOfTab returns a tab's child groups, or null when the index
 * is past the last tab.
 */
package app.theme.layout;

import java.util.ArrayList;

public final class LayoutHolder {

    public LayoutGroup root;

    public final ArrayList<LayoutGroup> getItemsOfTab(int index) {
        if (root.children.size() > index) {
            return root.children.get(index).children;
        }
        return null;
    }

}
