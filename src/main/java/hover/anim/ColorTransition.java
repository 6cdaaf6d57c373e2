package hover.anim;

import android.animation.ArgbEvaluator;

/**
 * A colour between a start and an end colour, moved by an animation fraction (0 gives the start,
 * 1 the end).
 */
public final class ColorTransition {
    public static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    public int startColor;
    public int endColor;
    public int color;

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        this.color = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setFraction(float fraction) {
        color = (Integer) EVALUATOR.evaluate(fraction, startColor, endColor);
    }

    public int getColor() {
        return color;
    }
}
