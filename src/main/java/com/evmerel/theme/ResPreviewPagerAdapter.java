/*
 * Supplies the pages of a swipeable resource preview: one fragment per ThemeItem in items, each
 * given an argument bundle copied from the owning ResPreview's state. getItem records each
 * fragment by position in fragments, where getFragment reads it and destroyItem clears its
 * arguments and removes it. setListCount replaces the list and refreshes the pager, and release
 * tears all of this down, including the preview's resThemeItems.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ResLitePreviewInput;
import com.evmerel.theme.preview.ResLitePreviewLocal;
import com.evmerel.theme.preview.ResLitePreviewOnline;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import router.ServiceLocator;

public final class ResPreviewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Raw list of ThemeItem entries; its size is the page count.
     */
    public ArrayList items = new ArrayList();
    public final ResPreview preview;
    /**
     * Position-to-fragment map filled by getItem and emptied by destroyItem; it is null after
     * release.
     */
    public SparseArray fragments;
    public final FragmentManager fragmentManager;

    public ResPreviewPagerAdapter(ResPreview preview, FragmentManager fm) {
        super(fm);
        this.preview = preview;
        this.fragmentManager = fm;
        // getCount() is 0 here because items was just created empty, so this only sets a starting
        // capacity.
        this.fragments = new SparseArray(getCount());
    }

    public void setListCount(ArrayList<ThemeItem> items2) {
        // A null or empty list is ignored and the current pages stay, so this cannot empty the
        // pager.
        if (items2 != null && items2.size() > 0) {
            this.items.clear();
            this.items.addAll(items2);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            Fragment fram = (Fragment) this.fragments.get(position);
            // With no fragment recorded at position this throws, and the catch below ends the call
            // before super.destroyItem runs.
            Bundle bundle = fram.getArguments();
            if (null != bundle) {
                // The bundle is emptied in place, dropping the ThemeItem, listInfo and other
                // arguments getItem put in.
                bundle.clear();
            }
            this.fragments.remove(position);
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("destroyItem: error == "), "ResPreview");
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Overwrites the per-page saved states array that the superclass stores under
            // "states", so those states are not handed back on restore.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    public Fragment getFragment(int position){
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null before any list is set or after the list is emptied.
        if (this.items == null || this.items.size() == 0) {
            return null;
        }
        Fragment fragment;
        ThemeItem themeItem = (ThemeItem) this.items.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("resType", this.preview.resType);
        bundle.putInt("listType", this.preview.listType);
        bundle.putBoolean("payed", this.preview.payed);
        bundle.putSerializable("themeItem", themeItem);
        bundle.putBoolean("fromSetting", this.preview.fromSetting);
        bundle.putInt("edit_list_from", this.preview.editListFrom);
        bundle.putSerializable("listInfo", this.preview.listInfo);
        bundle.putInt("pos", this.preview.pos);
        bundle.putBoolean("isExchange", this.preview.isExchange);
        // Only the first page gets the caller's pFrom and trial flags; every later page gets 16.
        if (position == 0) {
            bundle.putInt("pfrom", this.preview.pFrom);
            bundle.putBoolean("tryuse", this.preview.tryUse);
            bundle.putBoolean("useVipRes", this.preview.useVipRes);
            bundle.putBoolean("isTryUseButtonClick", this.preview.gatherInfo != null && this.preview.gatherInfo.fromTryUseButtonClick);
        } else {
            bundle.putInt("pfrom", 16);
        }
        bundle.putBoolean("showTrank", themeItem.getShowTrank());
        // Clearing the preview's own flag lasts: once a later page is built, every page built
        // afterwards gets false. Example: flag true, getItem(0) puts true, getItem(1) clears it
        // and puts false, getItem(0) again puts false.
        if (this.preview.notificationBuy && position != 0) {
            this.preview.notificationBuy = false;
        }
        bundle.putBoolean("notificationTryuse", this.preview.notificationTryuse);
        bundle.putBoolean("notificationBuy", this.preview.notificationBuy);
        bundle.putBoolean("isDownloadByOfficial", this.preview.isDownloadByOfficial);
        bundle.putBoolean("vipFreeUse", themeItem.isVipFreeUse());
        if (this.preview.gatherInfo != null) {
            bundle.putSerializable("gatherInfo", this.preview.gatherInfo);
        }
        ThemeLog.i("ResPreview", "getFragment: Category == " + themeItem.getCategory() + ",themeItem.isVipFreeUse()=" + themeItem.isVipFreeUse());
        boolean isLite = CommonUtils2.getInstance().isLite();
        // Category 12 gets the input-style preview and every other category the online one; lite
        // mode picks the local classes, otherwise fragments come from ServiceLocator routes.
        if (themeItem.getCategory() != 12) {
            fragment = isLite ? new ResLitePreviewOnline() : ServiceLocator.getFragment("/BaseRich/main/ResPreviewOnline");
        } else {
            fragment = isLite ? new ResLitePreviewInput() : ServiceLocator.getFragment("/BaseRich/main/SyriBexPreviewOnline");
        }
        bundle.putBoolean("isExchange", this.preview.isExchange);
        // The redeem code and source package are added only for an exchange with a non-empty code.
        if (this.preview.isExchange && !TextUtils.isEmpty(this.preview.redeemCode)) {
            bundle.putString("redeemCode", this.preview.redeemCode);
            bundle.putString("frompkg", this.preview.fromPkg);
        }
        // This checks the preview's currentThemeItem, not this page's item, so when it is an inner
        // resource every page becomes a local preview whatever its category.
        if (this.preview.currentThemeItem.getIsInnerRes()) {
            fragment = isLite ? new ResLitePreviewLocal() : ServiceLocator.getFragment("/BaseRich/main/ResPreviewLocal");
        }
        ThemeLog.i("ResPreview", "getFragment category: " + themeItem.getCategory() + ", IsInnerRes: " + this.preview.currentThemeItem.getIsInnerRes() + ", fragment: " + fragment);

        fragment.setArguments(bundle);
        this.fragments.put(position, fragment);
        return fragment;
    }

    public void release() {
        // After release, items and fragments are null and getCount would throw, so the adapter
        // must not be used again.
        if (this.fragments != null) {
            this.fragments.clear();
            this.fragments = null;
        }
        if (this.preview.resThemeItems != null) {
            this.preview.resThemeItems.clear();
            this.preview.resThemeItems = null;
        }
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        ThemeUtils.removeFragments(this.fragmentManager);
    }
}
