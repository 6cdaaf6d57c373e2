/*
 * Holds a parsed layout as a root whose children are tabs with category nodes below them;
 * getChildren treats its argument as a tab position and returns that tab's children, or null when
 * there are too few tabs.
 */
package theme.clock;

import java.util.ArrayList;

public class LayoutTree {
    public LayoutNode root = new LayoutNode("root", 0);

    public ArrayList<LayoutNode> getChildren(int category) {
        ArrayList<LayoutNode> children = root.children;
        if (children.size() > category) {
            return children.get(category).children;
        }
        return null;
    }

    public static class LayoutNode {
        public ArrayList<LayoutNode> children;
        public String name;
        public int category;

        public LayoutNode(String name) {
            this.children = new ArrayList<>();
            // -1 marks a node without a category code.
            this.category = -1;
            this.name = name;
        }

        public LayoutNode(String name, int category) {
            this.children = new ArrayList<>();
            this.category = -1;
            this.name = name;
            this.category = category;
        }
    }

}
