package listener;

/**
 * Tells one registered listener that what it watches has changed. The side view's fragment helper
 * keeps its listeners as plain callbacks: a Runnable is run, anything else is left alone.
 */
public final class ListenerNotifier {
    private ListenerNotifier() {
    }

    public static void notifyListener(Object listener) {
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
