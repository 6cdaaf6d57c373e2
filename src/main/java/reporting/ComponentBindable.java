package reporting;

/**
 * A list item that shows the component at a list position.
 */
public interface ComponentBindable {
    void updateComponent(int position, Object component);
}
