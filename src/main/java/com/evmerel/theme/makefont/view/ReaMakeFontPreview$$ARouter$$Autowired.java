/*
 * Fills the preview's share service by looking it up in ARouter's service registry by class when
 * inject is called on a preview instance.
 */
package com.evmerel.theme.makefont.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ShareService;

public class ReaMakeFontPreview$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a ReaMakeFontPreview, so only preview
    // instances may be passed.
    ReaMakeFontPreview substitute = (ReaMakeFontPreview)target;
    substitute.mShareService = ARouter.getInstance().navigation(ShareService.class);
  }
}
