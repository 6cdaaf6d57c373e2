package blur;

import hd.GradientBlurParams;

/**
 * The settings of one blurred background: its corners, colour mode and gradient.
 */
public class BlurParams {
    public CornerRadii cornerRadii;
    public BlurCornerClip cornerClip;
    public int backgroundColorMode;
    /** 0 for a fully round (pill) shape, -1 for the plain corner radii. */
    public int shapeMode = -1;
    public boolean useGradientBlur;
    public GradientBlurParams gradientBlurParams;

    public void setCornerRadii(CornerRadii cornerRadii) {
        this.cornerRadii = cornerRadii;
    }

    public void setCornerClip(BlurCornerClip cornerClip) {
        this.cornerClip = cornerClip;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    public void setBackgroundColorMode(int backgroundColorMode) {
        this.backgroundColorMode = backgroundColorMode;
    }

    public void setUseGradientBlur(boolean useGradientBlur) {
        this.useGradientBlur = useGradientBlur;
    }

    public void setGradientBlurParams(GradientBlurParams gradientBlurParams) {
        this.gradientBlurParams = gradientBlurParams;
    }
}
