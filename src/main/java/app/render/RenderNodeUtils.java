/*
 * Thin wrappers over platform calls: a named RenderNode for an overscroll edge effect, sizing a
 * node from the origin, and turning off force dark on a text view.
 */
package app.render;

import android.graphics.RenderNode;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

public abstract class RenderNodeUtils {

    public static RenderNode createEdgeEffectNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setNodeSize(RenderNode node, int width, int height) {
        node.setPosition(0, 0, width, height);
    }

    public static void disableForceDark(ClickableSpanTextView view) {
        view.setForceDarkAllowed(false);
    }
}
