/*
 * Receives the edit-theme list that ThemeListLoader3 produces and decides whether it should
 * replace the cached list held by that loader's GalleBexViewModel2. On each emission it reads the
 * cached list and compares it item by item with the online one. When they differ, or both are
 * empty, it clears the live list, posts the new one and saves it to cache. onNext, onError and
 * onComplete each reset editThemeLoading to false. The subscription is added to the view model's
 * CompositeDisposable, so it can be disposed together with the view model.
 */
package app.behavior;

import android.text.TextUtils;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

public final class EditThemeSettingObserver implements Observer<ArrayList<EditThemeSideslipVo>> {

    public final ThemeListLoader3 viewModel;

    public EditThemeSettingObserver(ThemeListLoader3 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The CompositeDisposable is created lazily here, so the first subscription is still
        // tracked when the view model has not made one yet.
        GalleBexViewModel2 editViewModel = viewModel.editViewModel;
        if (editViewModel.disposables == null) {
            editViewModel.disposables = new CompositeDisposable();
        }
        editViewModel.disposables.add(d);
    }

    @Override
    public void onNext(ArrayList<EditThemeSideslipVo> onlineData) {
        // The cached list is read on every emission, before the comparison; shouldReplaceCache
        // calls size() on it, so it must not be null.
        ArrayList<EditThemeOnlineSingleVo> cacheData = viewModel.editViewModel.loadEditResourceFromCache();
        if (shouldReplaceCache(cacheData, onlineData)) {
            // The list currently held in listLiveData is emptied in place before the new one is
            // posted; postValue hands the new value to observers later, on the main thread.
            if (viewModel.editViewModel.listLiveData.getValue() != null) {
                ((ArrayList) viewModel.editViewModel.listLiveData.getValue()).clear();
            }
            viewModel.editViewModel.listLiveData.postValue(onlineData);
            viewModel.editViewModel.saveCacheEditThemeData(onlineData, true);
        }
        // The flag is reset after the cache step, so loading ends whether or not the list was
        // replaced.
        viewModel.editViewModel.editThemeLoading = false;
        if (!CommonUtils2.getInstance().isListEmpty(onlineData)) {
            androidx.profileinstaller.c_2.w(onlineData, new StringBuilder("getSettingThemeList======onNext======size:"),
                    "GalleBexViewModel");
        }
    }

    @Override
    public void onError(Throwable e) {
        ThemeLog.d("GalleBexViewModel", "getSettingThemeList======onError======" + e.getMessage());
        viewModel.editViewModel.editThemeLoading = false;
    }

    @Override
    public void onComplete() {
        ThemeLog.d("GalleBexViewModel", "getSettingThemeList======onComplete======");
        viewModel.editViewModel.editThemeLoading = false;
    }

    /**
     * Returns false only when both lists have the same size, match item by item and are not both
     * empty. Example: cache and online each hold three matching items, so nothing is posted. With
     * two empty lists compareListVoData returns true, but the result is still true, so an empty
     * list is posted and saved.
     */
    private boolean shouldReplaceCache(ArrayList<EditThemeOnlineSingleVo> cacheData, ArrayList<EditThemeSideslipVo> onlineData) {
        if (onlineData != null && cacheData.size() == onlineData.size()) {
            if (compareListVoData(cacheData, onlineData)) {
                ThemeLog.d("GalleBexViewModel", "compareListVoData result is true");
                return onlineData.isEmpty() && cacheData.isEmpty();
            }
        }
        return true;
    }

    private boolean compareListVoData(ArrayList<EditThemeOnlineSingleVo> cacheData, ArrayList<EditThemeSideslipVo> onlineData) {
        // Online items are read by the cache index, which relies on the caller's equal-size check.
        for (int i = 0; i < cacheData.size(); i++) {
            EditThemeOnlineSingleVo vo1 = cacheData.get(i);
            EditThemeSideslipVo vo2 = onlineData.get(i);
            if (vo1 == null || vo2 == null) {
                return false;
            }
            // Titles count only when both are non-empty, so an empty title on either side never
            // makes two items differ.
            if (!TextUtils.isEmpty(vo1.getTitle()) && !TextUtils.isEmpty(vo2.getTitle())) {
                ThemeLog.d("GalleBexViewModel", "compareListVoData tempCacheVo title = " + vo1.getTitle()
                        + ", tempOnlineVo title = " + vo2.getTitle());
                if (!vo1.getTitle().equals(vo2.getTitle())) {
                    return false;
                }
            }
            if (vo1.getPosition() != vo2.getPosition()) {
                ThemeLog.d("GalleBexViewModel", "compareListVoData tempCacheVo position = " + vo1.getPosition()
                        + ", tempOnlineVo position = " + vo2.getPosition());
                return false;
            }
            if (vo1.getType() != vo2.getType()) {
                ThemeLog.d("GalleBexViewModel", "compareListVoData tempCacheVo type = " + vo1.getType()
                        + ", tempOnlineVo type = " + vo2.getType());
                return false;
            }
            // Only items of type 10006 have their quick-access entries compared; by this point
            // both types are already known to be equal.
            if (vo1.getType() == 10006 && vo2.getType() == 10006) {
                boolean compareDataQuickAccess = compareDataQuickAccess(vo1.getItemList(), vo2.getItemList());
                if (!compareDataQuickAccess) {
                    ThemeLog.d("GalleBexViewModel", "compareListVoData compareDataQuickAccess is not same");
                    return false;
                }
            }
            // The cached resList is converted with ThemeResUtils.resItemToThemeItem before
            // ThemeUtils.compareData compares it with the online one.
            if (!ThemeUtils.compareData(ThemeResUtils.resItemToThemeItem(vo1.getResList()), vo2.getResList())) {
                ThemeLog.d("GalleBexViewModel", "compareListVoData compareData is not same");
                return false;
            }
        }
        return true;
    }

    private boolean compareDataQuickAccess(List<GalleBexQuickAccessVo> cacheItems,
            List<GalleBexQuickAccessVo> onlineItems) {
        // A null list on either side, including both null, counts as different. Entries are
        // compared by position with equals, so the same entries in another order also differ.
        if (cacheItems == null || onlineItems == null || cacheItems.size() != onlineItems.size()) {
            return false;
        }
        for (int i = 0; i < cacheItems.size(); i++) {
            if (!cacheItems.get(i).equals(onlineItems.get(i))) {
                return false;
            }
        }
        return true;
    }

}
