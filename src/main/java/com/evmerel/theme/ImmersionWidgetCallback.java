package com.evmerel.theme;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.price.MathUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetMsgCallBack;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.evmerel.theme.widgets.entry.WidgetExtra;

import java.util.List;

/**
 * Adds a widget of the immersive online preview to the launcher or the negative screen, the same
 * way the classic preview does, and shows the adding dialog once the effect engine is ready.
 */
public final class ImmersionWidgetCallback implements WidgetMsgCallBack {
    public final ImmersionResPreviewOnline preview;

    public ImmersionWidgetCallback(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onWidgetMsgGenerated(String style, String size, String widgetName) {
        if (preview.getActivity() != null && preview.themeItem != null) {
            preview.widgetId = widgetName;
            FragmentActivity activity = preview.getActivity();
            // A price of "-1" keeps "free". A paid item or a zero price gives "own". VIP free use
            // with VIP status gives "vip".
            String isOwn = "free";
            if (!MathUtils.numAEqualsNumB(preview.themeItem.getPrice(), "-1")) {
                if (preview.themeItem.getHasPayed() || MathUtils.isFloatEqualsZero(preview.themeItem.getPrice())) {
                    isOwn = "own";
                } else if (preview.themeItem.isVipFreeUse() && preview.themeItem.isVipStatus()) {
                    isOwn = "vip";
                }
            }
            // Stays the literal string "null" when no extra matches widgetName.
            String dataJson = "null";
            List<WidgetExtra> widgetExtras = preview.themeItem.getWidgetExtraList();
            if (widgetExtras != null) {
                for (WidgetExtra extra : widgetExtras) {
                    if (TextUtils.equals(extra.getName(), widgetName)) {
                        dataJson = WidgetUtils.getInstance().transferAnyDataString(extra);
                        break;
                    }
                }
            }
            String content = WidgetUtils.getInstance().createWidgetJsonString(preview.themeItem.getResId(),
                    preview.themeItem.getPackageId(), widgetName, isOwn, size, dataJson);
            // "desktop" goes to the launcher and "smart_desktop" to the negative screen.
            if (TextUtils.equals("desktop", style)) {
                CommonUtils2.getInstance().addWidgetToLaunch(activity, content, widgetName);
            } else if (TextUtils.equals("smart_desktop", style)) {
                CommonUtils2.getInstance().addWidgetsNegativeScreen(activity, content, widgetName);
            }
        }
        ResListUtils.ResListInfo info = preview.resListInfo;
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("12", preview.resType, preview.downloadState,
                preview.resId, false, preview.themeItem, info != null ? info.listId : 0, info);
    }

    @Override
    public boolean onclickApplyWidgetButton(String packageName) {
        boolean isInstalled = ApplyThemeUtils.isAppInstalled(ThemeConstants.EFFECT_ENGINE_PKG_NAME);
        int installType = WidgetWorkHelper.isNeedInstallOnlineEffectEngine(preview.themeItem, isInstalled);
        if (installType == 1 || installType == 2) {
            preview.showEffectEngineInstallTipsDialog(true);
            return false;
        }
        if (installType != 3) {
            ThemeLog.i("ImmersionResPreviewOnline", "onclickApplyWidgetButton : installType = " + installType);
            return false;
        }
        // The adding dialog is dismissed by the add result, the load broadcast or, at the latest,
        // 5000 ms after it was shown.
        if (preview.loadingDialog == null) {
            preview.loadingDialog = ProgressDialog.show(preview.getActivity(), null, ThemeApp.getInstance().getString(R.string.add_widget_ing));
        }
        preview.showAddedToast = false;
        preview.isWidgetAdding = true;
        preview.widgetAddTime = System.currentTimeMillis();
        preview.loadingDialog.show();
        if (preview.handler != null) {
            preview.handler.removeCallbacks(preview.dismissRunnable);
            preview.handler.postDelayed(preview.dismissRunnable, 5000);
        }
        return true;
    }
}
