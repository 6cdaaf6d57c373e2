/*
 * Fetches the user's sign-in data in the background with a GET to the sign-in info URL, decrypts
 * the reply and parses it with Gson into a SignDataBean. The bean is handed to the Callbacks on
 * the main thread. Cancellation or resetCallbacks detaches the listener, so a finished task does
 * not update a screen that has let go of it.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.point.bean.SignDataBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.google.gson.Gson;

public class GetSignInDataTask extends AsyncTask<String, String, SignDataBean> {
    private static final String TAG = "GetSignInDataTask";
    private Callbacks mCallbacks;

    public interface Callbacks {
        void updateSignLayout(SignDataBean signData);
    }

    public GetSignInDataTask(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Called by the owner to drop its reference before the task finishes.
     */
    public void resetCallbacks() {
        mCallbacks = null;
    }

    @Override
    public SignDataBean doInBackground(String... strings) {
        if(isCancelled()){
            this.mCallbacks = null;
            return null;
        }
        if(NetworkUtilities.isNetworkDisConnect()){
            ThemeLog.d(TAG, "network is disconnect!");
            return null;
        }
        String result= NetworkUtilities.doGet(ThemeUriUtils.getInstance().getSignInInfoUrl(), null);
        result=ThemeUriUtils.getInstance().decryptSeckeysdkResponse(result);
        ThemeLog.i(TAG, "doInBackground: s = "+result);
        Gson gson = new Gson();
        SignDataBean bean = gson.fromJson(result,SignDataBean.class);

        return bean;
    }

    @Override
    public void onPostExecute(SignDataBean bean) {
        super.onPostExecute(bean);

        if(isCancelled()){
            this.mCallbacks = null;
            return;
        }
        // A null bean, from no network or cancellation, is dropped without calling the listener.
        if(mCallbacks != null && bean != null) {
           mCallbacks.updateSignLayout(bean);
        }
    }

}
