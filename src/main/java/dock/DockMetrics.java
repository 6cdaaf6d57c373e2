/*
 * Base class for dock and desk-icon layout metrics. Subclasses return raw pixel values from the
 * Inner methods, and each public getter multiplies its raw value by the scale fixed at
 * construction.
 */
package dock;

import com.evmerel.theme.utils.DeviceTypeUtils;

public abstract class DockMetrics {
    public final float scale;
    public final boolean overseas;

    public DockMetrics(float scale) {
        this.scale = scale;
        // Read once, before any getter can run, and final, so all subclass getters see one fixed
        // value for this instance.
        this.overseas = DeviceTypeUtils.isOverseas();
    }

    /** 获取dock栏/桌面图标尺寸 */
    public float getDockItemSize() {
        return getDockItemSizeInner() * scale;
    }

    /** 获取dock栏/桌面图标尺寸 原始值 */
    public abstract float getDockItemSizeInner();

    /** 获取dock栏/桌面图标间距 */
    public float getDockItemSpace() {
        return getDockItemSpaceInner() * scale;
    }

    /** 获取dock栏/桌面图标间距 原始值 */
    public abstract float getDockItemSpaceInner();

    /** 获取dock栏/桌面图标底圆半径 */
    public float getIconRadius() {
        return getIconRadiusInner() * scale;
    }

    /** 获取dock栏/桌面图标底圆半径 原始值 */
    public abstract float getIconRadiusInner();

    /** 获取dock栏/桌面图标距离底边距离 */
    public float getMarginBottom() {
        return getMarginBottomInner() * scale;
    }

    /** 获取dock栏/桌面图标距离底边距离 原始值 */
    public abstract float getMarginBottomInner();
}
