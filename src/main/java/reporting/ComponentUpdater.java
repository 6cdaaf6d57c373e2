/*
 * Updates the component at a list position with a given object.
 */
package reporting;

public interface ComponentUpdater {
    void updateComponent(int pos, Object objToUpdate);
}
