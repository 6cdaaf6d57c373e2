/*
 * Weakly holds a CuteResListLocalFragment together with the ThemeItem list a request was made for.
 * It passes the string response and that same list to handleDownloadByOfficialResponse.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.WeakRefHolder;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class LocalResListItemsCallback extends WeakRefHolder {
    /**
     * Stored as given at construction; the response handler receives this same list object.
     */
    public final ArrayList items;

    public LocalResListItemsCallback(CuteResListLocalFragment cuteResListLocalFragment, ArrayList<ThemeItem> arrayList) {
        super(cuteResListLocalFragment);
        this.items = arrayList;
    }

    @Override // com.evmerel.theme.utils.WeakRefHolder
    public void onResponse(String str) {
        CuteResListLocalFragment cuteResListLocalFragment;
        Reference reference = this.ref;
        // If the reference or its fragment is gone, both the response and the list are ignored.
        if (reference == null || (cuteResListLocalFragment = (CuteResListLocalFragment) reference.get()) == null) {
            return;
        }
        CuteResListLocalFragment.handleDownloadByOfficialResponse(cuteResListLocalFragment, str, this.items);
    }
}
