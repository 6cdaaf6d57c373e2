/*
 * Loads an author's profile and resources over the network and posts a combined AuthorInfo to a
 * LiveData. Two RxJava observables, built when the instance is created, each send the same author
 * request and differ only in the int passed (1 and 2). getResAuthorInfoViewData zips those two,
 * and getResRelateAndAuthorInfoViewData also zips in a related-items request. Callers must call
 * setAuthorId and getAuthorInfoLiveData first, because the observables read authorId and mResType
 * only when subscribed and results are posted to the LiveData that getAuthorInfoLiveData creates.
 */
package com.evmerel.theme.author;

import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.base.mvp.model.BaseViewModel;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ex.PageLayoutNetworkExUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.author.ResAuthor;

import io.reactivex.Observable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.LogUtils2;

public class ResAuthorViewModel extends BaseViewModel {
    public static final String TAG = "ResAuthorViewModel";
    private String authorId;
    /**
     * Resource category sent with every request; each getAuthorInfoLiveData call replaces it.
     */
    private int mResType = 1;
    private MutableLiveData<AuthorInfo> authorInfoLiveData;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public MutableLiveData<AuthorInfo> getAuthorInfoLiveData(int resType) {
        // Created lazily and then reused, so every caller observes the same LiveData whatever
        // resType it passes.
        if (authorInfoLiveData == null) {
            authorInfoLiveData = new MutableLiveData<>();
        }
        // Applies only to requests subscribed after this call, because the observables read the
        // field inside their create lambdas.
        mResType = resType;
        return authorInfoLiveData;
    }

    /**
     * Cold observable: the lambda runs again on each subscription, on an IO thread, so every zip
     * that includes it sends the request again.
     */
    Observable<ResAuthor> authorSpaceObservable = Observable.<ResAuthor>create(emitter -> {
                RequestAiItem requestAiItem = new RequestAiItem(true);
                String listRequestKeyWord = ThemeUriUtils.getInstance().getResAuthorInformation(mResType, authorId, "");
                ResListUtils.ResListInfo resinfo = new ResListUtils.ResListInfo();
                resinfo.resType = mResType;
                PageLayoutNetworkExUtils.getInstance().requestResAuthorInfoData(resinfo, listRequestKeyWord, new HashMap<>(), requestAiItem, 1, new PageLayoutNetworkExUtils.LoadCallback<ResAuthor>() {
                    @Override
                    public void onLoadFail() {
                        // Nothing reaches the emitter here, so a zip containing this source never
                        // emits and the LiveData keeps its old value.
                        LogUtils2.d(TAG, " requestResAuthorInfoData onLoadFail!");
                    }
                    @Override
                    public void onLoadSuccess(ResAuthor data) {
                        if (data != null) {
                            LogUtils2.d(TAG, " requestResAuthorInfoData onLoadSuccess: data = " + data.toString());
                        } else {
                            LogUtils2.d(TAG, " requestResAuthorInfoData onLoadSuccess: data = null");
                        }
                        // Emits exactly one item and then completes; zip pairs it with the single
                        // item from the other source.
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                });
            }).subscribeOn(Schedulers.io());

    Observable<ResAuthor> authorResourceObservable = Observable.<ResAuthor>create(emitter -> {
        RequestAiItem requestAiItem = new RequestAiItem(true);
        String listRequestKeyWord = ThemeUriUtils.getInstance().getResAuthorInformation(mResType, authorId, "");
        ResListUtils.ResListInfo resinfo = new ResListUtils.ResListInfo();
        resinfo.resType = mResType;
        // Same key word and parameters as the other request; only the int argument 2 differs.
        PageLayoutNetworkExUtils.getInstance().requestResAuthorInfoData(resinfo, listRequestKeyWord, new HashMap<>(), requestAiItem, 2, new PageLayoutNetworkExUtils.LoadCallback<ResAuthor>() {
            @Override
            public void onLoadFail() {
                LogUtils2.d(TAG, " requestResAuthorInfoData onLoadFail!");
            }

            @Override
            public void onLoadSuccess(ResAuthor data) {
                if (data != null) {
                    LogUtils2.d(TAG, " requestResourceListData onLoadSuccess: data = " + data.toString());
                } else {
                    LogUtils2.d(TAG, " requestResourceListData onLoadSuccess: data = null");
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        });
    }).subscribeOn(Schedulers.io());

    public void getResAuthorInfoViewData() {
        // 作者更多资源推荐和作者信息等请求事件
        Observable.zip(authorSpaceObservable, authorResourceObservable, new BiFunction<ResAuthor, ResAuthor, AuthorInfo>() {
            @Override
            public AuthorInfo apply(ResAuthor authorSpace, ResAuthor authorSource) throws Exception {
                AuthorInfo boughtListAndDetail = new AuthorInfo();
                // The second response's resource list is copied onto the first only when both
                // arrived and the first holds author info. Otherwise the first is stored
                // unchanged.
                if (authorSpace != null && authorSource != null && !authorSpace.isEmptyInfo()) {
                    authorSpace.setAuthorResourceList(authorSource.getAuthorResourceList());
                }

                boughtListAndDetail.setResAuthorInfo(authorSpace);
                return boughtListAndDetail;
            }
        }).subscribe(new Consumer<AuthorInfo>() {
            @Override
            public void accept(AuthorInfo authorDetailInfo) throws Exception {
                if (authorDetailInfo == null) {
                    authorDetailInfo = new AuthorInfo();
                }
                LogUtils2.d(TAG, " getResAuthorInfoViewData accept: ResAuthor = " + (authorDetailInfo.getResAuthorInfo() == null ? "" : authorDetailInfo.getResAuthorInfo().toString()));
                // postValue rather than setValue, because this consumer runs on an IO thread; the
                // LiveData delivers the value on the main thread.
                authorInfoLiveData.postValue(authorDetailInfo);
            }
        });
    }

    public void getResRelateAndAuthorInfoViewData(ThemeItem getItem, HashMap<String, String> paramsMap, RequestAiItem requestAiItem) {
        Observable<ArrayList<ThemeItem>> relateAuthorListObservable = Observable.<ArrayList<ThemeItem>>create(emitter -> {
                    // Related items are looked up by the current item's resId, with 9 passed as
                    // given.
                    String url = ThemeUriUtils.getInstance().getDetailsRelateUri(getItem.getResId(), 9);
                    PageLayoutNetworkExUtils.getInstance().requestRelateListData(url, paramsMap, requestAiItem, mResType, new PageLayoutNetworkExUtils.LoadCallback<ArrayList<ThemeItem>>() {
                        @Override
                        public void onLoadFail() {
                            LogUtils2.d(TAG, " requestResAuthorInfoData onLoadFail!");
                        }
                        @Override
                        public void onLoadSuccess(ArrayList<ThemeItem> data) {
                            LogUtils2.d(TAG, "getResRelateListData onLoadSuccess: data = " + data);
                            if (data == null) {
                                // An empty list stands in for null so that the zip always receives
                                // a list.
                                data = new ArrayList<>();
                            }
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    });
                }).subscribeOn(Schedulers.io());

        // 作者更多资源推荐和作者信息等请求事件
        Observable.zip(authorSpaceObservable, authorResourceObservable, relateAuthorListObservable, new Function3<ResAuthor, ResAuthor, ArrayList<ThemeItem>, AuthorInfo>() {
            @Override
            public AuthorInfo apply(ResAuthor authorSpace, ResAuthor authorSource, ArrayList<ThemeItem> authorRelateListInfo) throws Exception {
                AuthorInfo boughtListAndDetail = new AuthorInfo();
                // Unlike getResAuthorInfoViewData, the resource list is copied here even when the
                // author info is empty.
                if (authorSpace != null && authorSource != null) {
                    authorSpace.setAuthorResourceList(authorSource.getAuthorResourceList());
                }

                boughtListAndDetail.setResAuthorInfo(authorSpace);
                // The related list is attached even when the author info arrived as null.
                boughtListAndDetail.setRelateList(authorRelateListInfo);
                return boughtListAndDetail;
            }
        }).subscribe(new Consumer<AuthorInfo>() {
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
