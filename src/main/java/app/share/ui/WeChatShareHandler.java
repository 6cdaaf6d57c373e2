/*
 * Handles a what-101 message by attaching its bitmap to the share info and starting a web-page
 * share through ShareImageHelper. The channel listener, if set, is then treated as a
 * ShareMenuClickListener and passed the channel title. The back helper slides the panel back only
 * when the share call returned true. Other message codes are ignored.
 */
package app.share.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.share.ShareListItemLayout;

public final class WeChatShareHandler extends Handler {

    public final ShareListItemLayout shareLayout;

    public WeChatShareHandler(ShareListItemLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 101) {
            ShareListItemLayout listLayout = this.shareLayout;
            listLayout.shareH5Info.setBitmap((Bitmap) msg.obj);
            boolean weChatShareList = ShareImageHelper.shareWebPageToWeChat(listLayout.shareH5Info);
            // The listener is told about the share whether or not the share call succeeded.
            if (listLayout.shareChannelListener != null) {
                Resources res = listLayout.getResources();
                String title = res.getString(R.string.share_w_chat_title);
                ((ShareMenuClickListener) listLayout.shareChannelListener).onClick(title);
            }
            if(weChatShareList) {
                ((ShareBackHelper) listLayout.shareBackCallback).shareBack();
            }
        }
    }
}
