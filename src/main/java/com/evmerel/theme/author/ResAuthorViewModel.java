package com.evmerel.theme.author;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.base.mvp.model.BaseViewModel;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import d9.m_2;

import h9.c_2;
import h9.g_2;
import h9.h_2;

import m9.a_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.LogUtils2;

/**
 * Requests author space info, the author's resource list and optionally related items, then posts
 * the combined AuthorInfo to authorInfoLiveData.
 */
public class ResAuthorViewModel extends BaseViewModel {
    public static final String TAG = "ResAuthorViewModel";
    private String authorId;
    private int mResType = 1;
    private MutableLiveData<AuthorInfo> authorInfoLiveData;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /**
     * Call this before either getRes... method, because they post to authorInfoLiveData, which
     * stays null until now. It also sets mResType, which the request lambdas read.
     */
    public MutableLiveData<AuthorInfo> getAuthorInfoLiveData(int resType) {
        if (authorInfoLiveData == null) {
            authorInfoLiveData = new MutableLiveData<>();
        }
        mResType = resType;
        return authorInfoLiveData;
    }

    /**
     * Built when the view model is created, but mResType and authorId are read only when the
     * request runs. Set both before requesting. The space request uses 1 for both the URL and the
     * request call, and the resource request uses 2; keep each pair matched.
     */
    m_2<AuthorInfo2> authorSpaceObservable = m_2.<AuthorInfo2>b(emitter -> {
                RequestAiItem requestAiItem = new RequestAiItem(true);
                String listRequestKeyWord = BaseUrlManager.getInstance().getResAuthorUrl(1);
                ResListUtils.ResListInfo resinfo = new ResListUtils.ResListInfo();
                resinfo.resType = mResType;
                NetworkUtils.getInstance().requestResAuthorInfoData(resinfo, listRequestKeyWord, BaseUrlManager.getInstance().getAuthorSpaceInfoUrlMap(mResType, authorId, requestAiItem), requestAiItem, 1, new NetworkUtils.LoadCallback<AuthorInfo2>() {
                    @Override
                    public void onLoadFail() {
                        // On failure the emitter neither emits nor completes, so this source
                        // produces no value.
                        LogUtils2.d(TAG, " requestResAuthorInfoData onLoadFail!");
                    }
                    @Override
                    public void onLoadSuccess(AuthorInfo2 data) {
                        if (data != null) {
                            LogUtils2.d(TAG, " requestResAuthorInfoData onLoadSuccess: data = " + data.toString());
                        } else {
                            LogUtils2.d(TAG, " requestResAuthorInfoData onLoadSuccess: data = null");
                        }
                        // data is passed on even when null; the combiner checks for null.
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                });
            }).j(a_2.b());

    m_2<AuthorInfo2> authorResourceObservable = m_2.<AuthorInfo2>b(emitter -> {
        RequestAiItem requestAiItem = new RequestAiItem(true);
        String listRequestKeyWord = BaseUrlManager.getInstance().getResAuthorUrl(2);
        ResListUtils.ResListInfo resinfo = new ResListUtils.ResListInfo();
        resinfo.resType = mResType;
        NetworkUtils.getInstance().requestResAuthorInfoData(resinfo, listRequestKeyWord, BaseUrlManager.getInstance().getAuthorResourceListUrlMap(mResType, authorId, requestAiItem), requestAiItem, 2, new NetworkUtils.LoadCallback<AuthorInfo2>() {
            @Override
            public void onLoadFail() {
                LogUtils2.d(TAG, " requestResAuthorInfoData onLoadFail!");
            }

            @Override
            public void onLoadSuccess(AuthorInfo2 data) {
                if (data != null) {
                    LogUtils2.d(TAG, " requestResourceListData onLoadSuccess: data = " + data.toString());
                } else {
                    LogUtils2.d(TAG, " requestResourceListData onLoadSuccess: data = null");
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        });
    }).j(a_2.b());

    public void getResAuthorInfoViewData() {
        // 作者更多资源推荐和作者信息等请求事件
        m_2.l(authorSpaceObservable, authorResourceObservable, new c_2<AuthorInfo2, AuthorInfo2, AuthorInfo>() {
            @Override
            public AuthorInfo apply(AuthorInfo2 authorSpace, AuthorInfo2 authorSource) throws Exception {
                AuthorInfo boughtListAndDetail = new AuthorInfo();
                // The resource list is merged into the space info only when both results exist and
                // the space info is not empty. Otherwise authorSpace is posted unchanged, possibly
                // null.
                if (authorSpace != null && authorSource != null && !authorSpace.isEmptyInfo()) {
                    authorSpace.setAuthorResourceList(authorSource.getAuthorResourceList());
                }

                boughtListAndDetail.setResAuthorInfo(authorSpace);
                return boughtListAndDetail;
            }
        }).g(new g_2<AuthorInfo>() {
            @Override
            public void accept(AuthorInfo authorDetailInfo) throws Exception {
                // Observers always receive a non-null AuthorInfo, though its ResAuthorInfo may
                // still be null.
                if (authorDetailInfo == null) {
                    authorDetailInfo = new AuthorInfo();
                }
                LogUtils2.d(TAG, " getResAuthorInfoViewData accept: ResAuthor = " + (authorDetailInfo.getResAuthorInfo() == null ? "" : authorDetailInfo.getResAuthorInfo().toString()));
                authorInfoLiveData.postValue(authorDetailInfo);
            }
        });
    }

    public void getResRelateAndAuthorInfoViewData(ThemeItem getItem, HashMap<String, String> paramsMap, RequestAiItem requestAiItem) {
        m_2<ArrayList<ThemeItem>> relateAuthorListObservable = m_2.<ArrayList<ThemeItem>>b(emitter -> {
                    String url = BaseUrlManager.getInstance().getDetailsRelateUri(9, getItem.getResId(), requestAiItem);
                    NetworkUtils.getInstance().requestRelateListData(url, paramsMap, requestAiItem, mResType, new NetworkUtils.LoadCallback<ArrayList<ThemeItem>>() {
                        @Override
                        public void onLoadFail() {
                            LogUtils2.d(TAG, " requestResAuthorInfoData onLoadFail!");
                        }
                        @Override
                        public void onLoadSuccess(ArrayList<ThemeItem> data) {
                            LogUtils2.d(TAG, "getResRelateListData onLoadSuccess: data = " + data);
                            // A null relate list becomes an empty list, so the combiner always
                            // gets a list.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    });
                }).j(a_2.b());

        // 作者更多资源推荐和作者信息等请求事件
        m_2.k(authorSpaceObservable, authorResourceObservable, relateAuthorListObservable, new h_2<AuthorInfo2, AuthorInfo2, ArrayList<ThemeItem>, AuthorInfo>() {
            @Override
            public AuthorInfo apply(AuthorInfo2 authorSpace, AuthorInfo2 authorSource, ArrayList<ThemeItem> authorRelateListInfo) throws Exception {
                AuthorInfo boughtListAndDetail = new AuthorInfo();
                // Unlike getResAuthorInfoViewData, this copies the resource list even when the
                // space info is empty.
                if (authorSpace != null && authorSource != null) {
                    authorSpace.setAuthorResourceList(authorSource.getAuthorResourceList());
                }

                boughtListAndDetail.setResAuthorInfo(authorSpace);
                boughtListAndDetail.setRelateList(authorRelateListInfo);
                return boughtListAndDetail;
            }
        }).g(new g_2<AuthorInfo>() {
            @Override
            public void accept(AuthorInfo relateListAndAuthor) throws Exception {
                if (relateListAndAuthor == null) {
                    relateListAndAuthor = new AuthorInfo();
                }
                LogUtils2.d(TAG, " getResRelateAndAuthorInfoViewData accept: relateListAndAuthor = " + relateListAndAuthor);
                authorInfoLiveData.postValue(relateListAndAuthor);
            }
        });
    }
}
