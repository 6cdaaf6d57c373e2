package app.scrollbar;

/**
 * View type checks by class name, so that a caller need not load the class it asks about.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** True when the object's class or one of its superclasses has the given name. */
    public static boolean isInstanceOfClassName(Object object, String className) {
        for (Class<?> c = object != null ? object.getClass() : null; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
