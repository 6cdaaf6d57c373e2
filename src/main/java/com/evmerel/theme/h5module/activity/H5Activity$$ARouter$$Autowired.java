/*
 * Sets H5Activity's mH5ModuleActivityARouterIntent from a Parcelable extra of the activity's
 * launch intent.
 */
package com.evmerel.theme.h5module.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5Activity substitute = (H5Activity)target;
    // If the extra is missing, the field is null. A non-Intent Parcelable under this key throws
    // ClassCastException at the cast.
    substitute.mH5ModuleActivityARouterIntent = (Intent) substitute.getIntent().getParcelableExtra("h5_module_activity_arouter_intent");
  }
}
