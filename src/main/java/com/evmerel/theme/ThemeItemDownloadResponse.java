/*
 * Handles a comma-separated response for a batch of theme items, while holding the local list
 * fragment through a weak reference. Each field is parsed as a boolean and stored, in list order,
 * as that item's downloaded-by-official flag. After that, the fragment's local list is shown
 * again. Nothing happens if the reference is null or the fragment has been collected.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WeakRefHolder;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class ThemeItemDownloadResponse extends WeakRefHolder {

    public final ArrayList items;

    public ThemeItemDownloadResponse(ResListFragmentLocal resListFragmentLocal, ArrayList<ThemeItem> arrayList) {
        super(resListFragmentLocal);
        this.items = arrayList;
    }

    @Override
    public final void onResponse(String str) {
        Reference ref = this.ref;
        if (ref == null) {
            return;
        }
        ArrayList<ThemeItem> arrayList;
        ResListFragmentLocal resListFragmentLocal = (ResListFragmentLocal) ref.get();
        if (resListFragmentLocal == null) {
            return;
        }
        ThemeLog.d("ResListFragmentLocal", "response = " + str);
        // One comma-separated flag per item, in item order
        String[] results = str.split(",");
        int index = 0;
        while (true) {
            arrayList = this.items;
            if (index >= arrayList.size()) {
                break;
            }
            int nextIndex = index + 1;
            // Item at position i takes field i. For example, "1,0" over two items gives the first
            // item the value parsed from "1" and the second the value parsed from "0".
            arrayList.get(index).setDownloadByOfficial(NumberUtils.parseBoolean(results[index]));
            index = nextIndex;
        }
        // The flags change how items are grouped, so the local list is shown again.
        resListFragmentLocal.updateList(resListFragmentLocal.loadInfo.localList);
    }
}
