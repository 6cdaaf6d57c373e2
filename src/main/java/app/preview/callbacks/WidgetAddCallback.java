/*
 * Handles adding the preview's widget. When widget details are generated, it works out whether the
 * theme item is owned, VIP or free, finds the widget's extra data by name, builds the widget JSON
 * and sends it to the launcher or the negative screen according to style, then reports the footer
 * click. When the apply button is pressed, the effect-engine install state decides between install
 * tips, a progress dialog with a delayed refresh, or nothing.
 */
package app.preview.callbacks;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.price.MathUtils;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widgets.WidgetMsgCallBack;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetWorkHelper;
import com.evmerel.theme.widgets.entry.WidgetExtra;

import java.util.List;

/*
 * 此类用于实现添加小组件的回调
 */
public final class WidgetAddCallback implements WidgetMsgCallBack {
    public final ResBasePreview preview;

    public WidgetAddCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onWidgetMsgGenerated(String style, String size, String widgetName) {
        if (preview.getActivity() != null && preview.themeItem != null) {
            // applyWidgetId receives the widget name, not a numeric id.
            preview.applyWidgetId = widgetName;

            FragmentActivity activity = preview.getActivity();
            // A price of -1 keeps free. Otherwise a paid or zero price gives own, and a VIP-free
            // item with active VIP status gives vip. Example: an unpaid price of 12 on a VIP-free
            // item with VIP status gives vip; without VIP status it stays free.
            String isOwn = "free";
            if (!MathUtils.numAEqualsNumB(preview.themeItem.getPrice(), "-1")) {
                if (preview.themeItem.getHasPayed() || MathUtils.isFloatEqualsZero(preview.themeItem.getPrice())) {
                    isOwn = "own";
                } else if (preview.themeItem.isVipFreeUse() && preview.themeItem.isVipStatus()) {
                    isOwn = "vip";
                }
            }
            List<WidgetExtra> widgetExtras = preview.themeItem.getWidgetExtraList();
            // The literal string null is passed on when there is no extra list or no extra with
            // this name; the first extra whose name matches wins.
            String dataJson = "null";
            if (null != widgetExtras) {
                for (int i = 0; i < widgetExtras.size(); i++) {
                    WidgetExtra extra = widgetExtras.get(i);
                    if (TextUtils.equals(extra.getName(), widgetName)) {
                        dataJson = WidgetUtils.getInstance().transferAnyDataString(extra);
                        break;
                    }
                }
            }

            String content = WidgetUtils.getInstance().createWidgetJsonString(preview.themeItem.getResId(),
                    preview.themeItem.getPackageId(), widgetName, isOwn, size, dataJson);
            // Only the styles desktop and smart_desktop add anything; any other style builds the
            // JSON but adds no widget.
            if (!TextUtils.equals("desktop", style)) {
                if (TextUtils.equals("smart_desktop", style)) {
                    // 负一屏
                    CommonUtils2.getInstance().addWidgetsNegativeScreen(activity, content, widgetName);
                }
            } else {
                CommonUtils2.getInstance().addWidgetToLaunch(activity, content, widgetName);
            }
        }

        // The footer click with code 12 is reported even when the activity or theme item was
        // missing and nothing was added.
        DataGatherManager.getInstance().reportResPreviewFooterButClick(
                "12", preview.resType, preview.footerPosition, preview.resId
                , false, preview.themeItem, preview.resListInfo.listId, preview.resListInfo);
    }

    @Override
    public boolean onclickApplyWidgetButton(String packageName) {
        // installType picks the path: 1 or 2 show the install tips and return false, 3 shows the
        // progress dialog and returns true, and any other value is passed to logInt and returns
        // false.
        boolean isInstalled = ApplyThemeUtils.isAppInstalled(ThemeConstants.EFFECT_ENGINE_PKG_NAME);
        int installType = WidgetWorkHelper.isNeedInstallOnlineEffectEngine(preview.themeItem, isInstalled);
        if (installType != 1 && installType != 2) {
            if (installType != 3) {
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("onclickApplyWidgetButton : installType = ",
                        installType, "ResBasePreview");
                return false;
            }
            // A missing dialog is created. One that is already showing has its pending
            // refreshCallback removed and is dismissed. One that exists but is hidden is reused.
            if (preview.progressDialog2 == null) {
                preview.progressDialog2 = ProgressDialog.show(preview.getActivity(), null, ThemeApp.getInstance().getString(R.string.add_widget_ing));
            } else if (preview.progressDialog2.isShowing()) {
                preview.messageHandler.removeCallbacks(preview.refreshCallback);
                preview.progressDialog2.dismiss();
                if (preview.progressDialog2 != null) {
                    preview.progressDialog2 = null;
                }
            }
            preview.isPayPending = false;
            // The click time is recorded before the dialog is shown and the refresh is scheduled.
            preview.clickApplyWidgetTime = System.currentTimeMillis();
            ThemeLog.d("ResBasePreview", "mClickApplyWidgetTime is " + preview.clickApplyWidgetTime);
            preview.progressDialog2.show();
            // refreshCallback runs after 5000 ms unless it is removed first, as the showing-dialog
            // branch does on a later click.
            preview.messageHandler.postDelayed(preview.refreshCallback, 5000);
            return true;
        }
        preview.showEffectEngineInstallTipsDialog(true);
        return false;
    }
}
