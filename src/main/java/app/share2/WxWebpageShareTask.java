/*
 * Runnable that builds a WeChat webpage share request from fields held on the WXEntryActivity and
 * sends it through the activity's api. The thumbnail file is decoded, scaled to 100×100 and
 * PNG-encoded for the message; title, description and target scene come straight from the
 * activity.
 */
package app.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.vivo.mirafen.share.ui.activity.WXEntryActivity;

import java.io.ByteArrayOutputStream;

public class WxWebpageShareTask implements Runnable {
    public final WXEntryActivity activity;

    public WxWebpageShareTask(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WXWebpageObject webpage = new WXWebpageObject();
        if (!TextUtils.isEmpty(activity.webpageUrl)) {
            webpage.webpageUrl = activity.webpageUrl;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // decode thumb
        Bitmap bmp = BitmapFactory.decodeFile(activity.thumbPath);
        byte[] thumbData;
        if (bmp != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            // createScaledBitmap may return the source itself when no scaling is needed, so the
            // source is recycled only when a new bitmap was made.
            if (thumbBmp != bmp) {
                bmp.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            thumbBmp.recycle();
            thumbData = output.toByteArray();
            try {
                output.close();
            } catch (Exception ignored) {
            }
        } else {
            thumbData = null;
        }
        msg.thumbData = thumbData;
        msg.title = activity.shareTitle;
        msg.description = activity.shareDescription;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // shareType 1 sends to a chat, 2 to the timeline; any other value leaves scene at the Req
        // default.
        if (1 == activity.shareType) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (2 == activity.shareType) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        activity.api.sendReq(req);
    }
}
