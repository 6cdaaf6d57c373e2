/*
 * Receives the payment result that the WeChat SDK sends back to the app and turns the response's
 * error code into a Message, with a numeric what and a "text#code" obj. It forwards that Message
 * to the handler held in the static WinxinPay.mWeiXingCallBack. The SDK API is created in onCreate
 * with WinxinPay.mCpAppid, so that static field must be set before this activity starts.
 * onNewIntent passes later intents through the same API instance.
 */
package com.evmerel.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.util.ResourceUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class VivoWXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "VivoWXPayEntryActivity";
    
    private IWXAPI wxApi;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_popwin"));
        Log.d(TAG, "=======onCreate ================= "+ WinxinPay.mCpAppid);
        wxApi = WXAPIFactory.createWXAPI(this, WinxinPay.mCpAppid);
        wxApi.handleIntent(getIntent(), this);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // setIntent keeps getIntent() in step with the intent that is handed to the SDK next.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        
    }

	@Override
	public void onReq(BaseReq req) {
	    Log.d(TAG, "onReq, errCode = " + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + ",resp.getType() = " + resp.getType());
		// 5: pay response
		if (resp.getType() == 5) {
		    Message message = new Message();
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The what codes are 0 for success, 1 for ERR_COMM and 2 for user cancel; ERR_OK
                // carries the fixed text with the suffix #9000.
                message.what = 0;
                message.obj = "\u652f\u4ed8\u6210\u529f#9000";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message.what = 2;
                message.obj = "#6001";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                message.what = 1;
                message.obj = getString(ResourceUtil.getStringId(getApplication(), "bbk_wx_failed"))+"#6000";
                break;
            default:
                // Any other error code reuses what 2 and leaves obj null.
                message.what = 2;
                break;
            }
            // If no handler is registered, the result is only logged and nothing is delivered.
            if (WinxinPay.mWeiXingCallBack != null) {
                WinxinPay.mWeiXingCallBack.sendMessage(message);
            } else {
                Log.e(TAG, "WinxinPay.mWeiXingCallBack is null");
            }
            
			// Only pay responses close the activity; other response types leave it open.
			finish();
		}
	}
}
