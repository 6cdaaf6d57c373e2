package gl;

/**
 * A sampler uniform fed from the texture of one frame buffer, by its index.
 */
public final class FboBinding {
    public final int fboIndex;

    public FboBinding(int fboIndex) {
        this.fboIndex = fboIndex;
    }
}
