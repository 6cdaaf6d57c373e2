/*
 * Shared flow for the editor wallpaper selectors. checkWallpaperBindRelation runs a chain of
 * checks on a picked wallpaper and either posts a WallpaperActionRunnable with a case code to the
 * handler or applies the wallpaper directly. Subclasses supply the apply type, pick type and
 * single-unlock rules that feed those checks. State comes in through setters before selection: the
 * template and side wallpapers in use, extra JSON parameters, and an optional bind-relation
 * listener that applyWallpaper consults first and notifyAfterCheckCancelled informs when a dialog
 * is dismissed.
 */
package app.wallpaper.select;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.json.JSONObject;

import app.service.RouteNavigator;
import app.util.ThemeIOUtils;
import wallpaper2.MiscHelpers;

/**
 * Base for the editor wallpaper selectors. If a WallpaperCropForEditSelector is set, it gets the first say
 * on every apply. Without one, selection falls through to the base class apply.
 */
public abstract class WallpaperSelectorEditBase extends WallpaperSelectorBase implements WallpaperSelectorInterface, WallpaperCropForEditSelector {
    private static final String TAG = "WallpaperSelectorEditBase";
    /**
     * Optional; when null, applyWallpaper always falls back to the base class and cancellations
     * are dropped.
     */
    public WallpaperCropForEditSelector bindRelationListener;
    public JSONObject extraParams;
    /**
     * Wallpaper in use on the side surface, parsed from the sideInfo entry of the extra parameters
     * or set directly.
     */
    public ThemeWallpaperInfoInUse sideTemplateWallpaperInfo;
    /**
     * Wallpaper in use for the template; when null, checkWallpaperBindRelation skips the in-use
     * range check.
     */
    public ThemeWallpaperInfoInUse templateWallpaperInfo;

    @Override
    public final void postSelectWork() {
        // Hands follow-up work to the shared thread manager as a task of kind 2 instead of running
        // it on the caller's thread.
        ThreadManager.getInstance().postRunnable(new SwitchTaskRunnable(2, this));
    }

    @Override
    public final boolean needPreviewInfo() {
        return false;
    }

    @Override
    public final String getBehaviorPreviewPath(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, BehaviorWallpaperService behaviorWallpaperService) {
        return behaviorWallpaperService.getBehaviorItemPreviewImg(themeWallpaperInfoInUse.subType, themeWallpaperInfoInUse.id.innerId);
    }

    @Override
    public final void applyWallpaper(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // A listener that returns true has taken over the wallpaper, so the base apply is skipped;
        // on false, or with no listener, the base class applies it.
        if (onAfterCheckWallpaperBindRelation(themeWallpaperInfoInUse, true)) {
            ThemeLog.debug(TAG, "[realDoWallpaperSelected] onAfterCheckWallpaperBindRelation return true.");
        } else {
            super.applyWallpaper(themeWallpaperInfoInUse);
        }
    }

    @Override
    public void onWallpaperApplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Pick types 21 and 22 apply at once with type 3; any other source asks the user first
            // through the deformer-in-use choice dialog, whose listener gets mode 1.
            if (isSelectWallpaperByThemeList()) {
                themeWallpaperInfoInUse.applyType = 3;
                applyWallpaper(themeWallpaperInfoInUse);
            } else {
                ThemeDialogManager.showDialogOfDeformerInUseAsChoose(this.activity, new UnbindDialogClickListener(this, themeWallpaperInfoInUse, 1));
            }
        } catch (Exception e) {
            ThemeIOUtils.logExceptionError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), TAG);
        }
    }

    @Override
    public void onWallpaperSet(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Task 5: a template in use is a deformer; positive applies with apply type 3.
        ThemeDialogManager.showDialogOfDeformerInUse(this.activity, new UnbindDialogClickListener(this, themeWallpaperInfoInUse, 1));
    }

    @Override
    public boolean onAfterCheckWallpaperBindRelation(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, boolean z) {
        WallpaperCropForEditSelector listener = this.bindRelationListener;
        if (listener == null) {
            return false;
        }
        return listener.onAfterCheckWallpaperBindRelation(themeWallpaperInfoInUse, z);
    }

    @Override
    public void checkWallpaperBindRelation(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Order matters: select-all wins outright, then the apply type is stamped, then the picked
        // wallpaper's own range checks run, then the in-use template checks; the wallpaper is
        // applied here only when none of them has handled it.
        ResListSelectorCustomized resListSelectorCustomized = this.customizedSelector;
        if (resListSelectorCustomized != null && resListSelectorCustomized.isSelectAll()) {
            ThemeLog.debug(TAG, "is selected all.");
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 0));
            return;
        }
        if (themeWallpaperInfoInUse != null) {
            themeWallpaperInfoInUse.applyType = getApplyType();
        }
        if (checkWallpaperSelectApplyRange(themeWallpaperInfoInUse)) {
            return;
        }
        if (this.templateWallpaperInfo != null && checkWallpaperInUseApplyRange(themeWallpaperInfoInUse)) {
            return;
        }
        applyWallpaper(themeWallpaperInfoInUse);
    }

    public JSONObject getmExtraParams() {
        return this.extraParams;
    }

    public boolean checkWallpaperSelectApplyRange(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Each true return means a runnable was posted or the wallpaper was applied, so the caller
        // stops. With deskFollow set and apply type 2 the outcome is settled here: a vertical
        // conflict posts code 1, otherwise the wallpaper is applied at once and the later checks
        // never run.
        if (isFollowDeskTop() && getApplyType() == 2) {
            if (isVerticalConflict(themeWallpaperInfoInUse)) {
                this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 1));
            } else {
                applyWallpaper(themeWallpaperInfoInUse);
            }
            return true;
        } else if (isVerticalConflict(themeWallpaperInfoInUse)) {
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 2));
            return true;
        } else if (checkApplyable(themeWallpaperInfoInUse)) {
            ThemeLog.debug(TAG, "[doWallpaperSelected] need show bind dialog.");
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 3));
            return true;
        } else if (isSingleUnlockUnsupported(themeWallpaperInfoInUse)) {
            ThemeLog.debug(TAG, "[doWallpaperSelected] need show wallpaper can not apply in lock dialog.");
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 4));
            return true;
        } else {
            return false;
        }
    }

    public boolean checkWallpaperInUseApplyRange(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // No template is reported as handled, which stops the caller without posting anything.
        if (this.templateWallpaperInfo == null) {
            return true;
        }
        // Source 25 skips every in-use check, so the selection goes on to a direct apply.
        if (this.customizedSelector.getFrom() == 25) {
            return false;
        }
        // Fetched once and kept in the shared field for the side check below and later calls; it
        // can still be null if the router has no such service.
        if (this.wallpaperOperateService == null) {
            this.wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        }
        // A bound template, or one of type 13, stays bound unless the keyguard supports a separate
        // live wallpaper and the service says the bind can be broken; without the service the
        // first verdict stands.
        boolean isBindWallpaper = this.templateWallpaperInfo.isBindWallpaper() || this.templateWallpaperInfo.type == 13;
        if (isBindWallpaper && ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
            WallpaperOperateService wallpaperOperateService = this.wallpaperOperateService;
            if (wallpaperOperateService != null) {
                isBindWallpaper = true ^ wallpaperOperateService.isBindWallpaperSupportBreakBind(this.templateWallpaperInfo);
            }
        }
        MiscHelpers.logBoolean("checkWallpaperInUseApplyRange isBindWallpaperOfInUse=", isBindWallpaper, TAG);
        // Without side info the side wallpaper counts as bound.
        boolean z = true;
        if (this.sideTemplateWallpaperInfo != null) {
            boolean isBindWallpaper2 = this.sideTemplateWallpaperInfo.isBindWallpaper() || this.sideTemplateWallpaperInfo.type == 13;
            if (isBindWallpaper2 && ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                WallpaperOperateService wallpaperOperateService2 = this.wallpaperOperateService;
                if (wallpaperOperateService2 != null) {
                    isBindWallpaper2 = true ^ wallpaperOperateService2.isBindWallpaperSupportBreakBind(this.sideTemplateWallpaperInfo);
                }
            }
            MiscHelpers.logBoolean("checkWallpaperInUseApplyRange isBindWallpaperOfInUseSlide =", isBindWallpaper2, TAG);
            z = isBindWallpaper2;
        }
        // Type 2 with subType 4 is a deformer wallpaper.
        if ((this.templateWallpaperInfo.type == 2 && this.templateWallpaperInfo.subType == 4) || (this.sideTemplateWallpaperInfo != null && this.sideTemplateWallpaperInfo.type == 2 && this.sideTemplateWallpaperInfo.subType == 4)) {
            ThemeLog.debug(TAG, "checkWallpaperInUseApplyRange show deformer dialog ");
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 5));
            return true;
        } else if (isBindWallpaper || z) {
            ThemeLog.debug(TAG, "checkWallpaperInUseApplyRange show bind dialog ");
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 6));
            return true;
        } else if (needShowSingleUnlockApplyDialogInUse(this.sideTemplateWallpaperInfo)) {
            ThemeLog.debug(TAG, "checkWallpaperInUseApplyRange show needShowSingleUnlockApplyDialogInUse dialog ");
            this.handler.post(new WallpaperActionRunnable(this, themeWallpaperInfoInUse, 7));
            return true;
        } else {
            return false;
        }
    }

    public final boolean isFollowDeskTop() {
        // Missing parameters and a missing deskFollow key both read as false.
        if (getmExtraParams() != null) {
            boolean optBoolean = getmExtraParams().optBoolean("deskFollow", false);
            MiscHelpers.logBoolean("isFollowByDeskTop: followUnlock ", optBoolean, TAG);
            return optBoolean;
        }
        return false;
    }

    public abstract boolean needShowSingleUnlockApplyDialogInUse(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    public final void notifyAfterCheckCancelled() {
        // Reports the dismissal to the listener as a null wallpaper with false; with no listener
        // it does nothing.
        WallpaperCropForEditSelector listener = this.bindRelationListener;
        if (listener != null) {
            listener.onAfterCheckWallpaperBindRelation(null, false);
        }
    }

    public abstract void showSingleUnlockApplyDialog(ThemeWallpaperInfoInUse themeWallpaperInfoInUse);

    public void setSideTemplateWallpaperInfo(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.sideTemplateWallpaperInfo = themeWallpaperInfoInUse;
    }

    public void setTemplateWallpaperInfo(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.templateWallpaperInfo = themeWallpaperInfoInUse;
    }

    public void setWallpaperCropForEditSelector(WallpaperCropForEditSelector listener) {
        this.bindRelationListener = listener;
    }

    public void setmExtraParams(JSONObject jSONObject) {
        // jSONObject must not be null, since optString is called on it. An absent or empty
        // sideInfo leaves any earlier side wallpaper in place instead of clearing it.
        this.extraParams = jSONObject;
        String optString = jSONObject.optString("sideInfo", "");
        if (!TextUtils.isEmpty(optString)) {
            setSideTemplateWallpaperInfo(GsonUtil.json2Bean(optString, ThemeWallpaperInfoInUse.class));
        }
    }

    public final boolean isSelectWallpaperByThemeList() {
        int pickType = getPickType();
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("isSelectWallpaperByThemeList from:", pickType, TAG);
        // Only pick types 21 and 22 count as coming from the theme list; each subclass decides
        // what getPickType returns.
        return pickType == 21 || pickType == 22;
    }

    public WallpaperSelectorEditBase(Activity activity) {
        super(activity);
    }
}
