/*
 * Copies the Intent stored as a Parcelable extra under one key into a UserInstructionsActivity
 * field when ARouter injects into that activity.
 */
package com.evmerel.theme.h5module.settings;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInstructionsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInstructionsActivity substitute = (UserInstructionsActivity)target;
    // When the launching Intent carries no such extra, the field is set to null.
    substitute.UserInstructionsIntent = (android.content.Intent) substitute.getIntent().getParcelableExtra("h5_module_activity_arouter_intent");
  }
}
