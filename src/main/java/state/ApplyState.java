package state;

/**
 * The four colours of the circle-to-search light gradient, each as normalised RGBA: blue, violet,
 * pink and orange, in the order the shader blends them.
 */
public final class ApplyState {
    public Object firstColor = new float[]{0.25f, 0.47f, 1.0f, 1.0f};
    public Object secondColor = new float[]{0.55f, 0.36f, 0.96f, 1.0f};
    public Object thirdColor = new float[]{0.93f, 0.38f, 0.73f, 1.0f};
    public Object fourthColor = new float[]{1.0f, 0.62f, 0.32f, 1.0f};
}
