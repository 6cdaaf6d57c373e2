/*
 * Fills the mShareService field of the given FoldWallpaperPreview with the ShareService instance
 * that ARouter returns for that interface, when inject is called with that object.
 */
package com.evmerel.theme.staticwallpaper.local;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ShareService;

public class FoldWallpaperPreview$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The lookups run on each inject call; the target is cast without a type check, so passing
        // anything but a FoldWallpaperPreview throws ClassCastException.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FoldWallpaperPreview substitute = (FoldWallpaperPreview)target;
        substitute.mShareService = ARouter.getInstance().navigation(ShareService.class);
    }
}
