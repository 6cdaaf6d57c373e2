/*
 * Watches a step content provider and passes its change notifications to an OnStepChangeListener
 * through one StepContentObserver, built in the constructor with the given Handler.
 * registerStepChange attaches the listener and registers the observer; unRegisterStepChange undoes
 * both.
 */
package com.vivo.datashare.sport.query;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.vivo.datashare.permission.utils.PermissionUtils;
import com.vivo.datashare.sport.query.stepImpl.IStepObserver;
import com.vivo.datashare.sport.query.stepImpl.OnStepChangeListener;

import vivo.util.VLog;

public class StepObserver implements IStepObserver {

    public static final String TAG = "StepObserver";

    public Context mContext;

    public StepContentObserver mStepContentObserver;

    public StepObserver(Context context, Handler handler) {
        this.mContext = context;
        mStepContentObserver = new StepContentObserver(mContext, handler);
    }

    @Override
    public boolean registerStepChange(OnStepChangeListener onStepChangeListener) {
        VLog.d(TAG, "registerStepChange");
        if (mStepContentObserver == null) {
            VLog.e(TAG, "registerStepChange fail, reason : has destory");
            return false;
        }
        mStepContentObserver.setCallBack(onStepChangeListener);
        try {
            // The tier check picks the service provider URI or the assistant one; false for
            // notifyForDescendants means only changes reported on that exact URI arrive.
            Uri uri = Uri.parse(PermissionUtils.isTier1() ? Constants.URL_SERVICE_STEP : Constants.URL_STEP);
            mContext.getContentResolver().registerContentObserver(uri, false, mStepContentObserver);
            return true;
        } catch (Exception e) {
            VLog.e(TAG, "registerStepChange", e);
            return false;
        }

    }

    @Override
    public void unRegisterStepChange() {
        VLog.d(TAG, "unRegisterStepChange");
        if (mStepContentObserver != null) {
            if (mContext != null) {
                // The observer leaves the resolver before its listener is dropped.
                mContext.getContentResolver().unregisterContentObserver(mStepContentObserver);
            }
            mStepContentObserver.unRegisterCallBack();
        }
    }

}
