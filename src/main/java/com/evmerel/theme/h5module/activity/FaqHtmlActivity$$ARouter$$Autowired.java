/*
 * Sets FaqHtmlActivity's mFaqHtmlActivityARouterIntent from a Parcelable extra of the activity's
 * own launch intent.
 */
package com.evmerel.theme.h5module.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FaqHtmlActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FaqHtmlActivity substitute = (FaqHtmlActivity)target;
    // If the key is missing, the field is set to null. A Parcelable under this key that is not an
    // Intent makes the cast throw ClassCastException.
    substitute.mFaqHtmlActivityARouterIntent = (Intent) substitute.getIntent().getParcelableExtra("h5_module_activity_arouter_intent");
  }
}
