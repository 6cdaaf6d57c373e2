/*
 * Implements the routed H5 work service: it hands web views to the VCode SDK, finishes H5
 * activities with a delay, and decides after an H5 flow whether to offer pinning the point widget.
 * showPointWidgetGuideDialog reads a stored last-show time and show count and shows the dialog
 * only when both allow it. After showing, it writes both values back and reports exposure;
 * otherwise it may open the theme home and then finishes the activity. The dialog buttons route to
 * the add or cancel handlers, which report the click with the device type set by the exposure
 * report and then call dalayFinish.
 */
package com.evmerel.theme.h5module.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.h5module.utils.H5WorkHelper;
import com.evmerel.theme.h5module.utils.H5WorkService;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;

import logging.ExceptionLogHelper;
import app.service.RouteNavigator;

@Route(path = "/h5module/H5WorkService")
public class H5WorkServiceImpl implements H5WorkService {
    public final static String TAG = "H5WorkServiceImpl";

    /**
     * Device type sent with every widget-pop report: it starts at 1, and the exposure report sets
     * it to 2 for flip or 3 for fold devices; it is never reset, so one instance keeps the last
     * detected value.
     */
    private int modeltype =  1;

    /**
     * Does nothing unless jump is true; a failed start, such as no matching activity, is only
     * logged.
     */
    private void jumpToTheme(Activity activity, boolean jump) {
        if (jump) {
            try {
                Intent intent = new Intent("com.vivo.action.theme.Theme");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                n_2.w("jumpToTheme err : ", e, TAG);
            }
        }
    }

    /**
     * Asks the launcher to pin the point widget; nothing happens when pinning is unsupported, and
     * any exception is only logged, so callers always go on to finish.
     */
    private void addWidgetToLaunch(Context context) {
        ThemeLog.w(TAG, "<addWidgetToLauncher> add widget");
        try {
            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(context, "com.evmerel.theme.selfwidget.ThemePointWidget");
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent intent = null;
                // The receiver intent comes from ExternalService when available; otherwise an
                // explicit intent names the receiver class inside the theme package.
                ExternalService service = RouteNavigator.getService(ExternalService.class);
                if (service != null) {
                    intent = service.getIntentForThemePointWidgetPinnedReceiver();
                } else {
                    intent = new Intent();
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.selfwidget.ThemePointWidgetPinnedReceiver");
                }
                intent.setAction("android.appwidget.action.APPWIDGET_PINNED");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its contents; FLAG_MUTABLE lets the system add extras when it sends the pin
                // callback.
                appWidgetManager.requestPinAppWidget(componentName, null, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                ThemeApp.getInstance().getHandler().sendEmptyMessageDelayed(3005, 1500);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "<addWidgetToLauncher> add widget exception", e);
        }
    }

    /**
     * Positive path: the pin request is issued first, then the click is reported with 1 and the
     * finish is requested; the cancel path reports 2 and skips pinning.
     */
    private void addWidgetClicked(Context context, Activity activity, DialogInterface dialog, int which) {
        addWidgetToLaunch(context);
        VivoDataReporter.reportPointWidgetPopButtonClick(modeltype, 1);
        dalayFinish(activity);

    }

    private void cancelWidgetClicked(Activity activity, DialogInterface dialog, int which) {
        VivoDataReporter.reportPointWidgetPopButtonClick(modeltype, 2);
        dalayFinish(activity);

    }

    /**
     * Runs right after the dialog is shown, before any button can be pressed, so later click
     * reports use the type set here; flip is checked before fold, so a device reporting both
     * counts as 2.
     */
    private void reportPointWidgetPopExposure() {
        if (CommonUtils2.getInstance().isFlip()) {
            modeltype =  2;
        } else if (CommonUtils2.getInstance().isFold()) {
            modeltype =  3;
        }
        VivoDataReporter.reportPointWidgetPopExposure(modeltype);
    }

    /**
     * Only a valid H5Activity gets its delayed finish; any other or invalid activity is left
     * untouched.
     */
    @Override
    public void dalayFinish(Activity mActivity) {
        if (ContextUtils2.isContextValid(mActivity) && mActivity instanceof H5Activity) {
            ((H5Activity)mActivity).dalayFinish();
        }
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Registration depends on initVCodeSdk returning true; otherwise the view is left unregistered
     * with no error.
     */
    @Override
    public void registerWebviewForVCode(WebView webView) {
        boolean isInitSdk =  DataReportHelper.initVCodeSdk();
        if (isInitSdk) {
            H5WorkHelper.reflectiveRegisterWebview(webView);
        }
    }

    /**
     * Shows the point widget guide dialog when the widget is not added yet and the
     * show interval and count allow it; otherwise optionally opens the theme home
     * and finishes the activity.
     */
    @Override
    public boolean showPointWidgetGuideDialog(Activity mActivity, boolean fromDownload){
        // An invalid activity is neither finished nor redirected; the caller just gets false.
        if (!ContextUtils2.isContextValid(mActivity)) {
            ThemeLog.e(TAG, "showPointWidgetGuideDialog  activity is inValid");
            return false;
        }
        try {
            ExternalService service = RouteNavigator.getService(ExternalService.class);
            if (service != null) {
                boolean isAdd = service.isThemeWidgetAdded(mActivity);
                ThemeLog.d(TAG, "isWidgetAdded = " + isAdd);
                // The guide is offered only on ROM 15 systems where the widget is not yet added;
                // other cases fall through to the jump-and-finish path.
                if (OsVersionUtils.isSystemRom15Version() && !isAdd) {
                    long createPointShowTime = System.currentTimeMillis();
                    // With no stored time, the default 0 makes the gap the full epoch time, far
                    // over the limit, so the first show passes; Math.abs also lets a stored time
                    // in the future pass.
                    long showInstructionDialogTime = SharedPrefUtils.getLongSPValue("POINT_SHOW_DIALOG_TIME", 0L);
                    // at least 180 days since the dialog was last shown
                    boolean minPointShowTime =  Math.abs((createPointShowTime - showInstructionDialogTime) / 1000) > 15552000L;
                    ThemeLog.d(TAG, "minPointShowTime = " + minPointShowTime);
                    int showDialogCount = SharedPrefUtils.getIntSPValue("POINT_COUNT_DIALOG_TIME", 0);
                    ThemeLog.d(TAG, "showDialogCount = " + showDialogCount);
                    // Counts 0, 1 and 2 allow a show; the third show stores 3, which blocks any
                    // later one.
                    if (minPointShowTime && showDialogCount < 3) {
                        ImageView imageView = new ImageView(mActivity);
                        ExternalService externalService = null;
                        int resourceId = -1;
                        externalService = RouteNavigator.getService(ExternalService.class);
                        if (externalService != null) {
                            resourceId = externalService.getPointWidgetPreviewDrawableId();
                        }
                        // -1 means no preview drawable, either because the service is missing or
                        // it returned -1; the activity finishes without opening the theme home,
                        // even when fromDownload is true.
                        if (resourceId == -1) {
                            ThemeLog.e(TAG, "getPointWidgetPreviewDrawableId error");
                            mActivity.finish();
                            return false;
                        }
                        imageView.setImageDrawable(mActivity.getDrawable(resourceId));

                        TextView hint = new TextView(mActivity);
                        hint.setText(R.string.point_widget_popwindow_content);
                        hint.setTextSize(14);
                        hint.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.point_widget_text));

                        TextView desc = new TextView(mActivity);
                        desc.setText(R.string.point_widget_popwindow_description);
                        desc.setTextSize(12);
                        desc.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.point_widget_sub_text));

                        // Sliding down and touching outside don't cancel it; the dismiss listener
                        // requests the finish too, as do both button handlers.
                        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mActivity, -2)
                                .setTitle(R.string.point_widget_popwindow_title)
                                .setVigourCustomView(imageView)
                                .setVigourCustomView(hint)
                                .setVigourCustomView(desc)
                                .setPositiveButton(R.string.add_now, (dialog, which) -> addWidgetClicked(mActivity, mActivity, dialog, which))
                                .setNegativeButton(R.string.cancel, (dialog, which) -> cancelWidgetClicked(mActivity, dialog, which))
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        dalayFinish(mActivity);
                                    }
                                })
                                .create().setCancelOnSlideDown(false).setCanceledOnTouchOutside(false).show();
                        // Time and count are written only after show() returns, so a failure while
                        // building the dialog leaves both unchanged and takes the catch path.
                        SharedPrefUtils.putLongSPValue("POINT_SHOW_DIALOG_TIME", createPointShowTime);
                        SharedPrefUtils.putIntSPValue("POINT_COUNT_DIALOG_TIME", ++showDialogCount);
                        reportPointWidgetPopExposure();
                        return true;
                    }
                }
            }

            // Reached when the service is missing, the OS or widget check fails, or the limits
            // block the dialog; the theme home opens only when fromDownload is true.
            jumpToTheme(mActivity, fromDownload);
            mActivity.finish();
        } catch (Exception exception) {
            ExceptionLogHelper.logExceptionError(exception, new StringBuilder("showPermissionUsageInstructionsDialog--Exception:"), TAG);
            // Any exception gives the same jump-and-finish outcome and returns false.
            jumpToTheme(mActivity, fromDownload);
            mActivity.finish();
        }
        return false;
    }
}
