/*
 * Keeps the local resource list's edit mode and title bar in step with record selection. A long
 * press enters edit mode when there is something to delete. Each selection change updates the
 * delete action, the select-all button label, the selected-count title and the number-only title
 * mode.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;

import app.task.FontSizeUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import java.util.ArrayList;

public final class RecordSelectionListener implements com.evmerel.theme.adapter.ListenerMarker {
    public final CuteResListLocalFragment fragment;

    public RecordSelectionListener(CuteResListLocalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null or empty list ignores the long press, and the position argument is unused. Edit mode
     * is switched on in both the title bar and the fragment, with "2" as the second argument;
     * otherwise showDelResSelectNoneToast is shown.
     */
    public final void onRecordLongClick(int i, ArrayList<ThemeItem> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        CuteResListLocalFragment cuteResListLocalFragment = fragment;
        if (CuteResListLocalFragment.hasDeletableItems(cuteResListLocalFragment)) {
            cuteResListLocalFragment.mTitleBarView.setEditMode(true);
            cuteResListLocalFragment.setEditMode(true, "2");
        } else {
            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDelResSelectNoneToast();
        }
    }

    public final void onRecordSelectChange(ArrayList<ThemeItem> arrayList) {
        CuteResListLocalFragment cuteResListLocalFragment = fragment;
        if (arrayList != null && !arrayList.isEmpty()) {
            CuteResListLocalFragment.setDeleteItemEnable(cuteResListLocalFragment, true);
            CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = cuteResListLocalFragment.mAdapter;
            if (cuteResRecyclerViewAdapter != null && cuteResListLocalFragment.mTitleBarView != null) {
                // The left button offers unselect-all once every record is picked.
                // SelectAllClickListener compares against the select-all text to decide which
                // action a tap performs.
                if (cuteResRecyclerViewAdapter.isSelectAll()) {
                    cuteResListLocalFragment.mTitleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_unselectall));
                } else {
                    cuteResListLocalFragment.mTitleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
                }
                // The count comes from the list size, so three selected records fill the
                // selectedItems format with 3.
                String string = ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectedItems, Integer.valueOf(arrayList.size()));
                // Direction 1 is right-to-left, and only then is the title passed through an extra
                // step before display.
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
                    string = androidx.compose.material.ripple.n_2.j("\u202d", string);
                }
                cuteResListLocalFragment.mTitleBarView.setCenterTitleText(string);
                // Number-only mode is changed only on non-overseas phones or flips. It is turned
                // on for non-Chinese languages at font level 5 or above; elsewhere it keeps its
                // last value.
                if (!DeviceTypeUtils.isOverseas() && CommonUtils2.getInstance().isPhoneOrFlip()) {
                    if (!ThemeUtils.isSimplifiedOrTraditionalChinese() && FontSizeUtils.getCurFontLevel(cuteResListLocalFragment.mContext) >= 5) {
                        cuteResListLocalFragment.mTitleBarView.setEditOnlyShowNumber(true);
                        return;
                    } else {
                        cuteResListLocalFragment.mTitleBarView.setEditOnlyShowNumber(false);
                        return;
                    }
                }
                return;
            }
            return;
        }
        // A null or empty selection disables delete and resets the title bar to the select-all
        // label and the prompt to pick items.
        CuteResListLocalFragment.setDeleteItemEnable(cuteResListLocalFragment, false);
        if (cuteResListLocalFragment.mTitleBarView != null) {
            if (!DeviceTypeUtils.isOverseas() && CommonUtils2.getInstance().isPhoneOrFlip()) {
                cuteResListLocalFragment.mTitleBarView.setEditOnlyShowNumber(false);
            }
            cuteResListLocalFragment.mTitleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
            cuteResListLocalFragment.mTitleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
        }
    }
}
