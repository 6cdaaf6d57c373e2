/*
 * Declares the chainable builder calls shared by the ambient and border light drawables. Each
 * method returns the concrete drawable type that acts on it, twelve returning AmbientLightDrawable
 * and nine returning BorderHighLightDrawable, so a chain stays typed. BaseEffectDrawable
 * implements all of them as null-returning no-ops, and each subclass overrides only its own twelve
 * or nine.
 */
package ambient.effect;

public interface LightEffectApi {
    AmbientLightDrawable addHighlight(int color, float radius, float size, float startX, float startY, float endX);

    BorderHighLightDrawable enableBorderStroke();

    BorderHighLightDrawable enableTrail();

    BorderHighLightDrawable enableFlow();

    /**
     * BorderHighLightDrawable names these radiusX and radiusY and passes them in this order to
     * setRadius.
     */
    BorderHighLightDrawable setBorderRadius(float top, float bottom);

    BorderHighLightDrawable setBorderSize(int width, int height);

    BorderHighLightDrawable setBorderGlow();

    AmbientLightDrawable addBorder(int color, float radius, float size, float startX, float startY, float endX);

    AmbientLightDrawable reset();

    AmbientLightDrawable addTrail(int color, int width);

    BorderHighLightDrawable setBorderWidth(float width);

    AmbientLightDrawable addGlow(float inset, float borderWidth, int type);

    BorderHighLightDrawable applyToView();

    AmbientLightDrawable addShadow(float effectSize, int type);

    AmbientLightDrawable addMask(int maskType);

    AmbientLightDrawable addNoise();

    AmbientLightDrawable addColorStops(int type, int[] colors, float[] positions, float[] offsets);

    AmbientLightDrawable addRing(int ringType);

    AmbientLightDrawable addMeshGradient(int type, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    BorderHighLightDrawable setPositions(float[] positions, int[] colors);

    AmbientLightDrawable addSpotlight(float width, float height, float x, float y, int type);
}
