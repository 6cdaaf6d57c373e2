/*
 * A base for presenters, whose subclasses supply the request and callback steps. The constructor
 * stores the result listener and builds a Handler on the main looper that forwards every message
 * to the abstract handleMessage. Subclass message handling therefore runs on the main thread,
 * whatever thread built the presenter.
 */
package com.vivo.vcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.vcard.callback.OnActivationListener;

public abstract class AbsPresenter {

    protected static final int DELAY_RETRY = 3000;
    /**
     * Static and mutable, so one value is shared by every presenter instance.
     */
    public static boolean mForceRequest = false;

    protected Handler mHandler;
    protected VcardPresenter.OnRequestResultListener mOnRequestResultListener;

    public abstract boolean checkIsVcard();
    public abstract void requestProxyInfo(boolean forceRequest);
    public abstract void requestVcardInfo(String openId,OnActivationListener onActivationListener);
    public abstract void callBackInfo(boolean success, String errorMsg, int code);
    public abstract void callBackResult();
    public abstract void handleMessage(Message msg);

    public AbsPresenter(VcardPresenter.OnRequestResultListener onRequestResultListener) {
        mOnRequestResultListener = onRequestResultListener;
        mHandler = new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                AbsPresenter.this.handleMessage(msg);
            }
        };
    }


}
