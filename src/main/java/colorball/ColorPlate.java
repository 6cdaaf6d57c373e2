package colorball;

/**
 * A palette for the colour-ball light effect: six RGB rows (channels 0..1) that the balls sample
 * by position, and a base colour behind them.
 */
public final class ColorPlate {
    public final int id;
    public final float[][] colors;
    public final float[] baseColor;

    public ColorPlate(int id, float[][] colors, float[] baseColor) {
        this.id = id;
        this.colors = colors;
        this.baseColor = baseColor;
    }

    /** Deep copy, so a transition keeps its own rows when the source plate is written to. */
    public ColorPlate(ColorPlate other) {
        this.id = other.id;
        this.colors = new float[other.colors.length][];
        for (int i = 0; i < other.colors.length; i++) {
            this.colors[i] = other.colors[i].clone();
        }
        this.baseColor = other.baseColor.clone();
    }
}
