/*
 * When ARouter injects a WallpaperListActivity, this copies the Parcelable extra
 * "ResListUtils_intent" from the activity's launching Intent into its mResListUtilsIntent field.
 */
package com.evmerel.theme.wallpaper;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WallpaperListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WallpaperListActivity substitute = (WallpaperListActivity)target;
        // The field is left null if the Intent lacks that key; a target that is not a
        // WallpaperListActivity throws ClassCastException at the cast above.
        substitute.mResListUtilsIntent = substitute.getIntent().getParcelableExtra("ResListUtils_intent");
    }
}
