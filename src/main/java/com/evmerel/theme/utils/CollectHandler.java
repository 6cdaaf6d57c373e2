/*
 * Runs on the given looper and turns collect-result messages into user feedback, choosing the
 * branch by comparing msg.what with the manager's type fields. Most branches show a toast, and the
 * ring and video branches show the text carried in msg.obj. Outside overseas builds, the app
 * branch may record the collected item in the shared static paramMapCache. On the first and
 * thirteenth distinct item it starts a membership price task whose callback receives the manager.
 * It reads and writes the manager's context, item, isUsingData, isMemberOnly and
 * membershipPriceTask fields.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;

import java.util.Map;

import org.json.JSONObject;

public final class CollectHandler extends Handler {
    public final CollectManager collectManager;

    public CollectHandler(CollectManager collectManager, Looper looper) {
        super(looper);
        this.collectManager = collectManager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        // Overseas builds only show a success toast; cancelling and resetting first replaces any
        // toast still on screen.
        if (msg.what == collectManager.collectTypeApp) {
            if (collectManager.isOverseas) {
                ToastUtils.cancelToast();
                ToastUtils.resetToast();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.toast_collect_success);
            } else {
                // Both context and item are read below; without either there is nothing to record.
                if (collectManager.context == null || collectManager.item == null) {
                    return;
                }
                // Only items free for VIP use count, and never on fold devices.
                boolean isVipFreeApp = collectManager.item.isVipFreeUse() && !CommonUtils2.getInstance().isFold();
                if (!isVipFreeApp) {
                    return;
                }

                // The cached member query JSON sets the two flags; with no cached query both are
                // reset to false.
                String memberInformationQuery = SharedPrefUtils.getStringSPValue("member_information_query", "");

                if (!TextUtils.isEmpty(memberInformationQuery)) {
                    MemberInformationQuery queryInfo = JsonParserUtils.getMemberInformationQuery(memberInformationQuery);
                    MemberInformationQuery.MemberData data = queryInfo != null ? queryInfo.getMemberData() : null;
                    // If the JSON yields no member data, both flags keep the values set by an
                    // earlier message.
                    if (data != null) {
                        // memberOnly needs a nonzero end time already in the past and an invalid
                        // record; usingData needs invalid, not activated and not memberOnly, so
                        // the two are never both true.
                        collectManager.isMemberOnly = data.getEndTime() != 0 && data.getEndTime() < System.currentTimeMillis() && !data.isValid();
                        collectManager.isUsingData = !data.isValid() && !data.isActivated() && !collectManager.isMemberOnly;
                    }
                } else {
                    collectManager.isUsingData = false;
                    collectManager.isMemberOnly = false;
                }
                // With neither flag set the count restarts: the cache is emptied, so later items
                // begin again from one.
                if (!collectManager.isUsingData && !collectManager.isMemberOnly) {
                    CollectManager.paramMapCache.clear();
                    return;
                }

                Map<String, Boolean> map = CollectManager.paramMapCache;
                // The key is resId followed by name; an item already recorded, or a cache already
                // holding 13 keys, stops here, so each item is counted once.
                if (map.size() >= 13 || map.get(collectManager.item.getResId() + collectManager.item.getName()) != null) {
                    return;
                }
                map.put(collectManager.item.getResId() + collectManager.item.getName(), false);

                JSONObject jsonObject = new JSONObject(map);
                ThemeLog.i("ResCollectManager", "mCollectionSuccessStatisticsMap date: " + jsonObject);
                // The new key is always present and false at this point, so only the cache size
                // decides: the first item (size 1) and the thirteenth (size 13) go on, while items
                // two to twelve are only recorded.
                if ((map.size() == 1 || map.size() == 13) && map.get(collectManager.item.getResId() + collectManager.item.getName()) != null) {
                    if (Boolean.FALSE.equals(map.get(collectManager.item.getResId() + collectManager.item.getName()))) {
                        map.put(collectManager.item.getResId() + collectManager.item.getName(), true);
                        if (CommonUtils2.getInstance().isSupportVip()) {
                            // A missing or non-Activity context is replaced with the app's top
                            // activity; if that is also null, nothing is posted.
                            if (collectManager.context == null || !(collectManager.context instanceof Activity)) {
                                collectManager.context = ThemeApp.getInstance().getTopActivity();
                            }
                            if (collectManager.context != null) {
                                ThemeLog.i("ResCollectManager", ": showCollectionSuccessDialog " + collectManager.context);
                                // The task is stored on the manager before posting, and its
                                // callback gets the manager rather than this handler.
                                collectManager.membershipPriceTask = new GetMembershipPriceTask(new MembershipPriceCallback(collectManager));
                                ThreadManager.getInstance().postTask(collectManager.membershipPriceTask, new String[]{""});
                            }

                        }
                    }
                }
            }
        } else if (msg.what == collectManager.collectTypeTheme) {
            // Outside overseas builds this type shows nothing.
            if (collectManager.isOverseas) {
                ToastUtils.cancelToast();
                ToastUtils.resetToast();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.toast_cancel_collect_success);
            }
        } else if (msg.what == collectManager.collectTypeWallpaper) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.toast_collect_fail);
        } else if (msg.what == collectManager.collectTypeFont) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.toast_cancel_collect_fail);
        } else if (msg.what == collectManager.collectTypeRing || msg.what == collectManager.collectTypeVideo) {
            // msg.obj must hold a String here; any other type throws ClassCastException.
            String tip = (String) msg.obj;
            ToastUtils.showToast(ThemeApp.getInstance(), tip);
        }
    }
}
