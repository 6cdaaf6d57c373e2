/*
 * Sets H5PaySuccessActivity's mH5ModuleActivityARouterIntent from the launch intent, using the
 * same extra key as H5Activity.
 */
package com.evmerel.theme.h5module.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5PaySuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5PaySuccessActivity substitute = (H5PaySuccessActivity)target;
    // If the extra is absent, the field becomes null. If a Parcelable of another type is stored
    // under this key, the cast throws ClassCastException.
    substitute.mH5ModuleActivityARouterIntent = (Intent) substitute.getIntent().getParcelableExtra("h5_module_activity_arouter_intent");
  }
}
