package app.livewallpaper.callback;

import android.view.View;

import com.evmerel.theme.livewallpaper.view.BaseLiveWallpaperPreviewFragment;

/**
 * One Runnable type for three preview steps, chosen by state, so each step can be posted to a view
 * or handler.
 */
public final class WallpaperPreviewTask implements Runnable {

    public final int state;               // 动作类型：0 显示壁纸，1 引擎已显示，其他 隐藏加载
    public final BaseLiveWallpaperPreviewFragment.ConnectionCallback owner;

    public WallpaperPreviewTask(BaseLiveWallpaperPreviewFragment.ConnectionCallback owner, int state) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0: // 隐藏视图，处理引擎连接并显示壁纸
                if (owner.outer.view != null) {
                    owner.outer.view.setVisibility(View.GONE);
                }
                owner.outer.childHandleAttachEngine();
                if (owner.outer.connection != null) {
                    owner.outer.connection.setVisibility();
                }
                break;
            case 1: // 通知引擎已显示，并在 1000ms 后隐藏加载
                WallpaperPreviewTask triggerRunnable = new WallpaperPreviewTask(owner, 2);
                owner.outer.engineHasShown();
                // Unlike case 0, view is not null-checked before posting the state-2 task.
                owner.outer.view.postDelayed(triggerRunnable, 1000L);
                break;
            default: // 隐藏加载
                owner.outer.hideLoading();
                break;
        }
    }
}
