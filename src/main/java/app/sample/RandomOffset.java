package app.sample;

/**
 * Default of the tracker's config request interval, in hours, for a module with no cached config.
 * A random 0 to 59 minutes is added to it when the next request is planned.
 */
public final class RandomOffset {
    public static final long offset = 24L;

    private RandomOffset() {
    }
}
