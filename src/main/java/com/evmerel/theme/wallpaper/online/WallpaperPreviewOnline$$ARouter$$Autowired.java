/*
 * Looks up ShareService through ARouter and stores it in the mShareService field of the target,
 * which must be a WallpaperPreviewOnline because inject casts it without a check.
 */
package com.evmerel.theme.wallpaper.online;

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
