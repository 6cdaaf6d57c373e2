/*
 * Drives the loading of one waterfall page. setListQueryData supplies components and paging state,
 * then startLoadData either requests the layout first or goes straight to the list request.
 * Results come back through LayoutCallback and ListDataCallback, which read the listeners and
 * paging fields kept here, and ListUrlProvider reads the same fields to build the list URL. Each
 * new layout or list request first removes the previous one of its kind from disposables.
 */
package waterfall;

import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListLoader;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.waterfall.presenter.LayoutListener;
import app.waterfall.presenter.ResListListener;

import wallpaper2.MiscHelpers;

/**
 * Holds the paging and request state for one waterfall page. List and feedback requests go into
 * disposables, which release disposes.
 */
public final class WaterfallPageModel {
    public io.reactivex.disposables.CompositeDisposable disposables;
    public LayoutListener layoutListener;
    public ResListListener listListener;
    /**
     * Shared by reference with the callbacks and the URL provider, and both this class and
     * ListUrlProvider write fields into it.
     */
    public final ResListUtils.ResListInfo resListInfo;
    public int layoutType;
    /**
     * Items loaded so far; the last entry supplies the anchor for the next page request.
     */
    public DoubleArrayList components;
    public NetworkUtils.PageListInfo pageListInfo;
    public String sortValue;
    public io.reactivex.disposables.Disposable layoutDisposable;
    public io.reactivex.disposables.Disposable listDisposable;
    public int loadedCount;
    public io.reactivex.disposables.Disposable feedbackDisposable;

    public WaterfallPageModel(ResListUtils.ResListInfo aResListInfo) {
        this.disposables = null;
        this.layoutDisposable = null;
        this.listDisposable = null;
        this.loadedCount = 0;
        this.feedbackDisposable = null;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.resListInfo = aResListInfo;
    }

    public void setListQueryData(DoubleArrayList<ComponentVo> aComponents, NetworkUtils.PageListInfo aPageListInfo, int aListCompVoResType, int aLayoutType) {
        this.components = aComponents;
        this.pageListInfo = aPageListInfo;
        ResListUtils.ResListInfo info = this.resListInfo;
        info.listCompVoResType = aListCompVoResType;
        this.layoutType = aLayoutType;
        // isWaterfallList is true only for layoutType 13, and every other value sets it false.
        if(aLayoutType == 13) {
            info.isWaterfallList = true;
        }else {
            info.isWaterfallList = false;
        }
    }

    public void startLoadData(LayoutListener aLayoutlistener, ResListListener aListListener, boolean isRefresh) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("startLoadData->resType:");
        sBuilder.append(this.resListInfo.resType);
        sBuilder.append(", listType is ");
        n_2.x(sBuilder, this.resListInfo.listType, "WaterfallPageModel");
        this.layoutListener = aLayoutlistener;
        this.listListener = aListListener;
        // A missing page info is replaced by a new empty one before any request is made.
        if (this.pageListInfo == null) {
            this.pageListInfo = new NetworkUtils.PageListInfo();
        }
        // Because && binds tighter than ||, the list is requested directly when resType is 13, or
        // when resType is 12 and the input method lacks standard skin support. Every other case,
        // including resType 12 with that support, loads the layout first.
        if (this.resListInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion() || this.resListInfo.resType == 13) {
            updateList(false, "", aListListener);
        } else {
            startLoadLayoutList(isRefresh);
        }
    }

    public void startLoadLayoutList(boolean isRefresh) {
        requestResLayoutData(isRefresh);
    }

    public void updateList(boolean isRefresh, String aSort, ResListListener aListListener) {
        // An existing list listener is kept, and aListListener is used only when none is set.
        if (this.listListener == null) {
            this.listListener = aListListener;
        }
        this.sortValue = aSort;
        // Always sends an empty append string and a RequestAiItem built with true.
        requestResListData("", new RequestAiItem(true), isRefresh);
    }

    public void requestResLayoutData(boolean isRefresh) {
        // Any earlier layout request is handed to disposables.remove before a new one replaces it.
        if (this.layoutDisposable != null) {
            this.disposables.remove(this.layoutDisposable);
        }
        this.layoutDisposable = ResListLoader.getInstance().requestResLayoutData(isRefresh, this.resListInfo, new LayoutCallback(this, isRefresh));
    }

    public void requestResListData(String httpAppendParams, RequestAiItem aiItem, boolean isRefresh) {
        MiscHelpers.logConcat("requestResListData url:", httpAppendParams, "WaterfallPageModel");
        // Any earlier list request is handed to disposables.remove before a new one replaces it.
        if (this.listDisposable != null) {
            this.disposables.remove(this.listDisposable);
        }
        if (this.components == null) {
            this.components = new DoubleArrayList<>();
        }
        int size = this.components.size();
        // Example: with 20 loaded components, item 19 supplies moudleId and realPos. setId is
        // taken from it only if setId is still empty and the item is a BaseListComponentVo.
        if (size > 0 && this.pageListInfo != null) {
            ComponentVo componentvo = (ComponentVo) this.components.get(size-1);
            this.pageListInfo.moudleId = componentvo.getId();
            this.pageListInfo.realPos = componentvo.getRealPos();
            if (TextUtils.isEmpty(this.pageListInfo.setId) && componentvo instanceof BaseListComponentVo) {
                this.pageListInfo.setId =  String.valueOf(((BaseListComponentVo) componentvo).getSetId());
            }
        }
        this.pageListInfo.isRefresh = isRefresh;
        // Recorded before the request is sent, so ListDataCallback passes the size from before
        // this page to the feedback-tag request.
        this.loadedCount = this.components.size();
        this.listDisposable = ResListLoader.getInstance().requestListData(httpAppendParams, aiItem, this.resListInfo, this.pageListInfo, this.components, new ListDataCallback(this), isRefresh, new ListUrlProvider(this, aiItem, isRefresh));
        this.disposables.add(this.listDisposable);
    }

    public void relase() {
        if (this.disposables != null) {
            // CompositeDisposable.clear disposes every request it tracks but keeps the container
            // usable. The listeners are then nulled, so callbacks that arrive later find no
            // listener and do nothing.
            this.disposables.clear();
        }
        if (this.listListener != null) {
            this.listListener = null;
        }
        if (this.layoutListener != null) {
            this.layoutListener = null;
        }
    }
}
