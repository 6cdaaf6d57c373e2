package com.vivo.vcard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.manager.ReportManager;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.VcardUtils;

// Stands in for com.vivo.vcard.presenter.AbsPresenter of the free-data-card SDK, which the build
// lacks: the base of the carrier presenters. Messages sent to mHandler are handled on the main
// thread by the subclass.
public abstract class AbsPresenter {
    protected final VcardPresenter.RequestResultCallback mRequestResultCallback;
    /** The listener of a manual query; automatic queries set none. */
    protected OnActivationListener mManualActivationCallback;
    protected final Handler mHandler;

    public AbsPresenter(VcardPresenter.RequestResultCallback callback) {
        mRequestResultCallback = callback;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AbsPresenter.this.handleMessage(msg);
            }
        };
    }

    public abstract void requestVcardInfoAutomatically(int refreshLevel);

    public abstract void requestVcardInfoManually(String phoneNum, OnActivationListener listener);

    protected abstract void callBackResult();

    protected abstract void callBackInfo(boolean isVcard, String info, int errorCode);

    public abstract void handleMessage(Message msg);

    /** Answers the manual query; a carrier whose partnership is offline never grants a free card. */
    protected void doManualCallbackWithOfflineCheck(int operator, boolean isVcard, String info, int errorCode) {
        OnActivationListener listener = mManualActivationCallback;
        if (listener == null) {
            return;
        }
        listener.onActivationResult(isVcard && !VcardUtils.isPartnerOffline(operator), info, errorCode);
    }

    /** Reports the carrier's free card and remembers when it was last seen. */
    protected void reportAndSetLastVcardTime(int operator, String cardId) {
        ReportManager.getInstance().reportVcardState(operator, cardId);
        SimHelper.setLastVTime(System.currentTimeMillis());
    }
}
