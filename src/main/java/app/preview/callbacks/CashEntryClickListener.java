/*
 * Handles a tap on the cash entry of an online preview. It starts from the cash config's entrance
 * URL and adds the item's search id when present. When the res id is present, it passes a
 * "&resid=" builder to a helper. It then opens the result as an in-app web page and reports the
 * click.
 */
package app.preview.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.ResListUtils;

import app.format.TextHelper;

public final class CashEntryClickListener implements View.OnClickListener {
    public final ResPreviewOnline preview;
    public final ThemeConstants.CashConfigBean cashConfig;

    public CashEntryClickListener(ResPreviewOnline preview, ThemeConstants.CashConfigBean cashConfig) {
        this.preview = preview;
        this.cashConfig = cashConfig;
    }

    @Override
    public void onClick(View view) {
        String url = this.cashConfig.getEntranceUrl();
        ResBasePreview resBasePreview = this.preview;
        ThemeItem themeItem = resBasePreview.themeItem;
        // With no theme item the base URL is used unchanged, and each empty id is skipped on its
        // own; e.g. search id "abc" with an empty res id gives the base plus "&searchid=abc".
        if (themeItem != null) {
            if (!TextUtils.isEmpty(themeItem.getSearchId())) {
                url = TextHelper.newBuilderTwo(url, "&searchid=").append(resBasePreview.themeItem.getSearchId()).toString();
            }
            if (!TextUtils.isEmpty(resBasePreview.themeItem.getResId())) {
                StringBuilder sb = TextHelper.newBuilderTwo(url, "&resid=");
                url = androidx.profileinstaller.c_2.g(resBasePreview.themeItem, sb);
            }
        }
        // Opens the page under the gold title string, then reports the click with the preview's
        // res type, res id and item.
        ResListUtils.goToThemeH5ViewARouter(resBasePreview.activity, ThemeApp.getInstance().getString(R.string.gold_title), url, "", -1);
        VivoDataReporter.getInstance().reportPreviewCashLayoutClick(resBasePreview.resType, resBasePreview.resId, resBasePreview.themeItem);
    }
}
