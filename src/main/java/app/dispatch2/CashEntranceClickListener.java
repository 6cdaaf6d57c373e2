/*
 * Builds the coin entrance URL from the configured base, optionally adding the previewed item's
 * search id and resource id. It opens that URL in an in-app H5 page and then reports the click.
 */
package app.dispatch2;

import android.text.TextUtils;
import android.view.View;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ResLitePreviewOnline;
import com.evmerel.theme.utils.ResListUtils;
import app.format.TextHelper;

/**
 * 金币入口点击监听
 * 点击金币入口 -> 跳转金币 H5 页面
 */
public final class CashEntranceClickListener implements View.OnClickListener {
    public final ResLitePreviewOnline preview;
    public final ThemeConstants.CashConfigBean cashConfig;

    public CashEntranceClickListener(ResLitePreviewOnline preview, ThemeConstants.CashConfigBean cashConfig) {
        this.preview = preview;
        this.cashConfig = cashConfig;
    }

    @Override
    public void onClick(View v) {
        // 获取金币入口URL
        String cashEntranceUrl = cashConfig.getEntranceUrl();
        // With no themeItem, the base URL from the config is used unchanged.
        if (preview.themeItem != null) {
            if (!TextUtils.isEmpty(preview.themeItem.getSearchId())) {
                // The search id is joined with an ampersand, so the base URL must already hold a
                // query part. For example, base ...?a=1 with search id s9 gives
                // ...?a=1&searchid=s9.
                cashEntranceUrl = TextHelper.concatToBuilder(cashEntranceUrl, "&searchid=")
                        .append(preview.themeItem.getSearchId()).toString();
            }
            if (!TextUtils.isEmpty(preview.themeItem.getResId())) {
                StringBuilder builder = TextHelper.concatToBuilder(cashEntranceUrl, "&resid=");
                // The builder ending in &resid= is passed with the item to c_2.g, and its result
                // becomes the URL.
                cashEntranceUrl = c_2.g(preview.themeItem, builder);
            }
        }

        // 跳转H5页面
        ResListUtils.goToThemeH5ViewARouter(preview.activity,
                ThemeApp.getInstance().getString(R.string.gold_title),
                cashEntranceUrl, "", -1);

        // Reported after navigation starts, with resType, resId2 and the item, which may be null
        // here.
        VivoDataReporter.getInstance().reportPreviewCashLayoutClick(preview.resType,
        		preview.resId2, preview.themeItem);
    }
}
