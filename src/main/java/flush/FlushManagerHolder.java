/*
 * Holds the single DataFlushManager instance, created when this class is loaded.
 */
package flush;

public abstract class FlushManagerHolder {
    public static final DataFlushManager manager = new DataFlushManager();
}
