package ui.button;

import android.view.View;

/**
 * The state that a tinted button's animators drive: the button view, its background tint and the
 * radius and expanded size of its handle.
 */
public class TintableView {
    public View buttonView;
    public int tintColor;
    public float handleRadius;
    public float baseExpandWidth;
    public float baseExpandHeight;
    public float baseRadius;
}
