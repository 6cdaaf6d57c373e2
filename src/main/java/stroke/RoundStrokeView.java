package stroke;

/**
 * A view drawn with rounded corners and a border whose radius, colour and width can be set.
 */
public interface RoundStrokeView {
    void setRadius(int radius);

    void setStrokeColor(int color);

    void setStrokeWidth(int width);
}
