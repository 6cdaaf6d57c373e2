/*
 * Describes one colour layer: 0–255 RGB components, an intensity used as opacity, and a blend-mode
 * type.
 */
package filter;

// 图层叠加参数
public final class FilterParam2 {

    public int[] rgb;
    public final float intensity;
    public final int type; // blend mode

    public FilterParam2(int type, int[] rgb,float intensity) {
        this.type = type;
        // The caller's array is stored as given.
        this.rgb = rgb;
        this.intensity = intensity;
    }
}
