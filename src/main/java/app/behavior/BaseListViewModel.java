/*
 * Abstract contract for a list screen's view model: subclasses load main, setting and local
 * download lists, expose each result through a MutableLiveData, and take a scene code before
 * loading.
 */
package app.behavior;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.builder.ResListVO;

public abstract class BaseListViewModel extends ViewModel {

    public abstract void clear();

    public abstract void loadList(ResListVO resListVO);

    public abstract void loadLocalDownLoadList();

    public abstract void loadSettingList(ResListVO resListVO);

    public abstract void setSceneCode(int i);

    public abstract MutableLiveData getListLiveData();

    public abstract MutableLiveData getUpdateListLiveData();

    public abstract MutableLiveData getSettingListLiveData();

    public abstract void dispose();

    /**
     * Generic string-keyed hook: each subclass decides which keys it handles and what the varargs
     * and return value mean.
     */
    public abstract <R> R viewModelCustomMethod(String str, R... r);
}
