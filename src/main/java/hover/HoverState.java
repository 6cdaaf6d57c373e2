package hover;

import androidx.window.layout.FoldingFeature;

/** Whether the screen is in hover (half-folded) mode, and the fold that puts it there. */
public class HoverState {
    private boolean hoverMode;
    private FoldingFeature foldingFeature;

    public boolean isHoverMode() {
        return hoverMode;
    }

    public HoverState setHoverMode(boolean hoverMode) {
        this.hoverMode = hoverMode;
        return this;
    }

    public FoldingFeature getFoldingFeature() {
        return foldingFeature;
    }

    public HoverState setFoldingFeature(FoldingFeature foldingFeature) {
        this.foldingFeature = foldingFeature;
        return this;
    }

    @Override
    public String toString() {
        return "HoverState{hoverMode=" + hoverMode + ", foldingFeature=" + foldingFeature + "}";
    }
}
