package app.blur;

import com.torviria.core.utils.VLogUtils;

/**
 * 模糊配置参数
 */
public final class BlurConfig {
    // 模糊层数
    public int blurLayer;

    // Corner radii of the blurred area: top-left, top-right, bottom-right, bottom-left
    public float[] cornerRadii;

    // 内容高度
    public int contentHeight;

    // 模糊半径
    public int blurRadius;

    // 模糊透明度
    public float blurAlpha;

    // 模糊比例
    public float blurRatio;

    // 模糊顶部位置
    public int blurTopPosition;

    // 模糊底部位置
    public int blurBottomPosition;

    // 模糊半径限制
    public int blurRadiusLimit;

    // 底部间隙
    public int lastBottomGap;

    // 模糊状态
    public boolean isBlurActive;

    // 滚动位置
    public int pendingScrollY;

    // 内容类型
    public int contentType;

    // 模糊锁定
    public boolean isBlurLocked;

    // Corner radius of the blurred area, one for all corners
    public blur.CornerRadii cornerRadius;

    public BlurConfig() {
        // 默认值初始化
        this.pendingScrollY = -1;
        this.lastBottomGap = -1;
        this.contentHeight = -1;
        this.contentType = -1;
        this.blurAlpha = -1;
        this.isBlurLocked = false;
        this.blurRadius = -1;
        this.blurRadiusLimit = -1;
    }

    public final void setDefaultBlurRadius() {
        // Replaces the -1 placeholder; blurRadiusLimit is left as is.
        this.blurRadius = 240;
    }

    public final void setContentType(int type) {
        this.contentType = type;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.e("VBlurUtils", "setContentType：" + contentType);
        }
    }
}
