/*
 * Retry click for the no-network screen. When the layout exists, it is hidden with an animation
 * and the online info reloads only after that animation ends; without the layout, the reload
 * starts at once.
 */
package wallpaper.callbacks;

import android.view.View;

import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;

public class HideLayoutClickListener implements View.OnClickListener {
    public final WallpaperPreviewOnline previewActivity;

    public HideLayoutClickListener(WallpaperPreviewOnline previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        // 动画结束再执行数据加载
        if (previewActivity.noNetworkLayout != null) {
            AnimationUtils.showAndHiddenAnimation(previewActivity.noNetworkLayout, AnimationUtils.AnimationState.STATE_HIDDEN, new AnimationUtils.AnimationCallback() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    WallpaperPreviewOnline.reloadOnlineInfo(previewActivity);
                }
            });
        } else {
            // Without a layout there is no animation to wait for, so the reload runs directly.
            WallpaperPreviewOnline.reloadOnlineInfo(previewActivity);
        }
    }
}
