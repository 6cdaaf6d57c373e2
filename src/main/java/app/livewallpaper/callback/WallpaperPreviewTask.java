/*
 * Runnable that steps the live wallpaper preview fragment through loading. State 0 hides the
 * loading view, attaches the engine and makes the wallpaper connection visible. State 1 marks the
 * engine as shown and posts a state-2 task. Any other state hides loading.
 */
package app.livewallpaper.callback;

import android.view.View;

import com.evmerel.theme.fragment.LiveWallpaperEngineListener;

public final class WallpaperPreviewTask implements Runnable {

    public final int state;               // 动作类型：0 显示壁纸，1 引擎已显示，其他 隐藏加载
    public final LiveWallpaperEngineListener owner;

    public WallpaperPreviewTask(LiveWallpaperEngineListener owner, int state) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0: // 隐藏视图，处理引擎连接并显示壁纸
                if (owner.fragment.loadingView != null) {
                    owner.fragment.loadingView.setVisibility(View.GONE);
                }
                // Engine attachment runs after the loading view is hidden and before the
                // connection is made visible.
                owner.fragment.childHandleAttachEngine();
                if (owner.fragment.wallpaperConnection != null) {
                    owner.fragment.wallpaperConnection.setVisibility();
                }
                break;
            case 1: // 通知引擎已显示，并在 1000ms 后隐藏加载
                // State 2 falls into the default branch, so the posted task hides loading 1000 ms
                // after the engine is shown.
                WallpaperPreviewTask triggerRunnable = new WallpaperPreviewTask(owner, 2);
                owner.fragment.engineHasShown();
                owner.fragment.loadingView.postDelayed(triggerRunnable, 1000L);
                break;
            default: // 隐藏加载
                owner.fragment.hideLoading();
                break;
        }
    }
}
