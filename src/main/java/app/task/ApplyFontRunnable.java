/*
 * Applies the font identified by productId. It looks up the font entry of type 4 through
 * ThemeUtils, records the entry's name on the FontService, and passes either the system font
 * resource path or that name to ApplyThemeHelper.applyFont. A successful apply is followed by a
 * font configuration change notice; when no entry is found, nothing happens.
 */
package app.task;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.font.FontService;
import com.evmerel.theme.utils.ThemeUtils;

public final class ApplyFontRunnable implements Runnable {

    public final FontService fontService;
    public final String productId;

    public ApplyFontRunnable(FontService fontService, String productId) {
        this.fontService = fontService;
        this.productId = productId;
    }

    @Override
    public void run() {
        String productId = this.productId;
        FontService fontService = this.fontService;
        ThemeItem themeItem = ThemeUtils.getThemeItem(fontService, productId, 4);
        if (themeItem != null) {
            String sysFontResPath = themeItem.getSysFontResPath();
            // z is true when a system font path exists. It chooses the path over the name as the
            // applied value and is also passed on as a flag, while the name is always the last
            // argument.
            boolean z = !TextUtils.isEmpty(sysFontResPath);
            fontService.fontId = themeItem.getName();
            ThemeApp themeApp = ThemeApp.getInstance();
            String name = z ? sysFontResPath : fontService.fontId;
            String packageId = themeItem.getPackageId();
            // fontConfigChanged runs only when applyFont reports APPLY_SUCCESS.
            if (ApplyThemeHelper.applyFont(themeApp, packageId, 4, name, z, fontService.fontId) == ApplyThemeHelper.APPLY_SUCCESS) {
                ApplyThemeHelper.getInstance().fontConfigChanged(false, fontService);
            }
        }
    }
}
