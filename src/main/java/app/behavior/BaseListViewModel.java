package app.behavior;

import androidx.lifecycle.l1_2;
import androidx.lifecycle.o0_2;

import app.builder.ResListVO;

public abstract class BaseListViewModel extends l1_2 {

    public abstract void clear();

    public abstract void loadList(ResListVO resListVO);

    public abstract void loadLocalDownLoadList();

    public abstract void loadSettingList(ResListVO resListVO);

    public abstract void setSceneCode(int i);

    public abstract o0_2 getListLiveData();

    public abstract o0_2 getUpdateListLiveData();

    public abstract o0_2 getSettingListLiveData();

    public abstract void dispose();

    /**
     * Open-ended call keyed by a string. Each subclass decides what the key and arguments mean. R
     * is inferred at the call site.
     */
    public abstract <R> R viewModelCustomMethod(String str, R... r);
}
