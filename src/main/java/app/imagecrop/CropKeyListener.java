/*
 * Dialog key handler whose type decides how the held listener is used. Type 0 casts it to the crop
 * activity and finishes the activity on Back; any other type casts it to an AbnormalDialogHelper
 * and dismisses that helper's dialog. Only Back is consumed, and every other key returns false so
 * the dialog handles it as usual.
 */
package app.imagecrop;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.utils.AbnormalDialogHelper;

public final class CropKeyListener implements DialogInterface.OnKeyListener {

    public final int type;
    public final View.OnClickListener listener;

    public CropKeyListener(int type, View.OnClickListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        switch (type) {
            case 0:
                // The caller must pass an ImageCropActivity for type 0 and an AbnormalDialogHelper
                // for any other type, or this cast fails.
                ImageCropActivity activity = (ImageCropActivity) listener;

                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    activity.finish();
                    return true;
                }
            default:
                AbnormalDialogHelper helper = (AbnormalDialogHelper) listener;
                // 4 is the Back key code, the same test as in type 0.
                if (keyCode != 4) {
                    return false;
                }
                if (helper.dialog != null) {
                    helper.dialog.dismiss();
                }
                return true;
        }
    }
}
