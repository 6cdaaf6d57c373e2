package app.progress;

// Appearance settings of the progress ring.
public final class RingConfig {

    /**
     * Integer settings, read on every draw.
     */
    public int capSize;
    public int padding;
    public int progressColor;
    /**
     * size is the ring's outer diameter, and padding is added on each side.
     */
    public int size;
    public int strokeWidth;
    public int trackColor;
}
