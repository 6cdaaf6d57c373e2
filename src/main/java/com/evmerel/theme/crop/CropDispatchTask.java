/*
 * Packs the arguments for one of two jobs and runs the chosen one when executed. Kind 0 asks the
 * edit theme service whether an image holds a subject, and hands the answer to a
 * CropResultCallback together with the screen, dialog, pick intent, content and start time. Kind 1
 * installs a live wallpaper for a theme item and reports back through a callback adapter bound to
 * the settings screen. Kind 0 looks up its service through the service locator at run time, while
 * kind 1 uses the service passed in at construction.
 */
package com.evmerel.theme.crop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import router.ServiceLocator;

import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.entrance.ThemeCallbackAdapter;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one of two jobs picked by kind. The five slots hold differently typed values that each
 * case casts back, so a constructor call and its case must agree on which value sits in which
 * slot.
 */
public final class CropDispatchTask implements Runnable {
    /**
     * Selects the case in run(): 0 runs the subject check and 1 runs the live wallpaper install. A
     * switch with no default ignores every other value.
     */
    public final int kind;

    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Cloneable fifthArg;

    /**
     * i is the kind. For kind 0 the other arguments must be, in order, the transfer screen,
     * request id, content, dialog and result intent. For kind 1 they must be the callback, live
     * wallpaper service, theme item, settings screen and a HashMap of extra parameters.
     */
    public CropDispatchTask(Object firstArg, Object secondArg, Serializable thirdArg, Object fourthArg, Cloneable cloneable, int i) {
        this.kind = i;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = cloneable;
    }

    /**
     * Always kind 2, which run() does not handle: the editor now does this raster work itself.
     */
    public CropDispatchTask(Handler mHandler, ThemeEditerActivity activity, List list, ArrayList list2, Dialog dialog) {
        this.kind = 2;
        this.firstArg = mHandler;
        this.secondArg = activity;
        this.thirdArg = list;
        this.fifthArg = list2;
        this.fourthArg = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CropTransferActivity activity = (CropTransferActivity) this.firstArg;
                String requestId = (String) this.secondArg;
                String content = (String) this.thirdArg;
                Dialog dialog = (Dialog) this.fourthArg;
                Intent resultIntent = (Intent) this.fifthArg;
                int DEFAULT_INIT_FLAG = CropTransferActivity.NO_FLAG;
                activity.getClass();
                // The start time is taken before the request. CropResultCallback uses it to keep
                // the dialog on screen for at least one second in total, counted from this point.
                long startTime = SystemClock.elapsedRealtime();
                EditThemeService editThemeService = ServiceLocator.getService(EditThemeService.class);
                // When no service is found, no callback is created, so nothing from this task
                // dismisses the dialog or continues the pick.
                if (editThemeService != null) {
                    editThemeService.getAiHasSubject(requestId,content,true,new CropResultCallback(activity,startTime,dialog,resultIntent,content));
                }
                return;
            case 1:
                SettingEntranceActivity.CommonMethodCallback callback = (SettingEntranceActivity.CommonMethodCallback) this.firstArg;
                LiveWallpaperService liveService = (LiveWallpaperService) this.secondArg;
                ThemeItem themeItem = (ThemeItem) this.thirdArg;
                SettingEntranceActivity activity2 = (SettingEntranceActivity) this.fourthArg;
                HashMap extraParams = (HashMap) this.fifthArg;
                int callbackFlag = SettingEntranceActivity.CommonMethodCallback.defaultCode;
                callback.getClass();
                // The install uses the application instance from ThemeApp rather than the settings
                // screen as its context. The adapter gets the callback, the settings screen, the
                // extra parameters and 0, and the three trailing flags are true, false, false.
                liveService.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem, new ThemeCallbackAdapter(callback,activity2,extraParams,0),true,false,false);
                return;
        }
    }

}
