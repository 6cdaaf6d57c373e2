package shader.effect;

/**
 * The blur node of a trail effect on a non-square view: it keeps the view size and the gradient
 * angle, and on refresh has the effect drawn again with them.
 */
public final class BlurEffect {
    public final int width;
    public final int height;
    public float angle;
    public final EffectUpdater updater;

    public BlurEffect(int width, int height, float angle, EffectUpdater updater) {
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.updater = updater;
        refresh();
    }

    public void refresh() {
        updater.update();
    }
}
