package clockinfo;

import java.util.ArrayList;

/**
 * The categories of the clock styles on the device; the local clock list shows one tab per
 * category, titled with its name.
 */
public class RingToneInfo {
    private final ArrayList<Category> categories = new ArrayList<>();

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public static class Category {
        private final String name;

        public Category(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
