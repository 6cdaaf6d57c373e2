/*
 * Fetches the signed-in account's gold coin balance in the background, falling back to a file
 * cache when offline, then on the main thread stores the balance per account and refreshes the
 * callback UI and the point home-screen widget. doInBackground either posts to the balance URL and
 * caches the raw response, or reads that cache when the network is down and caching is enabled. It
 * then decrypts and parses the text into mGoldBalanceInfo, which is the only state onPostExecute
 * reads, since the return value is always null. onPostExecute compares against the balance stored
 * under the openid-prefixed key and broadcasts a widget update only when that balance or the
 * widget UI mode changed.
 */
package com.evmerel.theme.task;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.GoldBalanceInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

public class GetGoldBalanceTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetGoldBalanceTask";
    private Callback mCallback;
    /**
     * When false, an offline run reads no cache, so mGoldBalanceInfo stays null and onPostExecute
     * reports a zero balance.
     */
    private boolean mUseCache = true;
    private GoldBalanceInfo mGoldBalanceInfo;

    /**
     * Suffix appended to the account openid so each account keeps its own stored balance, e.g.
     * openid "abc" reads and writes "abc_GOLD_COIN_BALANCE_KEY".
     */
    public static final String SP_GOLD_COIN_BALANCE_KEY = "_GOLD_COIN_BALANCE_KEY";
    private static final boolean GOLD_BALANCE_DEBUG = false;

    public GetGoldBalanceTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    public String doInBackground(String... contents) {
        // A cancelled task drops its callback so no balance UI is touched afterwards.
        if (isCancelled()) {
            ThemeLog.i(TAG, "doInBackground");
            mCallback = null;
            return "";
        }
        String authId = "";
        String savePath = StorageManagerWrapper.getInstance().getInternalThemeCachePath() + "goldBalance/";
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            if (mUseCache) {
                authId = LayoutCacheUtils.getCachedOnlineList(String.valueOf(0), savePath);
            }
        } else {
            authId = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getGoldBalanceUrl());
            // Null or "e" responses are not written, so the cache keeps the last usable response.
            if (authId != null && !"e".equals(authId)) {
                LayoutCacheUtils.saveListCache(savePath, String.valueOf(0), authId);
            }
        }

        // Empty text from a missing cache or empty response leaves mGoldBalanceInfo null, which
        // onPostExecute treats as a zero balance.
        if (!TextUtils.isEmpty(authId)) {
            String responseStr = VivoSignUtils.vivoDecrypt(authId);
            ThemeLog.http(TAG, "responseStr === " + responseStr);
            mGoldBalanceInfo = JsonParserUtils.getGoldBalanceInfo(responseStr);
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        int currentPoint;
        boolean needUpdate = false;
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        // Read before any write so it holds the previously stored balance; both the change check
        // and the widget mode below use this old value.
        int cacheCurrentPoint = MmkvUtils.getIntValue(openId + SP_GOLD_COIN_BALANCE_KEY, 0);
        if (mCallback != null) {
            // Missing data stores 0, tells the callback to redraw its gold view and always marks
            // the widget for refresh.
            if (mGoldBalanceInfo == null || mGoldBalanceInfo.getData() == null) {
                currentPoint = 0;
                MmkvUtils.putIntValue(openId + SP_GOLD_COIN_BALANCE_KEY, currentPoint);
                ThemeLog.d(TAG, "updateGoldView ,set count 0");
                mCallback.updateGoldView();
                needUpdate = true;
            } else {
                currentPoint = mGoldBalanceInfo.getData().getCurrentCashPoint();
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("updateGoldBalance , cur point count = ", currentPoint, TAG);
                // Only a changed balance is stored and marks the widget; e.g. stored 120 and
                // fetched 120 still updates the callback but sends no broadcast unless the widget
                // mode differs.
                if (cacheCurrentPoint != currentPoint) {
                    MmkvUtils.putIntValue(openId + SP_GOLD_COIN_BALANCE_KEY, currentPoint);
                    needUpdate = true;
                }
                mCallback.updateGoldBalance(String.valueOf(currentPoint));
            }
        }
        FunWidgetsService funWidgetsService = RouteNavigator.getService(FunWidgetsService.class);
        // Mode 3 is used when the widget service is unavailable, the same default as the last
        // stored mode below.
        int pointWidgetUiMode = 3;
        if (funWidgetsService != null) {
            pointWidgetUiMode = funWidgetsService.getPointWidgetUiMode(cacheCurrentPoint);
        }

        int lastWidgetMode = MmkvUtils.getIntValue("THEME_POINT_WIDGET_UI_MODE_KEY", 3);

        if (needUpdate || pointWidgetUiMode != lastWidgetMode) {
            try {
                if (pointWidgetUiMode != lastWidgetMode) {
                    ThemeLog.e(TAG, "mode is dif , need update");
                }
                // The external service's intent is preferred; without it the intent targets the
                // point widget class by name in the theme package.
                Intent intent = null;
                ExternalService externalService = RouteNavigator.getService(ExternalService.class);
                if (externalService != null) {
                    intent = externalService.getIntentForThemePointWidget();
                } else {
                    intent = new Intent();
                    intent.setClassName(ThemeConstants.getThemePackageName(),
                            "com.evmerel.theme.selfwidget.ThemePointWidget");
                }
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra("isUpdateFromService", true);
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e) {
                n_2.w("updateThemePointWidgetState err : ", e, TAG);
            }
        }
    }

    public interface Callback {
        void updateGoldBalance(String count);

        void updateGoldView();
    }

    /**
     * After this, onPostExecute skips the balance callbacks, but it still compares the widget mode
     * and may broadcast.
     */
    public void resetCallbacks() {
        mCallback = null;
    }

    public void setUseCache(boolean isUseCache) {
        mUseCache = isUseCache;
    }
}
