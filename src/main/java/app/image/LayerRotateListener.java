package app.image;

import animation3.ValueUpdateListener;

import app.render2.ArcScanParams;

/**
 * Turns a ring layer one full turn over the animation, from the rotation it had when this was
 * made; even indices turn it counter-clockwise, odd ones clockwise.
 */
public final class LayerRotateListener implements ValueUpdateListener {
    private final ArcScanParams layer;
    private final float startRotation;
    private final float direction;

    public LayerRotateListener(ArcScanParams layer, int index) {
        this.layer = layer;
        this.startRotation = layer.rotation;
        this.direction = index % 2 == 0 ? -1.0f : 1.0f;
    }

    @Override
    public void update(float value) {
        layer.rotation = startRotation + direction * 360.0f * value;
    }
}
