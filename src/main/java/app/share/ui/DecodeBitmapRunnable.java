/*
 * Turns base64 text held in a shared StringBuffer into a Bitmap and hands it to the share layout.
 * When the text contains a comma, only the part after the first comma is decoded, so
 * "header,payload" decodes just "payload". A decoded bitmap is sent to the layout's shareHelper as
 * a message with what code 101, the code the handlers in this package check for. If the decode
 * fails, a load-failure toast is shown and the dialog is closed instead.
 */
package app.share.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;

import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.ToastUtils;

public final class DecodeBitmapRunnable implements Runnable {

    public final StringBuffer encodedBuffer;
    public final ShareViewLayout shareLayout;

    public DecodeBitmapRunnable(ShareViewLayout layout, StringBuffer byteBuffer) {
        this.shareLayout = layout;
        this.encodedBuffer = byteBuffer;
    }

    @Override
    public void run() {
        // base64 decode
        byte[] bitmapArray;
        boolean needSplit;
        // The buffer is read once here, so text appended after this point is not decoded.
        String buffStr = this.encodedBuffer.toString();
        if(buffStr.contains(",")) {
            needSplit = true;
        }else {
            needSplit = false;
        }
        if (needSplit) {
            // Only the second piece is kept, so any text after a second comma is dropped.
            bitmapArray = Base64.decode(buffStr.split(",")[1], Base64.DEFAULT);
        } else {
            bitmapArray = Base64.decode(buffStr, Base64.DEFAULT);
        }
        // decodeByteArray returns null when the bytes are not a recognised image, and that sends
        // control to the failure branch.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        ShareViewLayout viewLayout = this.shareLayout;
        if (bitmap != null) {
            Message msg = Message.obtain();
            msg.obj = bitmap;
            msg.what = 101;
            viewLayout.shareHelper.sendMessage(msg);
        } else {
            int tipsId = R.string.loadfail_title;
            Context context = viewLayout.getContext();
            ToastUtils.showToast(context, tipsId);
            viewLayout.dismissDialog();
        }
    }
}
