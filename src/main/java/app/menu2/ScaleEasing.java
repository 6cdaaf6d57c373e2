/*
 * scaleY maps progress 0..1 linearly onto 0.4..1.0, ignoring factor; 0.5 gives 0.7.
 */
package app.menu2;


public final class ScaleEasing extends IndicatorEasing {

    @Override
    public final float scaleY(float progress, float factor) {
        return (progress * 0.6f) + 0.4f;
    }
}
