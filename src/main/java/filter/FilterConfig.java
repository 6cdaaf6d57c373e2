/*
 * Holds the global filter settings in a static instance that BlurFilterShader.applyMaterial reads.
 */
package filter;

import java.util.ArrayList;

// 滤镜效果
public final class FilterConfig {

    public FilterParam2[] params;
    public float strength;
    public ArrayList paramList;
    public static FilterConfig instance;

}
