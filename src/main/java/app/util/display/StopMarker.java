package app.util.display;

// Queue item for RecorderThread; enabled marks the end of recording.
public final class StopMarker {
    /**
     * A marker with enabled false is passed to the writer instead of ending the loop.
     */
    public boolean enabled;
}
