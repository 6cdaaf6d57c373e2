/*
 * Holds the look of one navigation menu item: plain and active icons, plain and active Lottie
 * animations, resource IDs, or a fallback and default icon pair. Each constructor fills one of
 * these groups and sets every other field to null or 0. Readers such as the animation-end handler
 * check for null or 0 to see which form they got. No shown constructor sets either resource ID, so
 * both stay 0.
 */
package app.navmenu;

import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;

// 定义 MenuIconHolder 类，用于存储菜单项的图标和动画
public final class MenuIconHolder {
    // 声明普通（非激活）图标
    public final Drawable icon;
    // 声明激活（选中）时的图标
    public final Drawable activeIcon;
    // 声明普通状态下的动画
    public final LottieDrawable animation;
    // 声明激活状态下的动画
    public final LottieDrawable activeAnimation;
    // 声明普通图标资源 ID
    public final int iconResId;
    // 声明激活图标资源 ID
    public final int activeIconResId;
    // 声明兜底图标
    public final Drawable fallbackIcon;
    // 声明默认图标
    public final Drawable defaultIcon;

    // 为 MenuIconHolder 编写构造函数，用于初始化图标（普通和激活）
    public MenuIconHolder(Drawable icon, Drawable activeIcon) {
        // Only the two static icons are kept; animations and the fallback and default pair stay
        // null.
        this.icon = icon;
        this.activeIcon = activeIcon;
        this.animation = null;
        this.iconResId = 0;
        this.activeIconResId = 0;
        this.activeAnimation = null;
        this.fallbackIcon = null;
        this.defaultIcon = null;
    }

    // 为 MenuIconHolder 编写构造函数，用于初始化兜底图标和默认图标，第三个参数不使用
    public MenuIconHolder(Drawable fallback, Drawable icon, int iconResId) {
        // fallback goes to fallbackIcon and icon to defaultIcon, not to the icon field, so icon
        // and activeIcon stay null here.
        this.animation = null;
        this.icon = null;
        this.activeIcon = null;
        this.iconResId = 0;
        this.activeIconResId = 0;
        this.activeAnimation = null;
        this.fallbackIcon = fallback;
        this.defaultIcon = icon;
    }

    // 为 MenuIconHolder 编写构造函数，用于初始化普通动画和激活动画
    public MenuIconHolder(LottieDrawable animation, LottieDrawable activeAnimation) {
        // Only the two Lottie fields are set, so a consumer that checks activeIcon first finds
        // null and falls through.
        this.animation = animation;
        this.icon = null;
        this.activeIcon = null;
        this.iconResId = 0;
        this.activeIconResId = 0;
        this.activeAnimation = activeAnimation;
        this.fallbackIcon = null;
        this.defaultIcon = null;
    }
}
