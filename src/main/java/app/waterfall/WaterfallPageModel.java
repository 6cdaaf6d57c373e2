/*
 * Holds the request state for a waterfall resource page and drives its layout and list network
 * requests through the NetworkUtils singleton. startLoadData stores the listeners, makes sure
 * paging info exists, then either requests the list at once or requests the layout first. List
 * requests are tracked in a CompositeDisposable, and results go to the listeners cast to
 * WaterfallPagePresenter. setListQueryData can seed earlier components and paging so a later list
 * request continues from them, and relase ends the model's use.
 */
package app.waterfall;

import android.text.TextUtils;

import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.UriProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

import app.assets.LogHelper;

import app.waterfall.presenter.ResListListener;
import app.waterfall.presenter.LayoutListener;
import app.waterfall.presenter.WaterfallPagePresenter;

import java.util.ArrayList;

public class WaterfallPageModel {
    public ResListListener listListener;
    public LayoutListener layoutListener;
    /**
     * Tracks list requests; after relase disposes it, RxJava disposes anything later added right
     * away, so the model cannot start new list requests.
     */
    public CompositeDisposable disposables;

    public Disposable layoutDisposable;
    /**
     * Kept so a new list request, or a finished one, can be taken out of disposables.
     */
    public Disposable listDisposable;

    public ResListUtils.ResListInfo resListInfo;
    public NetworkUtils.PageListInfo pageListInfo;
    /**
     * Created lazily and passed by reference to both the request and the success callback, so they
     * all see one list.
     */
    public DoubleArrayList<ComponentVo> components;
    public int pageResType;
    public String category;

    public WaterfallPageModel(ResListUtils.ResListInfo resListInfo) {
        disposables = null;
        layoutDisposable = null;
        listDisposable = null;
        disposables = new CompositeDisposable();
        this.resListInfo = resListInfo;
    }

    /**
     * Callbacks that arrive later do nothing because each checks its listener for null first.
     */
    public void relase(){
        if (disposables != null) {
            disposables.dispose();
        }
        if (listListener != null) {
            listListener = null;
        }
        if (layoutListener != null) {
            layoutListener = null;
        }
    }

    /**
     * The previous layout request is removed from disposables, which disposes it, before the field
     * is overwritten.
     */
    public void requestResLayoutData(final boolean isSecp) {
        if (layoutDisposable != null) {
            disposables.remove(layoutDisposable);
        }
        // Both callbacks cast the listener to WaterfallPagePresenter, so another LayoutListener
        // implementation would throw ClassCastException.
        layoutDisposable = NetworkUtils.getInstance().requestResLayoutData(isSecp, resListInfo, new NetworkUtils.LoadCallback<ArrayList<ComponentVo>>() {
            @Override
            public void onLoadFail() {
                if (layoutListener != null) {
                    ((WaterfallPagePresenter) layoutListener).onRequestLayoutFail();
                }
            }

            @Override
            public void onLoadSuccess(ArrayList<ComponentVo> list) {
                if (layoutListener != null) {
                    ((WaterfallPagePresenter) layoutListener).onRequestLayoutSuccess(list, resListInfo, isSecp);
                }
            }
        });
    }

    /**
     * Before requesting, the paging cursor is moved past the last loaded component, e.g. with
     * three components it takes the id and real position of components.get(2).
     */
    public void requestResListData(final String requestType, final RequestAiItem requestInfo, final boolean listFlag) {
        LogHelper.logDebugPair("requestResListData url:", requestType, "WaterfallPageModel");
        if (listDisposable != null) {
            disposables.remove(listDisposable);
        }
        if (components == null) {
            components = new DoubleArrayList<>();
        }
        Disposable requestListData;

        int componentNum = components.size();
        if(componentNum > 0 && pageListInfo != null) {
            ComponentVo componentVo = components.get(componentNum - 1);
            pageListInfo.moudleId = componentVo.getId();
            pageListInfo.realPos = componentVo.getRealPos();
            // The set id is filled only while empty, so later pages keep the first value taken.
            if(TextUtils.isEmpty(pageListInfo.setId) && componentVo instanceof BaseListComponentVo) {
                pageListInfo.setId = String.valueOf(((BaseListComponentVo)componentVo).getSetId());
            }
        }
        requestListData = listDisposable = NetworkUtils.getInstance()
                .requestListData(requestType, requestInfo,
                        this.resListInfo, this.pageListInfo, this.components,
                            new NetworkUtils.LoadCallback<Boolean>() {
                            @Override
                            public void onLoadFail() {
                                if (listListener != null) {
                                    ((WaterfallPagePresenter) listListener).onRequestResListFail();
                                }
                                // Removing from a CompositeDisposable also disposes the request,
                                // so finished requests do not pile up; on success this happens
                                // before the listener is told.
                                if (listDisposable != null) {
                                    disposables.remove(listDisposable);
                                }
                            }

                            @Override
                            public void onLoadSuccess(Boolean result) {
                                if (listDisposable != null) {
                                    disposables.remove(listDisposable);
                                }
                                if (listListener != null) {
                                    ((WaterfallPagePresenter) listListener).onRequestResListSuccess(result, components, pageListInfo, resListInfo);
                                }
                            }
                            }, listFlag,
                    new UriProvider() {
                    @Override
                    public String generateUri() {
                        int queryFlag = 103;
                        int pageIndex = 1;
                        boolean isWaterfallPage = true;
                        if (resListInfo.listType == 5 || resListInfo.resType == 12 || resListInfo.resType == 13) {
                            queryFlag = 0;
                        }
                        if (pageListInfo != null) {
                            pageIndex = pageListInfo.pageIndex;
                        }
                        int queryType;
                        if (resListInfo.resType == 13) {
                            resListInfo.listCompVoResType = 13;
                            // Overwrites the category that updateList stored, and also fixes
                            // listCompVoResType to 13 for later requests.
                            category = "0";
                            queryType = 11;
                        } else {
                            if (pageResType != 13) {
                                isWaterfallPage = false;
                            }
                            queryType = isWaterfallPage ? 13 : 1;
                        }
                        return ThemeUriUtils.getInstance().getQueryPageListUrl(resListInfo, resListInfo.listCompVoResType, category, queryType, pageIndex, queryFlag, requestInfo, resListInfo.ids, listFlag);
                    }
                });
        disposables.add(requestListData);
    }

    /**
     * Stores the caller's list and paging objects themselves, not copies; isWaterfallList is true
     * only for pageResType 13.
     */
    public void setListQueryData(DoubleArrayList<ComponentVo> list, NetworkUtils.PageListInfo pageListInfo, int listCompVoResType, int pageResType) {
        this.components = list;
        this.pageListInfo = pageListInfo;
        this.resListInfo.listCompVoResType = listCompVoResType;
        this.pageResType = pageResType;
        if (pageResType == 13) {
            resListInfo.isWaterfallList = true;
        } else {
            resListInfo.isWaterfallList = false;
        }
    }

    public void startLoadData(LayoutListener listLayoutListener, ResListListener listListener, boolean isSecp) {
        androidx.recyclerview.widget.a_2.t(new StringBuilder().append("startLoadData->resType:").append(resListInfo.resType).append(", listType is "), this.resListInfo.listType, "WaterfallPageModel");
        this.layoutListener = listLayoutListener;
        this.listListener = listListener;
        if (this.pageListInfo == null) {
            // Ensures paging info exists so the cursor step in requestResListData can run once
            // components are loaded.
            pageListInfo = new NetworkUtils.PageListInfo();
        }
        // resType 13, or 12 without standard skin support, skips the layout request and asks for
        // the list at once with an empty category.
        if ((this.resListInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) || (resListInfo.resType == 13)) {
            updateList(false, "", listListener);
        } else {
            startLoadLayoutList(isSecp);
        }
    }

    public void startLoadLayoutList(boolean isSecp) {
        requestResLayoutData(isSecp);
    }

    /**
     * An existing list listener is kept; the given one is used only when none is set, and each
     * call sends a new RequestAiItem(true).
     */
    public void updateList(boolean listFlag, String category, ResListListener listLoadListener) {
        if (this.listListener == null) {
            this.listListener = listLoadListener;
        }
        this.category = category;
        requestResListData("", new RequestAiItem(true), listFlag);
    }

}
