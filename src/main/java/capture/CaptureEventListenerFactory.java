/*
 * Marker implementation whose constructor keeps nothing of the listener it is given.
 */
package capture;

public final class CaptureEventListenerFactory implements CaptureEventListener.Marker {

    public CaptureEventListenerFactory(CaptureEventListener delegatePrototype) {
    }
}
