/*
 * Applies a font item through ApplyThemeHelper.applyFont and maps the returned code to a
 * ResApplyManager.Result: 0 gives SUCCESS, 2 gives NO_FILE, and any other code gives FAILED. A
 * null item returns FAILED at once. The current font type is read before applying and written back
 * when the code is 1. On SUCCESS it signals a font configuration change.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.SettingsHelper;

import java.util.concurrent.Callable;

/**
 * 启动字体安装
 */
public class StartInstallFontCallable implements Callable<Enum> {
    public ThemeItem item = null;
    public Context context = null;

    public StartInstallFontCallable(ThemeItem item, Context context) {
        this.item = item;
        this.context = context;
    }


    @Override
    public Enum call() throws Exception {
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        if (item == null) {
            return result;
        }
        // When CURRENT_USER_ID is above 0, the value is reread with the extra 0 argument, and the
        // restore below uses the matching overload, so the read and the write address the same
        // setting.
        long preCurFontType = SettingsHelper.getCurFontType(ThemeApp.getInstance(), 0L);
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            preCurFontType = SettingsHelper.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }
        boolean isInnerRes = (!TextUtils.isEmpty(item.getSysFontResPath()));
        // A non-empty system font path selects the built-in font path as the source; otherwise the
        // item name is used.
        int applyRet = ApplyThemeHelper.applyFont(ThemeApp.getInstance(), item.getPackageId(), 4,
                (isInnerRes ? item.getSysFontResPath() : item.getName()), isInnerRes, item.getName());
        if (applyRet == 0) {
            result = ResApplyManager.Result.SUCCESS;
        } else if (applyRet == 1) {
            // 套用失败时恢复之前的字体类型
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                SettingsHelper.putCurFontType(ThemeApp.getInstance(), preCurFontType, 0);
            } else {
                SettingsHelper.putCurFontType(ThemeApp.getInstance(), preCurFontType);
            }
        } else if (applyRet == 2) {
            result = ResApplyManager.Result.NO_FILE;
        }
        // Only SUCCESS triggers the change; NO_FILE and FAILED return without it.
        if (result == ResApplyManager.Result.SUCCESS) {
            ApplyThemeHelper.getInstance().fontConfigChanged(false, context);
        }
        return result;
    }
}
