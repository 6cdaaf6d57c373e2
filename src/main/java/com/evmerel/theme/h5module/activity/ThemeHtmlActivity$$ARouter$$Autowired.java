/*
 * Copies the Parcelable extra "h5_module_activity_arouter_intent" into a ThemeHtmlActivity's field
 * when ARouter injects its arguments.
 */
package com.evmerel.theme.h5module.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThemeHtmlActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if target is not a ThemeHtmlActivity.
    ThemeHtmlActivity substitute = (ThemeHtmlActivity)target;
    // An absent extra leaves the field null.
    substitute.mH5ModuleActivityARouterIntent = substitute.getIntent().getParcelableExtra("h5_module_activity_arouter_intent");
  }
}
