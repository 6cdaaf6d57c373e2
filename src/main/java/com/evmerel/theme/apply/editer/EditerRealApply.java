/*
 * Runs a theme apply started from the editor, as a RealApply whose hooks are overridden here.
 * constructionInterceptorList builds the interceptor chain from the base theme and its related
 * resources. It puts the editor theme apply first, then one interceptor for each matching related
 * item, and EmptyEndApply last. preExecute reports statistics for category 105 themes. success
 * broadcasts the theme change, records the style, cleans up backup or disassemble data, returns to
 * the traditional launcher and posts change events. fail logs the state and reports it through
 * FFPMHelper. The apply_theme_type secure setting is written by success and read by preExecute, so
 * one apply affects how the next one is reported.
 */
package com.evmerel.theme.apply.editer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealApply;
import com.evmerel.theme.apply.official.impl.EditerThemeApply;
import com.evmerel.theme.apply.official.impl.EditerThemeClockApply;
import com.evmerel.theme.apply.official.impl.EditerThemeTempleWallpaperApply;
import com.evmerel.theme.apply.official.impl.EditerThemeUnlockStyleApply;
import com.evmerel.theme.apply.official.impl.EmptyEndApply;
import com.evmerel.theme.common.ThemeEditerApplyParams;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.LocalEditThemeManagerService;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.DisassembleApplyUtils;

import org.greenrobot.eventbus.EventBus;

import ffpm.FFPMHelper;

import java.util.ArrayList;
import java.util.List;

import app.tryuse.notify.TryUseNotificationManager;
import router.ServiceLocator;

/**
 * 描述：编辑器-真实执行的设计（设计模式）
 */
public class EditerRealApply extends RealApply {
    private static final String TAG = "EditerRealApply";

    /**
     * Home component that success sets as the preferred home when the current launcher is not the
     * traditional one.
     */
    private final ComponentName TRADITION_LAUNCHER_COMP = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2" + ".Launcher");

    /**
     * May be null; checkConstructionInterceptorListParams rejects that case, because the list
     * builder and the success path dereference it.
     */
    private final ThemeItem baseTheme;
    private final ApplyParams params;

    // 私有构造器，不允许外部实例化
    private EditerRealApply(Context context, ThemeItem baseTheme, ApplyParams params, ApplyCallback completeCallback) {
        super(context, completeCallback);
        this.baseTheme = baseTheme;
        this.params = params;
    }

    /**
     * Static factory and the only way to get an instance, since the constructor is private.
     */
    public static EditerRealApply newEditerRealApply(Context context, ThemeItem baseTheme, ApplyParams params, ApplyCallback completeCallback) {
        return new EditerRealApply(context, baseTheme, params, completeCallback);
    }

    @Override
    public boolean checkConstructionInterceptorListParams() {
        // Returns false when baseTheme is null; every other value passes.
        if (baseTheme == null){
            ThemeLog.e(TAG, "item is null! apply execute failed");
            return false;
        }
        return true;
    }

    @Override
    public List<Interceptor> constructionInterceptorList() {
        List<Interceptor> interceptorList = new ArrayList<>();

        // 获取关联的Res数据
        List<ThemeItem> relatedResItems = baseTheme.getRelatedResItems();
        // The editor theme interceptor is added only for ThemeEditerApplyParams, and always ahead
        // of the related-resource interceptors.
        if (params instanceof ThemeEditerApplyParams) {
            ThemeLog.d(TAG, "constructionInterceptorList: add themeEditerApply");
            interceptorList.add(Interceptor.Factory.create(new EditerThemeApply(baseTheme, params)));
        }
        // Maps each related item by category: 7 to clock, 5 to unlock style and 32 to temple
        // wallpaper, with all other categories skipped. For example, categories [5, 7, 9] add
        // unlock-style then clock, and 9 adds nothing.
        for (ThemeItem item : relatedResItems){
            ThemeLog.i(TAG, "relatedResItems data: " + item.getCategory() + "," + item.getName() + item.getResId() + " : " + GsonUtil.bean2Json(item));
            if (item.getCategory() == 7){
                ThemeLog.d(TAG, "constructionInterceptorList: add EditerThemeClockApply");
                // The clock interceptor gets the shared params and the item's extra1 value, not
                // the item itself.
                interceptorList.add(Interceptor.Factory.create(new EditerThemeClockApply(params, item.getExtra1(), false)));
            }else if (item.getCategory() == 5){
                ThemeLog.d(TAG, "constructionInterceptorList: add EditerThemeUnlockStyleApply");
                interceptorList.add(Interceptor.Factory.create(new EditerThemeUnlockStyleApply(item, null, false)));
            } else if (item.getCategory() == 32){
                ThemeLog.d(TAG, "constructionInterceptorList: add EditerThemeTempleWallpaperApply");
                interceptorList.add(Interceptor.Factory.create(new EditerThemeTempleWallpaperApply(item, params)));
            }
        }
        // Appended unconditionally, so the chain ends with EmptyEndApply and is never empty, even
        // when params are not editor params and no related item matches.
        interceptorList.add(Interceptor.Factory.create(new EmptyEndApply()));
        return interceptorList;
    }

    @Override
    public void fail(Response response) {
        ThemeLog.e(TAG, "apply execute failed, setHomeScreen: " + params.isSetHomeScreen() + ", setLockScreen: " + params.isSetLockScreen()
                + ",  theme data : " + GsonUtil.bean2Json(baseTheme));

        // 下面开始埋点发送
        ArrayList<String> arrayList = new ArrayList<>();
        // Builds four descriptive strings in a fixed order. The baseTheme text falls back to a
        // placeholder when it is null.
        String responseInfo = "Response Info : " + response.toString();
        String paramsInfo = "ApplyParams info: " + params.toString();
        String themeItemInfo = "ThemeItem Info : " + ((baseTheme == null) ? "themeItem is null" : baseTheme.toString());
        arrayList.add("Apply execute failed (Oversea EditerRealApply)");
        arrayList.add(responseInfo);
        arrayList.add(paramsInfo);
        arrayList.add(themeItemInfo);
        // Sends the collected strings under event id 10003_36.
        FFPMHelper.getInstance().reportFFPMData("10003_36", 2, 1, arrayList);
    }

    @Override
    public void preExecute() {
        ThemeLog.i(TAG, "execute params: " + params);
        // Only logs the disallowed-wallpaper state; execution continues either way.
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ThemeLog.e(TAG, "isDisallowSetWallpaper error");
        }
        // 进行统计
        if (baseTheme.getCategory() == 105){
            String currentUseId = ThemeUtils.getCurrentUseId(105);
            // Reads the value left by an earlier success, which writes 1 for editor params. A
            // previous editor apply therefore gives isNotVivo false, while the default 0 or any
            // other value gives true.
            int applyType = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
            boolean isNotVivo = applyType != 1;

            VivoDataReporter instance = VivoDataReporter.getInstance();
            int type = 105;
            String pkgId = currentUseId;
            String value2 = baseTheme.getResId();
            int state = 4;
            int value5 = 0;
            boolean value6 = false;
            String value7 = baseTheme.getName();
            boolean value8 = isNotVivo;
            // Reports the current in-use id, the new resId and name, a fixed state of 4 and fixed
            // values 0 and false.
            instance.reportApplyStatus(type, pkgId, value2, state, value5, value6, value7, value8);
        }
    }

    @Override
    public void success(Response response) {
        // The whole notification block, including the style settings and the apply_theme_type
        // write, runs only when the response asks for it.
        if (response.resApplyNotify) {
            ApplyThemeHelper.installIdentificationFile();
            // Selects the "whole" or "general" style for both the broadcast extra and the global
            // theme_style setting.
            boolean isWholeTheme = com.evmerel.theme.apply.ApplyThemeUtils.isWholeTheme(false);
//          发送主题应用的通知
            Intent intent = new Intent("intent.action.theme.changed");
            intent.putExtra("pkg", "com.evmerel.theme");
            intent.putExtra("themeId", baseTheme.getResId());
            intent.putExtra("isSelectAndroidView", params.isSelectAndroidView());
            intent.putExtra("isSystemRom130Version", OsVersionUtils.isSystemRom130Version());

            // Defaults to true; only an edit-theme response recomputes it from the current theme.
            boolean isOfficialTheme = true;
            if (response.isEditThemeType) {
                isOfficialTheme = ThemeUtils.isCurThemeIsOfficial(false);
                ThemeLog.i(TAG, "isEditThemeType true, isOfficialTheme:" + isOfficialTheme);
            }
            intent.putExtra("isOfficialTheme", isOfficialTheme);

            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            } else {
//              整体、差分
                intent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            }
            // Marks this apply as an editor apply for the next preExecute to read.
            if (params instanceof ThemeEditerApplyParams) {
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
            }
            // Broadcast failures are logged and swallowed, so the rest of success still runs.
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e) {
                ThemeLog.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
            }

//          Android O 及以上再发给设置，清除应用图标缓存
            if (ThemeUtils.isAndroidOorLater()) {
                // Reuses the same intent with all its extras. Setting the component turns this
                // second send into an explicit broadcast to the settings receiver.
                intent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
                try {
                    ThemeApp.getInstance().sendBroadcast(intent);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
                }
            }
            ThemeLog.i(TAG, "send broadcast: intent.action.theme.changed");
        }

        // Exactly one cleanup runs: either the disassemble apply time is reset with the item from
        // params, or official backup files are removed when a backup exists.
        if (response.needReSetDisassembleApplyData) {
            DisassembleApplyUtils.resetDisassembleApplyTime(ThemeApp.getInstance(), 1, false,
                    params.getDisassembleApplyItem());
        } else {
            if (ThemeUtils.hasBackupOfficial()) {
                BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd(response.isEditThemeType);
            }
        }
        // Cancels notification 5 through the try-use notification manager, whatever the response
        // flags are.
        TryUseNotificationManager.getInstance().canelNotification(5);
//      关闭场景桌面，切回传统桌面
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !ApplyThemeHelper.isInLockTaskMode()) {
            if (!ThemeUtils.isCurrentTraditionalLauncher(mContext)) {
                ThemeUtils.setPreferedHome(mContext.getPackageManager(), TRADITION_LAUNCHER_COMP);
                ThemeUtils.backToLauncher(mContext);
                ThemeLog.i(TAG, "close Scene Desktop");
            }
        }
        // Posts event type 14 with baseTheme on the default EventBus, then notifies the
        // resource-apply receivers.
        final ResChangedEventMessage message = new ResChangedEventMessage(14, baseTheme);
        EventBus.getDefault().post(message);
        ResDelOrApplyReceiverManager.notifyResApply(mContext);

        LocalEditThemeManagerService service = ServiceLocator.getService(LocalEditThemeManagerService.class);
        // The service lookup can return null, in which case the edit-theme change notification is
        // skipped.
        if (service != null) {
            service.notifyEditThemeDataChanged(1005, "", "");
        }
    }
}
