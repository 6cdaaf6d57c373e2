/*
 * Wraps the live wallpaper list call on NetworkUtils and forwards its outcome to one registered
 * listener: the body on success, null on failure. Each request's Disposable goes into a
 * CompositeDisposable so destroy can clear it; destroy also drops the listener, so any later
 * callback finds no one to tell.
 */
package com.evmerel.theme.livewallpaper.official;

import com.evmerel.theme.utils.NetworkUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.LogUtils2;

/**
 * The request for fetching the online live wallpaper list.
 */
public class OnlineResRequest {
    private static final String TAG = "OnlineResRequest";

    private OnResponseListener mOnResponseListener;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void destroy() {
        unRegisterResponseListener();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void registerResponseListener(OnResponseListener onResponseListener) {
        this.mOnResponseListener = onResponseListener;
    }

    /**
     * from and size pass straight through; the callbacks read the listener field when they fire,
     * so whoever is registered at that moment gets the result.
     */
    public void request(int from, int size) {
        Disposable disposable = NetworkUtils.getInstance().requestLiveWallpaperListData(from, size, 1,
                new NetworkUtils.LoadCallback<String>() {
                    @Override
                    public void onLoadFail() {
                        LogUtils2.d(TAG, "request Live Wallpaper onLoadFail");
                        if (mOnResponseListener != null) {
                            mOnResponseListener.onResponse(null);
                        }
                    }

                    @Override
                    public void onLoadSuccess(String response) {
                        LogUtils2.d(TAG, "request Live Wallpaper list response="+response);
                        if (mOnResponseListener != null) {
                            mOnResponseListener.onResponse(response);
                        }
                    }
                });

        // Kept so destroy can dispose it; clear, unlike dispose, leaves the composite usable for
        // later requests.
        mCompositeDisposable.add(disposable);

    }

    /**
     * A null response means the request failed.
     */
    public interface OnResponseListener {
        void onResponse(String response);
    }

    public void unRegisterResponseListener() {
        mOnResponseListener = null;
    }
}
