/*
 * Copies the Intent stored under the "h5_module_activity_arouter_intent" extra of a
 * CollectCheckListActivity's launching intent into its mIntent field when ARouter injects that
 * activity.
 */
package com.evmerel.theme.h5module.settings;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectCheckListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless the target is a CollectCheckListActivity.
    CollectCheckListActivity substitute = (CollectCheckListActivity)target;
    // If the extra is absent, mIntent becomes null.
    substitute.mIntent = (android.content.Intent) substitute.getIntent().getParcelableExtra("h5_module_activity_arouter_intent");
  }
}
