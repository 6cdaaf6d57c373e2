/*
 * Keeps a fragment's discount snackbar in step with two broadcasts. An in-process update, sent by
 * notifyRecDiscountUpdate, refreshes the snackbar, and an app-wide end-time action dismisses it.
 * One receiver object serves both registrations and hands the work to a BaseRichUiService looked
 * up when each broadcast arrives. Callers pair registerReceiver with unRegisterReceiver; after
 * unregistering, the receiver field is null and any later unregister does nothing.
 */
package com.evmerel.theme.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.service.RouteNavigator;
import app.account.BusinessAbilityHelper;

/**
 * Watches an app-local broadcast to refresh, and the end-time alarm's app-wide broadcast to
 * dismiss, the fragment's discount snackbar.
 */
public class RecDiscountUpdateManager{
    private static final String TAG = "RecDiscountUpdateManager";
    private LocalBroadcastManager mLocalBroadcastManager = null;
    private Fragment mFragment;

    public RecDiscountUpdateManager(Fragment fragment) {
        // The fragment must already be attached to an activity, because the local manager is
        // obtained from that activity.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(fragment.getActivity());
        mFragment = fragment;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(ThemeUtils.inLiteAndThemeInstall(intent)){
                return;
            }
            if (intent == null) {
                ThemeLog.v(TAG, "onReceive intent null.");
                return;
            }
            String action = intent.getAction();
            ThemeLog.v(TAG, "onReceive action:" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The service is looked up on every broadcast and may be null, in which case neither
            // branch does anything.
            BaseRichUiService mRichUiService = RouteNavigator.getService(BaseRichUiService.class);
            if (RECOMMEND_DISCOUNT_UPDATE.equals(action)) {//更新Snackbar红包提示
                if(mFragment != null && mRichUiService != null) {
                    mRichUiService.updateSnackBarInfo(mFragment);
                }
            } else if (COLLECT_DISCOUNT_TIME_END_ACTION.equals(action)) {//取消Snackbar红包提示
                if(mFragment != null && mRichUiService != null) {
                    mRichUiService.dismissSnackBarInfo(mFragment);
                    // This runs only together with a dismissal through the service, when both the
                    // fragment and the service are present.
                    BusinessAbilityHelper.setFeatureDiscountDelete();
                }
            }
        }

    };

    private static final String RECOMMEND_DISCOUNT_UPDATE = "android.intent.action.recommed_discount.update";
    /**
     * This action is public, unlike the update action, so code outside this class can refer to it.
     */
    public static final String COLLECT_DISCOUNT_TIME_END_ACTION = "com.vivo.action.theme.collect.discount.time.end.";

    /**
     * A local broadcast reaches only receivers registered with LocalBroadcastManager in this
     * process. Any failure is printed, not thrown to the caller.
     */
    public static void notifyRecDiscountUpdate(Context context){
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RECOMMEND_DISCOUNT_UPDATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(RECOMMEND_DISCOUNT_UPDATE);
            // If this local registration throws, the app-wide registration below is skipped.
            mLocalBroadcastManager.registerReceiver(mReceiver, filter);
            // The end-time alarm's broadcast is app-wide, which the local registration never hears.
            AndroidFeatureAdapterUtils.registerReceiverWithWrapper(ThemeApp.getInstance(), mReceiver, new IntentFilter(COLLECT_DISCOUNT_TIME_END_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unRegisterReceiver() {
        try {
            if (mReceiver != null) {
                mLocalBroadcastManager
                        .unregisterReceiver(mReceiver);
                // The field is cleared before the app-wide unregister, so even if that call
                // throws, later calls still do nothing.
                BroadcastReceiver receiver = mReceiver;
                mReceiver = null;
                // Last, as it throws when the app-wide registration never happened.
                ThemeApp.getInstance().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
