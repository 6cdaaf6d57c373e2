package metrics;

/**
 * The unscaled values a ColorTheme is built from: a size that ColorTheme scales, and the values it
 * copies as they are.
 */
public class MetricsInfo {
    public float textSize;
    public int highlightColor;
    public int cursorColor;
    public int linkColor;
    public int bgColor;
    public int strokeColor;
    public float alpha;
}
