/*
 * Draws and refreshes the home-screen coin balance widget. Update and locale-change broadcasts
 * enter through onReceive. It either swaps only the logo through updateAppWidgetIcon, which needs
 * icon extras and a new enough launcher, or reruns onUpdate for every instance on a ThreadManager
 * thread. onUpdate reads the account's cached coin balance, asks FunWidgetsService for a UI mode,
 * fills one of three layouts and points both the root and the button at one PendingIntent, which
 * buildGoldIntent builds in two of the three modes. The logo is a dynamic icon, a
 * launcher-rendered bitmap cropped by findNonTransparentBounds, or a bundled drawable, depending
 * on ROM level.
 */
package com.evmerel.theme.selfwidget;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.icu.text.CompactDecimalFormat;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.external.R;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AppVersionUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DeviceInfo;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import app.task.FontFeatureUtils;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Map;

public class ThemePointWidget extends AppWidgetProvider {
    private static final String TAG = "ThemePointWidget";
    /**
     * Set at the start of each onUpdate and read by its layout branches. When false, the branches
     * raise text sizes after setting the ROM 15 defaults.
     */
    public boolean isSystemRom15 = false;

    /**
     * Assigned in onReceive before either refresh path. The posted lambda reads this field, not a
     * local, when it later runs.
     */
    public AppWidgetManager appWidgetManager = null;

    /**
     * Approximates display width in character cells, counting '.' as half a cell and every other
     * char as one. For example "12.34K" gives 5.5 and "12.3K" gives 4.5. onUpdate compares the
     * result with 5 to choose how many fraction digits to show.
     */
    public static double measureTextWidth(String s) {
        double totalWidth = 0.0;
        for (char c : s.toCharArray()) {
            if (c == '.') {
                totalWidth += 0.5;
            } else {
                totalWidth += 1.0;
            }
        }
        return totalWidth;
    }

    @Override
    public void onDisabled(Context context) {

    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Nothing is drawn in the lite process or on pad devices; the base class has already seen
        // the broadcast by this point.
        if (CommonUtils2.getInstance().isLite() || CommonUtils2.getInstance().isPad()) {
            ThemeLog.e(TAG, "run in lite process or in pad device, return");
            return;
        }
        String intentAction = intent.getAction();
        ThemeLog.d(TAG, "ThemePointWidget onReceive,  action = " + intentAction);
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.theme_point_widget);
        try {
            boolean isUpdateFromService = intent.getBooleanExtra("isUpdateFromService", false);
            boolean isLoginOut = intent.getBooleanExtra("isLoginOut", false);
            boolean isUpdateFromH5 = intent.getBooleanExtra("isUpdateFromH5", false);
            boolean isUpdateFromSetting = intent.getBooleanExtra("isUpdateFromSetting", false);
            boolean isUpdateFromSplash = intent.getBooleanExtra("isUpdateFromSplash", false);
            ThemeLog.d(TAG, "isUpdateFromService = " + isUpdateFromService + " , isLoginOut = " + isLoginOut
                    + " , isUpdateFromH5 = " + isUpdateFromH5 + " , isUpdateFromSetting = " + isUpdateFromSetting
                    + " , isUpdateFromSplash = " + isUpdateFromSplash);
        } catch (Exception e) {
            n_2.w("onReveice get Intent Params err :", e, TAG);
        }
        // Only widget update and locale change broadcasts are handled here; any other action goes
        // to the base class.
        if ("android.appwidget.action.APPWIDGET_UPDATE".equals(intentAction)
                || "android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            appWidgetManager = AppWidgetManager.getInstance(context);
            int launcherVersion = AppVersionUtils.getAppVersionCode(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
            boolean isNeedUpdateIcons;
            // An icon-only refresh needs a minimum launcher version code: one threshold for phone
            // or flip devices, a higher one for fold devices, and never for other form factors.
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                isNeedUpdateIcons = launcherVersion >= 150001450;
            } else {
                isNeedUpdateIcons = CommonUtils2.getInstance().isFold() && launcherVersion >= 150500460;
            }
            ThemeLog.d(TAG, "ThemePointWidget onReceive, launcherVersion = " + launcherVersion + " , isNeedUpdateIcons = "+isNeedUpdateIcons);
            // A partial logo update is enough when the broadcast carries ICON_COLOR_CHANGED; the
            // ids to touch come from the appWidgetIds extra.
            if (extras != null && extras.containsKey("ICON_COLOR_CHANGED") && isNeedUpdateIcons) {
                ThemeLog.d(TAG, "ThemePointWidget  ICON_COLOR_CHANGED");
                final int[] widgetIdList = extras.getIntArray("appWidgetIds");
                for (final int widgetId : widgetIdList) {
                    updateAppWidgetIcon(context, appWidgetManager, widgetId);
                }
            } else if (extras != null && extras.containsKey("widget_type") &&
                    extras.getInt("widget_type", -1) == 8 && isNeedUpdateIcons) {
                ThemeLog.d(TAG, "ThemePointWidget  ICON_RADIUS_CHANGE");
                // widget_type 8 takes the same logo-only path as a colour change.
                final int[] widgetIdList = extras.getIntArray("appWidgetIds");
                for (final int widgetId : widgetIdList) {
                    updateAppWidgetIcon(context, appWidgetManager, widgetId);
                }
            } else {
                // The full redraw also covers locale changes, so every getString in onUpdate picks
                // up the new language. It runs for all ids registered for this provider rather
                // than the ids in the broadcast.
                appWidgetManager = AppWidgetManager.getInstance(context);
                // Refresh every instance of this widget
                ThreadManager.getInstance().postRunnable(() -> onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, ThemePointWidget.class))));
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Builds a fresh RemoteViews per id and replaces that widget's views entirely with
     * updateAppWidget. The balance is read from MMKV under the account openid plus
     * _GOLD_COIN_BALANCE_KEY and defaults to 0.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ThemeLog.d(TAG, "onUpdate , appWidgetIds = " + appWidgetIds);
        if (CommonUtils2.getInstance().isLite() || CommonUtils2.getInstance().isPad()) {
            ThemeLog.e(TAG, "run in lite process or in pad device, return");
            return;
        }
        isSystemRom15 = OsVersionUtils.isSystemRom15Version();
        ThemeLog.d(TAG, "ThemePointWidget isSystemRom15Version = " + isSystemRom15);
        for (int appWidgetId : appWidgetIds) {
            int goldCoinBalance = 0;
            try {
                // A failure reading the account id leaves the balance at 0, which then feeds both
                // the mode choice and the shown value.
                goldCoinBalance = MmkvUtils.getIntValue(BusinessAbilityHelper.getAccountInfo("openid") + "_GOLD_COIN_BALANCE_KEY", 0);
            } catch (Exception e) {
                ThemeLog.e(TAG, "getGoldCoinBalance exception: " + e.getMessage());
            }
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.theme_point_widget);
            widgetView.setContentDescription(R.id.theme_name, ThemeApp.getInstance().getString(R.string.theme_coin_center_component_os_6_0));
            ThemeLog.d(TAG, "updateAppWidget goldBalance = " + goldCoinBalance);
            // Before ROM 13 the root gets a different background drawable; newer ROMs keep the
            // layout's own.
            if (!OsVersionUtils.isSystemRom130Version()) {
                ThemeLog.d(TAG, "OsVersionUtils is before Rom 13.0");
                widgetView.setInt(R.id.root_layout, "setBackgroundResource", R.drawable.theme_point_widget_bg_before_os_1);
            }
            // Mode 3 is used when FunWidgetsService is not available; otherwise the service picks
            // the mode from the balance. Mode 1 shows the sign-in prompt, mode 2 the balance, and
            // any other value the generic earn layout.
            int widgetMode = 3;
            FunWidgetsService mService = RouteNavigator.getService(FunWidgetsService.class);
            if (mService != null) {
                widgetMode = mService.getPointWidgetUiMode(goldCoinBalance);
            }
            Intent activityIntent;
            if (widgetMode == 1) {
                // 未登录模式
                ThemeLog.d(TAG, "unauthorized");
                widgetView.setViewVisibility(R.id.point_gold, View.GONE);
                widgetView.setViewVisibility(R.id.point_gold_count, View.GONE);
                widgetView.setViewVisibility(R.id.point_title_gold, View.GONE);
                widgetView.setViewVisibility(R.id.point_title, View.VISIBLE);
                widgetView.setTextViewText(R.id.point_title, context.getString(R.string.gold_title));
                // 20dp is the ROM 15 title size; other ROMs get 22dp just below.
                widgetView.setTextViewTextSize(R.id.point_title, TypedValue.COMPLEX_UNIT_DIP,20f);
                widgetView.setTextViewText(R.id.point_description, context.getString(R.string.point_widget_description));
                widgetView.setTextViewText(R.id.point_button, context.getString(R.string.point_widget_unauthorized_button));

                if (!isSystemRom15) {
                    widgetView.setTextViewTextSize(R.id.point_title, TypedValue.COMPLEX_UNIT_DIP,22f);
                    widgetView.setTextViewTextSize(R.id.point_button, TypedValue.COMPLEX_UNIT_DIP,18f);
                    widgetView.setTextViewTextSize(R.id.point_description, TypedValue.COMPLEX_UNIT_DIP,12f);
                }

                // The sign-in layout opens the theme route with a themeurl data URI instead of the
                // H5 page.
                activityIntent = new Intent(context, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                activityIntent.putExtra("jumpsource", 23);
                activityIntent.setData(Uri.parse("themeurl://themehost?restype=31"));
            } else if (widgetMode == 2){
                //显示金币余额
                widgetView.setViewVisibility(R.id.point_gold, View.VISIBLE);
                widgetView.setViewVisibility(R.id.point_gold_count, View.VISIBLE);
                widgetView.setViewVisibility(R.id.point_title_gold, View.VISIBLE);
                widgetView.setViewVisibility(R.id.point_title, View.GONE);
                String showGoldCoinBalance = String.valueOf(goldCoinBalance);
                // Large balances use a compact format, with fewer fraction digits while the text is too wide
                if(goldCoinBalance >= 10000) {
                    CompactDecimalFormat compactDecimalFormat = CompactDecimalFormat.getInstance(ThemeUtils.sLocale, CompactDecimalFormat.CompactStyle.SHORT);
                    compactDecimalFormat.setRoundingMode(RoundingMode.DOWN.ordinal());
                    compactDecimalFormat.setMaximumFractionDigits(2);
                    compactDecimalFormat.setMinimumFractionDigits(2);
                    showGoldCoinBalance = compactDecimalFormat.format(goldCoinBalance);
                    if (measureTextWidth(showGoldCoinBalance) > 5){
                        compactDecimalFormat.setMaximumFractionDigits(1);
                        compactDecimalFormat.setMinimumFractionDigits(1);
                        showGoldCoinBalance = compactDecimalFormat.format(goldCoinBalance);
                        if (measureTextWidth(showGoldCoinBalance) > 5){
                            compactDecimalFormat.setMaximumFractionDigits(0);
                            compactDecimalFormat.setMinimumFractionDigits(0);
                            showGoldCoinBalance = compactDecimalFormat.format(goldCoinBalance);
                        }
                    }
                }
                //字号控制
                widgetView.setTextViewTextSize(R.id.point_title_gold, TypedValue.COMPLEX_UNIT_DIP,12f);
                widgetView.setTextViewTextSize(R.id.point_gold_count, TypedValue.COMPLEX_UNIT_DIP,27f);
                // The loop weighs characters the same way as measureTextWidth. At a weight of 4 or
                // more, for example "12.3K" at 4.5, the count shrinks from 27dp to 20dp on ROM 15
                // or to 22dp otherwise.
                if (goldCoinBalance > 9999 ){
                    char[] chars = showGoldCoinBalance.toCharArray();
                    float digitCount = 0;
                    for (char c : chars) {
                        if (Character.isDigit(c) || c != '.') {
                            digitCount += 1;
                        } else {
                            digitCount += 0.5;
                        }
                    }
                    if (digitCount >= 4) {
                        // 金币数量大于9999则多金币控制字号
                        float dp = isSystemRom15 ? 20f : 22f;
                        widgetView.setTextViewTextSize(R.id.point_gold_count, TypedValue.COMPLEX_UNIT_DIP, dp);
                    }
                }
                widgetView.setTextViewText(R.id.point_gold_count, showGoldCoinBalance);
                // Integer division by 100 drops the remainder, so 1234 coins show as 12.
                widgetView.setTextViewText(R.id.point_description, context.getString(R.string.cash_deduction, String.valueOf(goldCoinBalance/100)));

                widgetView.setTextViewText(R.id.point_button, context.getString(R.string.point_widget_earn_more_button));
                if (!isSystemRom15) {
                    widgetView.setTextViewTextSize(R.id.point_title_gold, TypedValue.COMPLEX_UNIT_DIP,14f);
                    widgetView.setTextViewTextSize(R.id.point_button, TypedValue.COMPLEX_UNIT_DIP,18f);
                    widgetView.setTextViewTextSize(R.id.point_description, TypedValue.COMPLEX_UNIT_DIP,12f);
                }
                // Both the balance layout and the fallback layout open the H5 page built by
                // buildGoldIntent.
                activityIntent = buildGoldIntent(context);

            } else {
                widgetView.setViewVisibility(R.id.point_gold, View.GONE);
                widgetView.setViewVisibility(R.id.point_gold_count, View.GONE);
                widgetView.setViewVisibility(R.id.point_title_gold, View.GONE);
                widgetView.setViewVisibility(R.id.point_title, View.VISIBLE);
                widgetView.setTextViewText(R.id.point_title, context.getString(R.string.point_widget_description));
                widgetView.setTextViewTextSize(R.id.point_title, TypedValue.COMPLEX_UNIT_DIP,16f);
                widgetView.setTextViewText(R.id.point_description, context.getString(R.string.point_widget_subtitle));
                widgetView.setTextViewText(R.id.point_button, context.getString(R.string.go_to_earn_gold_experiment));
                if (!isSystemRom15) {
                    widgetView.setTextViewTextSize(R.id.point_title, TypedValue.COMPLEX_UNIT_DIP,18f);
                    widgetView.setTextViewTextSize(R.id.point_button, TypedValue.COMPLEX_UNIT_DIP,18f);
                    widgetView.setTextViewTextSize(R.id.point_description, TypedValue.COMPLEX_UNIT_DIP,12f);
                }  else {
                    if (isNotChineseRegion(context)) {
                        // Smaller button text outside Chinese regions
                        widgetView.setTextViewTextSize(R.id.point_button, TypedValue.COMPLEX_UNIT_DIP,12f);
                    }
                }
                activityIntent = buildGoldIntent(context);

            }
            // The last mode drawn is stored under a single key, so with several instances the last
            // id processed decides the stored value.
            MmkvUtils.putIntValue("THEME_POINT_WIDGET_UI_MODE_KEY", widgetMode);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android S and later require a mutability flag, so FLAG_IMMUTABLE is added there.
            // Request code 0 with FLAG_UPDATE_CURRENT means every instance shares one
            // PendingIntent, whose extras are replaced by the latest build.
            PendingIntent pendingIntent = ThemeUtils.isAndroidSorLater()?
                    PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE):
                    PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Root and button share the same target, so a tap anywhere on the widget opens the
            // same page.
            widgetView.setOnClickPendingIntent(R.id.root_layout, pendingIntent);
            widgetView.setOnClickPendingIntent(R.id.point_button, pendingIntent);
            ThemeLog.d(TAG, "updateAppWidget appWidgetId = " + appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
    }

    /**
     * Returns the app icon as drawn by a system icon renderer, which is reached by reflection. A
     * static getInstance(Context) supplies the renderer, and createIconBitmap is called with the
     * app's drawable and package name. The result is cropped to its non-transparent area and the
     * uncropped bitmap is recycled. Returns null below ROM 15, on any lookup or reflection
     * exception, or when the call yields no Bitmap.
     */
    public static Bitmap getThemeIconFromLauncher() {
        ThemeLog.d(TAG, "getThemeIconFromLauncher");
        try {
            if (!OsVersionUtils.isSystemRom15Version()) {
                ThemeLog.e(TAG, "loadIconImage---sdk < android 10--not support");
                return null;
            }

            Context context = ThemeApp.getInstance();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo("com.evmerel.theme", PackageManager.GET_META_DATA);
            Drawable drawable = pm.getApplicationIcon(info);

            Class<?> iconRedrawManagerClazz = Class.forName("com.vivo.content.IconRedrawManger");
            Method getInstance = iconRedrawManagerClazz.getMethod("getInstance", Context.class);
            getInstance.setAccessible(true);
            Object iconCreator = getInstance.invoke(null, context);

            Method createIconBitmap = iconRedrawManagerClazz.getMethod("createIconBitmap", Context.class,
                    Drawable.class, String.class, String.class, boolean.class);
            Object bitmapObj = createIconBitmap.invoke(iconCreator, context, drawable, "com.evmerel.theme", null, false);

            if (bitmapObj instanceof Bitmap) {
                Bitmap originalBitmap = (Bitmap) bitmapObj;
                // When no crop rectangle is found, the uncropped bitmap is returned as it is and
                // is not recycled.
                Rect truncateRect =  findNonTransparentBounds(originalBitmap);
                if (truncateRect != null) {
                    Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, truncateRect.left, truncateRect.top,
                            truncateRect.width(), truncateRect.height());
                    originalBitmap.recycle();
                    return croppedBitmap;
                }
                return originalBitmap;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "loadIconImage---exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Merges a RemoteViews that sets only the logo into the widget's last views (a full update
     * would leave the widget with the logo alone when the launcher rebuilds it). ROM 16 prefers the dynamic icon and falls back
     * to the launcher icon, ROM 15 uses the launcher icon, and older ROMs use the bundled
     * drawable.
     */
    public static void updateAppWidgetIcon(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (appWidgetManager == null) {
            ThemeLog.e(TAG, "updateAppWidgetIcon appWidgetManager is null");
            return;
        }
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.theme_point_widget);
        if (OsVersionUtils.isSystemRom16Version()) {
            //v16拿动态icon
            Bitmap updateBitmap = com.evmerel.theme.utils.BitmapUtils.updateIcon(context);
            if (updateBitmap != null) {
                widgetView.setImageViewBitmap(R.id.theme_logo, updateBitmap);
            } else {
                // If both the dynamic icon and the launcher icon fail, null is passed to
                // setImageViewBitmap.
                Bitmap iconFromLauncher = getThemeIconFromLauncher();
                widgetView.setImageViewBitmap(R.id.theme_logo, iconFromLauncher);
            }
        } else if (OsVersionUtils.isSystemRom15Version()) {
            //v15拿launcher icon
            Bitmap iconFromLauncher = getThemeIconFromLauncher();
            widgetView.setImageViewBitmap(R.id.theme_logo, iconFromLauncher);
        } else {
            widgetView.setImageViewResource(R.id.theme_logo, R.drawable.app_logo);
        }
        ThemeLog.d(TAG, "updateAppWidgetIcon appWidgetId = " + appWidgetId);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widgetView);
    }

    /**
     * Builds the intent for the H5 coin page. The URL starts from a constant chosen by
     * environment. It is replaced by the cash config entrance URL when that config exists, parsing
     * the config from file first if needed, and then gets parameters appended. Example in the test
     * environment with 1234 coins: base + "&env=test&pointNumCash=1234&from=10".
     */
    public static Intent buildGoldIntent(Context context) {
        Intent intent = new Intent(context, RouteNavigator.getRouteClass("/h5module/H5Activity"));
        ThemeConstants.CashConfigBean mCashConfigBean = ThemeConstants.mCashConfigBean;
        if (mCashConfigBean == null) {
            JsonParserUtils.updateCashConfigJsonFromFile();
            mCashConfigBean = ThemeConstants.mCashConfigBean;
        }
        String title = ThemeApp.getInstance().getString(R.string.gold_title);
        intent.putExtra("title", title);
        String loadLevelH5 = BottomTabHelper.Gold_Center_URL;
        String currentEnv = ThemeUriUtils.getCurrentEnv();
        // Only prd, test and pre are matched; any other environment keeps the production constant
        // but still gets &env appended below.
        switch (currentEnv) {
            case "prd" -> loadLevelH5 = BottomTabHelper.Gold_Center_URL;
            case "test", "pre" -> loadLevelH5 = BottomTabHelper.Gold_Center_PRE_URL;
        }
        // The config URL wins over the environment constant. Parameters are joined with '&' and no
        // '?' is added, so they extend whatever query the base URL already carries.
        if (mCashConfigBean != null) {
            loadLevelH5 = mCashConfigBean.getEntranceUrl();
        }
        //测试环境现金入口h5地址加上env
        if (!TextUtils.equals("prd", currentEnv)) {
            loadLevelH5 += "&env=" + currentEnv;
        }
        loadLevelH5 += "&pointNumCash=";
        // The balance is read again with the same key as onUpdate, so the URL carries the value
        // stored when the intent is built.
        int goldCoinBalance = 0;
        try {
            goldCoinBalance = MmkvUtils.getIntValue(BusinessAbilityHelper.getAccountInfo("openid") + "_GOLD_COIN_BALANCE_KEY", 0);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getGoldCoinBalance exception: " + e.getMessage());
        }
        loadLevelH5 += goldCoinBalance;
        loadLevelH5 += "&from=10";
        ThemeLog.d(TAG, "goldUrl = " + loadLevelH5);
        intent.putExtra("loadUrl", loadLevelH5);
        intent.putExtra("jumpsource", 23);
        intent.putExtra("needCookie", true);
        intent.putExtra("needShieldWebViewCache", true);
        intent.putExtra("paySuccess", false);
        intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
        intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        dataGatherInfo.cfrom = 1;
        intent.putExtra("gatherInfo", dataGatherInfo);
        intent.putExtra("isNeedBackToTheme", true);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and the
        // widget's broadcast context takes this branch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map<String, String> proxyData = null;
        // Proxy data is attached only when the free data traffic proxy is on and a map comes back.
        // The five fields are joined with PROXY_SPLIT in a fixed order: domain, port, UA suffix,
        // order id, order key. A missing key appears as the text null.
        if (BusinessAbilityHelper.freeDataTrafficProxy()) {
            proxyData = BusinessAbilityHelper.getVcardProxyData();
        }
        if (proxyData != null) {
            intent.putExtra("proxyData", proxyData.get("mDomain")
                    + BusinessConstants.PROXY_SPLIT + proxyData.get("mPort")
                    + BusinessConstants.PROXY_SPLIT + proxyData.get("mUASuffix")
                    + BusinessConstants.PROXY_SPLIT + proxyData.get("mOrderId")
                    + BusinessConstants.PROXY_SPLIT + proxyData.get("mOrderKey"));
        }
        return intent;
    }

    /**
     * Scans every pixel and tracks the smallest and largest x and y with nonzero alpha, giving a
     * Rect from the first to the last visible column and row. Returns null for a fully transparent
     * bitmap, and also when the visible pixels span one column or one row, since left must be
     * below right and top below bottom. Costs width times height getPixel calls.
     */
    public static Rect findNonTransparentBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int left = width, right = 0, top = height, bottom = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha = Color.alpha(bitmap.getPixel(x, y));
                if (alpha > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (left >= right || top >= bottom) {
            return null;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * True for every locale except Chinese with country CN, TW, HK or MO. Chinese with any other
     * or an empty country, and all other languages, return true. A null context returns false.
     */
    public static boolean isNotChineseRegion(Context context) {
        if (context == null) {
            return false;
        }
        Locale currentLocale = FontFeatureUtils.getCurrentLocale(context);
        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        if (language.equals("zh")) {
            if (country.equals("CN") || country.equals("TW") || country.equals("HK") || country.equals("MO")) {
                return false;
            }
        }
        return true;
    }
}
