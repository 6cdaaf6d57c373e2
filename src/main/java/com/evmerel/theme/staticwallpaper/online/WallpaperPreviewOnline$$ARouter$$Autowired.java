/*
 * Fills WallpaperPreviewOnline's @Autowired field through ARouter: inject looks up a
 * SerializationService, casts the target to the activity, and assigns the ShareService that the
 * router resolves by interface to mShareService.
 */
package com.evmerel.theme.staticwallpaper.online;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ShareService;

public class WallpaperPreviewOnline$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WallpaperPreviewOnline substitute = (WallpaperPreviewOnline)target;
    substitute.mShareService = ARouter.getInstance().navigation(ShareService.class);
  }
}
