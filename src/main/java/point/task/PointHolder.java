/*
 * Holds the one PointManager that all the tasks reach as PointHolder.instance.
 */
package point.task;

public abstract class PointHolder {
    public static final PointManager instance = new PointManager();
}
