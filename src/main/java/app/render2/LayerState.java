/*
 * Plain holder of transform, clipping and lighting values bound to one StateLayer, with an
 * optional parent state; it has no behaviour of its own.
 */
package app.render2;

/**
 * 告诉 StateLayer 具体的效果。
 */
public final class LayerState {


    public float cameraDistance;

    public float translationX;
    public float translationY;
    public float translationZ;
    public float rotationZ;
    public float rotationX;
    public float rotationY;
    public float shearX;
    public float shearY;
    public float pivotX;
    public float pivotY;
    public float elevation;
    public float radius;

    public float[] pathPoints;
    public float[] startPoints;
    public float[] matrixValues;

    public boolean clipEnabled;

    public final StateLayer layer;
    public LayerState parent;

    public float scaleX;
    public float scaleY;
    public float alphaScale;
    public float cameraScale;

    public float lightRatio;

    /**
     * Scale, alpha and camera factors start at 1, so a new state changes nothing; other floats
     * start at 0, arrays at null and clipping off.
     */
    public LayerState(StateLayer layer){
        this.layer = layer;
        this.parent = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alphaScale = 1.0f;
        this.cameraScale = 1.0f;
        this.lightRatio = 0.33333f;
    }
}
