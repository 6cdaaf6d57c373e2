/*
 * Supplies ViewPager2 pages for an immersive resource preview and reads the item list and launch
 * state straight from the owning preview activity. The page count follows that activity's list.
 * createFragment picks a page type for each item (AI font, local or online, lite or full) and
 * fills its argument bundle. release removes the fragments from the host FragmentActivity's
 * fragment manager.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ImmersionResLitePreviewLocal;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import app.service.RouteNavigator;

public final class ImmersionPreviewPagerAdapter extends FragmentStateAdapter {
    /**
     * activity supplies the list and the flags; fragmentActivity only hosts the fragments and is
     * used for cleanup in release.
     */
    public final ImmersionResPreviewActivity activity;
    public final FragmentActivity fragmentActivity;

    public ImmersionPreviewPagerAdapter(ImmersionResPreviewActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        ArrayList<ThemeItem> list = activity.mResThemeItemList;
        // A null list gives zero pages, so the pager shows nothing until the activity sets
        // mResThemeItemList.
        return list == null ? 0 : list.size();
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("createFragment: position=");
        sb2.append(position);
        sb2.append(" mPos == ");
        ImmersionResPreviewActivity activity = this.activity;
        androidx.compose.material.ripple.n_2.x(sb2, activity.mPos, "ImmersionResPreviewPagerAdapter");
        ThemeItem currentItem = activity.mResThemeItemList.get(position);
        // An item counts as local if it is an inner resource, if ThemeUtils.isCustomSyriBex
        // accepts it, or if its category is 105; it is online only when all three tests fail.
        boolean isLocal = !currentItem.getIsInnerRes() && !ThemeUtils.isCustomSyriBex(currentItem) && currentItem.getCategory() != 105 ? false : true;
        boolean isLite = CommonUtils2.getInstance().isLite();
        Fragment fragment;
        // AI font items always get the make-font preview, whether local or lite; other items get a
        // lite fragment built directly or a full one resolved by route path.
        if (currentItem.isAiFont()) {
            fragment = RouteNavigator.getFragment("/BizMakeFont/ImmersionResMakeFontPreview");
        } else if (isLocal) {
            fragment = isLite ? new ImmersionResLitePreviewLocal() : RouteNavigator.getFragment("/BaseRich/main/ImmersionResPreviewLocal");
        } else {
            fragment = isLite ? new ImmersionResLitePreviewOnline() : RouteNavigator.getFragment("/BaseRich/main/ImmersionResPreviewOnline");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("resType", currentItem.getCategory());
        bundle.putInt("listType", activity.mListType);
        // Only AI font pages receive the task id and the notification flag.
        if (currentItem.isAiFont()) {
            bundle.putString("taskId", currentItem.getTaskId());
            bundle.putBoolean("fromNoti", activity.mFromNotification);
        }
        boolean useListData = activity.shouldUseListData();
        // The entry page (activity.mPos with list data, else position 0) gets the launch flags. So
        // does every page when the item doesn't slide. Other pages get neutral defaults.
        if (((useListData && position == activity.mPos) || (!useListData && position == 0)) || !ThemeUtils.isImmersionPreviewNeedSlide(activity.mThemeItem)) {
            bundle.putBoolean("payed", activity.mPayed);
            bundle.putBoolean("notificationTryuse", activity.mIsNotificationTryUse);
            bundle.putBoolean("fromCpdNotification", activity.mFromCpdNotification);
            bundle.putBoolean("notificationBuy", activity.mIsNotificationBuy);
            bundle.putBoolean("tryuse", activity.mIsTryUse);
            bundle.putBoolean("isDownloadByOfficial", activity.mIsDownloadByOfficial);
            bundle.putBoolean("useVipRes", activity.mIsUseVipRes);
            bundle.putInt("pfrom", activity.mPform);
            bundle.putBoolean("isTryUseButtonClick", activity.mGatherInfo.fromTryUseButtonClick);
            if (activity.mIsExchange && !TextUtils.isEmpty(activity.mRedeemCode)) {
                bundle.putString("redeemCode", activity.mRedeemCode);
                bundle.putString("frompkg", activity.mFrompkg);
            }
            bundle.putBoolean("isExchange", activity.mIsExchange);
        } else {
            // Pages other than the entry page get false flags and pfrom 16, and the item's own
            // pageFrom is set to 11 with list data or 10 without.
            bundle.putBoolean("payed", false);
            bundle.putBoolean("notificationTryuse", false);
            bundle.putBoolean("fromCpdNotification", false);
            bundle.putBoolean("notificationBuy", false);
            bundle.putBoolean("tryuse", false);
            bundle.putBoolean("isDownloadByOfficial", false);
            bundle.putBoolean("useVipRes", false);
            bundle.putInt("pfrom", 16);
            int pageFrom = useListData ? 11 : 10;
            currentItem.setPageFrom(pageFrom);
            // Building any non-entry page clears the activity's notification-buy flag, so an entry
            // page rebuilt after that also gets notificationBuy false.
            if (activity.mIsNotificationBuy) {
                activity.mIsNotificationBuy = false;
            }

            // Without list data a non-entry page gets no exchange keys at all; with list data it
            // gets the same redeem data as the entry page.
            if (useListData) {
                if (activity.mIsExchange && !TextUtils.isEmpty(activity.mRedeemCode)) {
                    bundle.putString("redeemCode", activity.mRedeemCode);
                    bundle.putString("frompkg", activity.mFrompkg);
                }
                bundle.putBoolean("isExchange", activity.mIsExchange);
            }
        }
        // The shared item object is changed here (index, and pageFrom above) before it is put into
        // the bundle as a Serializable.
        currentItem.setIndex(position);
        bundle.putSerializable("themeItem", currentItem);
        bundle.putBoolean("fromSetting", activity.mIsFromSetting);
        bundle.putSerializable("listInfo", activity.mListInfo.getClone());
        bundle.putSerializable("gatherInfo", activity.mGatherInfo);
        bundle.putBoolean("vipFreeUse", currentItem.isVipFreeUse());
        bundle.putInt("pos", position);
        bundle.putBoolean("showTrank", currentItem.getShowTrank());
        StringBuilder sb3 = new StringBuilder("getFragment: Category == ");
        sb3.append(currentItem.getCategory());
        ThemeLog.i("ImmersionResPreviewPagerAdapter", sb3.toString());
        // Arguments are attached only after every key is set, and the fragment is then returned
        // for the adapter to host.
        fragment.setArguments(bundle);
        return fragment;
    }

    public void release() {
        if (fragmentActivity != null) {
            ThemeUtils.removeFragments(fragmentActivity.getSupportFragmentManager());
        }
    }
}
