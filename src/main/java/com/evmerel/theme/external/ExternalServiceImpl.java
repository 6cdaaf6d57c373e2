/*
 * Implements ExternalService and registers it with ARouter at "/external/service", so other
 * modules can reach the splash guide, point widget and gift views through the router. Most
 * activity-taking methods first check the activity with ContextUtils2.isContextValid. They then
 * forward to the SplashGuideManager singleton, or return false or null or do nothing when the
 * check fails. The widget methods build explicit intents and look up widget ids against the
 * application instance from ThemeApp. The methods that take a View or a Context pass them on
 * without that check.
 */
package com.evmerel.theme.external;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import app.splash.GiftViewHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.selfwidget.ThemePointWidget;
import com.evmerel.theme.selfwidget.ThemePointWidgetPinnedReceiver;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.splash.SplashGuideManager;
import com.evmerel.theme.splash.SplashScrollInfo;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.MaskDialog;

@Route(path = "/external/service")
public class ExternalServiceImpl implements ExternalService {
    private static final String TAG = "ExternalServiceImpl";

    /**
     * Nothing needs setting up when the router creates this service.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void clear(FragmentActivity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            SplashGuideManager.getInstance().clear(activity);
        }
    }

    @Override
    public boolean getContentViewGone() {
        return SplashGuideManager.getInstance().getContentViewGone();
    }

    @Override
    public Intent getIntentForThemePointWidget() {
        return new Intent(ThemeApp.getInstance(), ThemePointWidget.class);
    }

    @Override
    public Intent getIntentForThemePointWidgetPinnedReceiver() {
        return new Intent(ThemeApp.getInstance(), ThemePointWidgetPinnedReceiver.class);
    }

    @Override
    public int getPointWidgetPreviewDrawableId() {
        // The inner screen of a foldable gets a separate preview background from every other
        // screen.
        return FoldScreenUtils.isInnerScreen() ? R.drawable.point_dialog_bg_fold_new : R.drawable.point_dialog_bg_new;
    }

    @Override
    public SplashScrollInfo getSplashScrollInfo(Activity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            return SplashGuideManager.getInstance().getSplashScrollInfo(activity);
        }
        return null;
    }

    /**
     * Any view holder that is not a GiftViewHolder, null included, reports type 1.
     */
    @Override
    public int getUserGifrViewHolderResType(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof GiftViewHolder) {
            return ((GiftViewHolder) viewHolder).getResType();
        }
        return 1;
    }

    /**
     * Unlike the activity methods, this passes the view on with no validity check.
     */
    @Override
    public void hideMaskForRedirect(View view) {
        SplashGuideManager.getInstance().hideMaskForRedirect(view);
    }

    @Override
    public boolean isInstanceOfUserGiftViewHolder(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof GiftViewHolder;
    }

    /**
     * Check if theme point widget is added or not
     */
    @Override
    public boolean isThemeWidgetAdded(Context context) {
        // The widget counts as added when the launcher holds at least one widget id for the
        // ThemePointWidget provider. Any exception is logged under "WidgetUtils" and treated as
        // not added.
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName providerComponent =
                    new ComponentName(context, ThemePointWidget.class);
            return appWidgetManager.getAppWidgetIds(providerComponent).length > 0;
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("isWidgetAdded : "), "WidgetUtils");
        }
        return false;
    }

    @Override
    public void keepReferenceToStyleDrawable() {
        ThemeLog.i(TAG, "keepReferenceToStyleDrawable");
        Resources resources = ThemeApp.getInstance().getResources();
        // Each call loads a drawable through Resources and throws the returned object away. This
        // class keeps no reference to any of the five.
        resources.getDrawable(R.drawable.woman_style_1);
        resources.getDrawable(R.drawable.woman_style_2);
        resources.getDrawable(R.drawable.man_style_2);
        resources.getDrawable(R.drawable.man_style_3);
        resources.getDrawable(R.drawable.man_style_4);
    }

    @Override
    public boolean needCheckUserInstruction(FragmentActivity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            return SplashGuideManager.getInstance().needCheckUserInstruction(activity);
        }
        return false;
    }

    @Override
    public boolean onBackPressed(FragmentActivity activity) {
        // False is returned both when SplashGuideManager reports false and when the activity is
        // invalid, so callers cannot tell the two cases apart.
        if (ContextUtils2.isContextValid(activity)) {
            return SplashGuideManager.getInstance().onBackPressed(activity);
        }
        return false;
    }

    @Override
    public void setContentViewGone(Activity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            SplashGuideManager.getInstance().setContentViewGone(activity);
        }
    }

    @Override
    public void showGiftFragment(FragmentActivity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            SplashGuideManager.getInstance().showGiftFragment(activity);
        }
    }

    @Override
    public void showLocalDownloadFragment(FragmentActivity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            SplashGuideManager.getInstance().showLocalDownloadFragment(activity);
        }
    }

    @Override
    public void showMaskDialog(Context context) {
        ThemeLog.i(TAG, "showMaskDialog");
        // A new dialog is built and shown on every call and is not kept, so repeated calls stack
        // dialogs. The context is not checked first.
        new MaskDialog(context, R.style.MaskDialogStyle).show();
    }

    @Override
    public void showMaskForRedirect(View view) {
        SplashGuideManager.getInstance().showMaskForRedirect(view);
    }

    @Override
    public void showPermissionFragment(FragmentActivity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            SplashGuideManager.getInstance().showPermissionFragment(activity);
        }
    }

    @Override
    public void showSexFragment(FragmentActivity activity) {
        if (ContextUtils2.isContextValid(activity)) {
            SplashGuideManager.getInstance().showSexFragment(activity);
        }
    }
}
