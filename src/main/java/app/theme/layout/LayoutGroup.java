/*
 * A node of the layout tree, holding a display name, a category number and ordered child groups.
 * Only the two-argument constructor creates the child list, which addChild needs.
 */
package app.theme.layout;

import java.util.ArrayList;

public final class LayoutGroup {

    public String name;

    public int category;
    public ArrayList<LayoutGroup> children;

    public LayoutGroup() {

    }

    public LayoutGroup(String name, int category) {
        this.category = -1;
        children = new ArrayList<>();
        this.name = name;
        this.category = category;
    }

    public final void addChild(LayoutGroup group) {
        children.add(group);
    }
}
