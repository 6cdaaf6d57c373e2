/*
 * Holds observable state that screens sharing this ViewModel can read and update: search hint key
 * lists grouped by integer key, an initial type, a theme item for download state, and an
 * integer-to-integer map of vertical distances. The distance holder is created on its first
 * request; the others are created with the object.
 */
package com.evmerel.theme.mvp.recommend.viewmodle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.common.ThemeItem;

import java.util.List;
import java.util.Map;

public class SharedViewModel  extends ViewModel {

    private MutableLiveData<Map<Integer, List<String>>> searchHintKeyListLiveDataMap = new MutableLiveData<>();

    private MutableLiveData<Integer> mInitTypeLiveData = new MutableLiveData<>();

    MutableLiveData<ThemeItem> downloadStateLiveDate = new MutableLiveData<>();

    public MutableLiveData<ThemeItem> getDownloadStateLiveDate() {
        return downloadStateLiveDate;
    }

    /**
     * Replaces the holder itself rather than its value, so observers attached to the previous
     * holder get no later updates.
     */
    public void setDownloadStateLiveDate(MutableLiveData<ThemeItem> downloadStateLiveDate) {
        this.downloadStateLiveDate = downloadStateLiveDate;
    }

    public MutableLiveData<Map<Integer, List<String>>> getSearchHintKeyListMapLiveData() {
        return searchHintKeyListLiveDataMap;
    }

    /**
     * postValue lets any thread publish; observers receive the value later on the main thread, and
     * only the last of several quick posts is delivered.
     */
    public void setSearchHintKeyListMapLiveData(Map<Integer, List<String>> searchBannerdata) {
        this.searchHintKeyListLiveDataMap.postValue(searchBannerdata);
    }

    MutableLiveData<Map<Integer, Integer>> mDistanceYMutableLiveData;

    public MutableLiveData<Map<Integer, Integer>> getmDistanceYMutableLiveData() {
        if (mDistanceYMutableLiveData == null) {
            mDistanceYMutableLiveData = new MutableLiveData<>();
        }
        return mDistanceYMutableLiveData;
    }

    public MutableLiveData<Integer> getmInitTypeLiveData() {
        return mInitTypeLiveData;
    }

    public void setmInitTypeLiveData(MutableLiveData<Integer> mInitTypeLiveData) {
        this.mInitTypeLiveData = mInitTypeLiveData;
    }
}
