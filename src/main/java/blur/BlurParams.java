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
    /** Whether the blur is clipped to the corners, and whether to all four or the top two. */
    public boolean clipEnabled;
    public boolean clipAllCorners;
    /** The blur material; -1 leaves the default. */
    public int blurType = -1;
    /** What the blur shows through (a content type), and the largest blur radius (0: the default). */
    public int contentType;
    public int maxBlurRadius;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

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
