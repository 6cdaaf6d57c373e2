/*
 * Poller that waits for the share view's image loads to finish before asking the view to render
 * the share bitmap. Message 0 needs aiImageLoaded, imageLoaded and iconReady; message 1 needs
 * aiIconReady and iconReady. While a required flag is still false, it posts the same what value
 * again through shareImageView.handler after 300 ms, so polling repeats until every flag is true.
 * It then passes createShareBitmap() to shareCallback; other what values are ignored.
 */
package app.share.ui;

import android.os.Handler;
import android.os.Message;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.share.ShareImageView;

public final class ShareImageHandler extends Handler {

    public final ShareImageView shareImageView;

    public ShareImageHandler(ShareImageView shareImageView) {
        this.shareImageView = shareImageView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) { // MSG_REFRESH_SHOW_SHARE_IMAGE
            n_2.B(new StringBuilder("handleMessage: ShareImageView MSG_REFRESH_SHOW_SHARE_IMAGE, shareVagueImageShow = ")
                    .append(shareImageView.aiImageLoaded).append(" , shareImageShow = ").append(shareImageView.imageLoaded)
                    .append(", shareThemeShow = "), shareImageView.iconReady, "ShareImageView");
            if (shareImageView.aiImageLoaded && shareImageView.imageLoaded && shareImageView.iconReady) {
                // 都加载完成的时候再去刷新
                if (shareImageView.shareCallback != null) {
                    shareImageView.shareCallback.shareImageBitmap(shareImageView.createShareBitmap());
                }
            } else {
                // 没有全部加载完，则自己发消息去刷新
                android.os.Message msg1 = new android.os.Message();
                msg1.what = 0;
                shareImageView.handler.sendMessageDelayed(msg1, 300);
            }
        } else if (msg.what == 1) { // MSG_AI_REFRESH_SHOW_SHARE_IMAGE
            n_2.B(new StringBuilder("handleMessage: ShareImageView MSG_AI_REFRESH_SHOW_SHARE_IMAGE, shareAiImageShow = ")
                    .append(shareImageView.aiIconReady).append(" , shareThemeShow = "), shareImageView.iconReady,
                    "ShareImageView");
            if (shareImageView.aiIconReady && shareImageView.iconReady) {
                // 都加载完成的时候再去刷新
                if (shareImageView.shareCallback != null) {
                    shareImageView.shareCallback.shareImageBitmap(shareImageView.createShareBitmap());
                }
            } else {
                // 没有全部加载完，则自己发消息去刷新
                android.os.Message msg1 = new android.os.Message();
                msg1.what = 1;
                shareImageView.handler.sendMessageDelayed(msg1, 300);
            }
        }
    }
}
