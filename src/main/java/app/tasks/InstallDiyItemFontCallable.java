/*
 * Applies the font embedded in an item of category 10 (sub-item 14) when applyFlag is false, then
 * signals a font configuration change if that apply succeeded. Results: [applyFont ok, true] when
 * the font sub-item exists, [true] when it is missing, and [false] when the category differs or
 * applyFlag is set.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 应用DIY主题中的字体
 */
public class InstallDiyItemFontCallable implements Callable<ArrayList<Boolean>> {
    public ThemeItem item = null;
    public boolean applyFlag = false;
    public Context context = null;

    public InstallDiyItemFontCallable(ThemeItem item, boolean applyFlag, Context context) {
        this.item = item;
        this.applyFlag = applyFlag;
        this.context = context;
    }

    @Override
    public ArrayList<Boolean> call() throws Exception {
        ArrayList<Boolean> results = new ArrayList<Boolean>();
        if (item.getCategory() == 10 && !applyFlag) {
            ThemeItem fontItem = item.getDiyThemeItem(14);
            if (fontItem != null) {
                // A non-empty system font path means the font is applied from that built-in path;
                // otherwise the item name is passed as the source.
                boolean isInnerRes = (!TextUtils.isEmpty(fontItem.getSysFontResPath()));
                int applyRet = ApplyThemeHelper.applyFont(ThemeApp.getInstance(), fontItem.getPackageId(), 4,
                        (isInnerRes ? fontItem.getSysFontResPath() : fontItem.getName()), isInnerRes, fontItem.getName());
                if (applyRet == 0) {
                    results.add(true);
                } else {
                    results.add(false);
                }
            }
            results.add(true);

        } else {
            // 默认失败
            results.add(false);
        }

        // Size 2 occurs only when the font sub-item existed, so the change is signalled only after
        // applyFont returned 0; a missing sub-item gives [true] and no change.
        if (results.size() == 2 && (results.get(0) == true)) {
            ApplyThemeHelper.getInstance().fontConfigChanged(true, context);
        }
        return results;
    }
}
