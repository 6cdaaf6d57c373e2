/*
 * Fetches discount collection data from the URL given as the first execute parameter, decrypting
 * and parsing it in the background. On the main thread, stat 200 goes to updateDiscountInfo and
 * any other stat to updateDiscountError. Without network the task builds a result with stat 100000
 * and the network error string, which therefore takes the error path.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.DiscountCollectionVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

public class GetVoucherCollectionTask extends AsyncTask<String, String, DiscountCollectionVo> {
    private Callbacks mCallbacks = null;
    private int SUCCESS = 200;

    @Override
    public DiscountCollectionVo doInBackground(String... params) {
        DiscountCollectionVo discountCollectionVo = null;
        if (!NetworkUtilities.isNetworkDisConnect()) {
            // A URL in params[0] is required; executing with no parameter throws here.
            String collectionStr = NetworkUtilities.doGet(params[0], null);
            collectionStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(collectionStr);
            discountCollectionVo = JsonParserUtils.getDiscountCollectionVo(collectionStr);
        } else {
            discountCollectionVo = new DiscountCollectionVo();
            discountCollectionVo.setStat(100000);
            discountCollectionVo.setMsg(ThemeApp.getInstance().getString(R.string.network_err));
        }
        return discountCollectionVo;
    }

    @Override
    public void onPostExecute(DiscountCollectionVo discountCollectionVo) {
        // A null parse result reaches neither callback.
        if (discountCollectionVo != null && discountCollectionVo.getStat() == SUCCESS) {
            if (mCallbacks != null) {
                mCallbacks.updateDiscountInfo(discountCollectionVo);
            }
        } else if (discountCollectionVo != null) {
            if (mCallbacks != null) {
                mCallbacks.updateDiscountError(discountCollectionVo);
            }
        }
    }

    public interface Callbacks {
        void updateDiscountInfo(DiscountCollectionVo discountCollectionVo);

        void updateDiscountError(DiscountCollectionVo discountCollectionVo);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Cancelling if not already cancelled keeps AsyncTask from calling onPostExecute, and clearing
     * the reference releases the caller.
     */
    public void realeaseCallBack() {
        if (!isCancelled()) {
            cancel(true);
        }
        setCallbacks(null);
    }
}
