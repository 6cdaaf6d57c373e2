/*
 * First link of the third-party theme chain. The constructor registers the theme item on the
 * shared ApplyThemeHelper singleton. apply then clears the category's previous resource files,
 * copies the new ones, checks the package's legality and proceeds. notifySuccess asks
 * ThemeRealApply.success to reset disassemble data when icons follow a DIY apply.
 */
package com.evmerel.theme.apply.theme.impl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

public class ThirdThemeBasicApply implements Apply {
    private static final String TAG = "ThirdThemeBasicApply";
    private final ThemeItem mThemeItem;

    public ThirdThemeBasicApply(ThemeItem themeItem) {
        mThemeItem = themeItem;
        // Done in the constructor, so the shared helper holds this item from the moment the chain
        // list is built, before any step runs.
        ApplyThemeHelper.getInstance().setThemeItem(themeItem);
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ThemeLog.d(TAG, "ThreadManager.getInstance().postR : on");
        // Last-resource info is loaded first, so the removal below knows which earlier files to
        // delete before new ones are copied in.
        ApplyThemeHelper.getInstance().initLastResFilesMsg();
        ApplyThemeHelper.getInstance().removeLastResFiles(mThemeItem.getCategory());
        //拷贝单资源
        ApplyThemeHelper.getInstance().copyResFiles(ThemeApp.getInstance(), mThemeItem.getPackageId(), mThemeItem.getCategory());
        ThemeUtils.inspectUseResPackageLegal(false, mThemeItem);
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        if (mThemeItem.isUsingIconsAfterUsingDiy()) {
            // Read by ThemeRealApply.success, which resets the disassemble apply time only when a
            // trial is ending.
            response.needReSetDisassembleApplyData = true;
        }
    }
}
