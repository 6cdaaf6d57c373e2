/*
 * Receives a share request through its launching Intent extras, builds a WeChat webpage message
 * with a 100×100 thumbnail and sends it through the WeChat Open SDK, and also handles responses
 * that the SDK delivers back. onCreate creates and registers the IWXAPI, passes its intent to
 * eventHandler, copies the URL, thumbnail path, title, description and share type into fields,
 * then calls sendWebpage. sendWebpage reads those fields inside a Runnable posted to the handler
 * from ThreadUtils.getMainHandler(). Responses arriving through onCreate or onNewIntent reach
 * eventHandler, which logs the result code and closes the activity, and onDestroy unregisters the
 * API.
 */
package com.vivo.mirafen.share.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.vivo.mirafen.share.ShareConfig;

import com.evmerel.theme.utils.BitmapUtils;
import util.Logger;
import util.ThreadUtils;

/**
 * 微信分享界面
 */
public class WXEntryActivity extends Activity {

    public static final String TAG = "WXEntryActivity";

    public IWXAPI api;

    /**
     * Filled from the intent extras in onCreate and read later by the Runnable that sendWebpage
     * posts.
     */
    public String webpageUrl;
    public String thumbPath;
    public String shareTitle;
    public String shareDescription;
    public int shareType;

    public Bitmap thumbBitmap;

    /**
     * 给消息添加时间戳
     */
    public final String appendTimestamp(String type) {
        // A null prefix yields only the millisecond count; otherwise the count is appended, so
        // "webpage" becomes "webpage" followed by the current milliseconds, giving each request a
        // transaction id that changes from one millisecond to the next.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * 压缩缩略图
     *
     * @param bm 原图bitmap，处理后会被回收
     * @return 压缩后的图片数组
     */
    public final byte[] scaleAndCompress(Bitmap bm) {
        // 先缩放再压缩
        if (bm != null) {
            // Scaled to exactly 100×100 whatever the source aspect ratio, with filtering; the
            // source is recycled right afterwards, so the caller must not use bm again.
            Bitmap options = Bitmap.createScaledBitmap(bm, 100, 100, true);
            bm.recycle();
            return BitmapUtils.bmpToByteArray(options, true);
        }
        // A null input, for example when decoding the thumbnail file failed, leaves the message
        // without thumbnail data.
        return null;
    }

    public final void sendWebpage() {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpageObject = new WXWebpageObject();
                // An empty or null URL leaves the object's webpageUrl unassigned.
                if (!TextUtils.isEmpty(webpageUrl)) {
                    webpageObject.webpageUrl = webpageUrl;
                }
                WXMediaMessage webpageMessage = new WXMediaMessage(webpageObject);

                // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                // scaleAndCompress turns that into null thumbData.
                Bitmap bitmap = BitmapFactory.decodeFile(thumbPath);
                webpageMessage.thumbData = scaleAndCompress(bitmap);

                webpageMessage.title = shareTitle;
                webpageMessage.description = shareDescription;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = appendTimestamp("webpage");
                req.message = webpageMessage;

                // A value of 1 targets a chat session and 2 the Timeline; any other value,
                // including the default 0 from onCreate, leaves scene unassigned.
                if (1 == shareType) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (2 == shareType) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
            }
        });
    }

    public IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {

        }

        @Override
        public void onResp(BaseResp resp) {
            // Every result code is only logged; no outcome is passed back to the app that started
            // the share.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.i(TAG, "BaseResp.ErrCode.ERR_OK");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.i(TAG, "BaseResp.ErrCode.ERR_USER_CANCEL");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.i(TAG, "BaseResp.ErrCode.ERR_AUTH_DENIED");
                    break;
                default:
                    Logger.i(TAG, "BaseResp.ErrCode.default");
                    break;
            }
            // The activity closes after any response, whatever its code.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "WXEntryActivity");
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(),
                ShareConfig.getInstance().weChatAppId == null ? "YOUR_WECHAT_APP_ID" : ShareConfig.getInstance().weChatAppId
                , true);
        // Lets a response from WeChat that launched this activity reach eventHandler.
        api.handleIntent(getIntent(), eventHandler);
        api.registerApp(ShareConfig.getInstance().weChatAppId == null ? "YOUR_WECHAT_APP_ID" : ShareConfig.getInstance().weChatAppId);
        Intent intent = getIntent();
        if (getIntent() == null) {
            finish();
            return;
        }
        webpageUrl = intent.getStringExtra(Intent.EXTRA_TEXT);
        thumbPath = intent.getStringExtra("picUrl");
        shareTitle = intent.getStringExtra("title");
        shareDescription = intent.getStringExtra("desc");
        // A missing shareType defaults to 0, which matches neither scene branch in sendWebpage.
        shareType = intent.getIntExtra("shareType", 0);

        // sendWebpage posts its work instead of running it here, so every field must already be
        // set before this call.
        sendWebpage();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api.unregisterApp();
        }

        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent before it is handed to
        // the SDK.
        setIntent(intent);
        api.handleIntent(intent, eventHandler);
    }

}
