/*
 * ViewModel holding the current theme item list in an untyped MutableLiveData, so observers see
 * each new list and readers get it back cast to ArrayList.
 */
package com.evmerel.theme;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public final class ResThemeItemViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData();

    public ArrayList<ThemeItem> getResThemeItemListValue() {
        return (ArrayList) liveData.getValue();
    }

    // 写入当前 ItemList
    public void setResThemeItemList(ArrayList<ThemeItem> list) {
        // setValue must be called on the main thread.
        liveData.setValue(list);
    }
}
