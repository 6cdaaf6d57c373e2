package app.point.ui;

import android.text.TextUtils;

import android.app.Activity;
import app.util.CommUtils;

import com.bumptech.glide.Glide;
import com.vivo.galvezo.listener.IPageJumpCallback;

import app.task.Logger2;
import app.task.Task;
import point.task.PointHolder;

public final class PopWinButtonTask extends Task {

    /**
     * The fields mean different things per type. For type 0, destination is the jump target and
     * placeholder is passed to the callback. For other types, view must be a SnackBarPopWin,
     * destination is an image URL and placeholder is a drawable resource id (type 2: a
     * PointToast, placeholder unused).
     */
    public PopWinButtonTask(final int placeholder, final Object view, final int type, final String destination) {
        this.type = type;
        this.view = view;
        this.destination = destination;
        this.placeholder = placeholder;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // Does nothing when no page-jump callback is registered.
                IPageJumpCallback callback = PointHolder.instance.pageJumpCallback;
                if (callback != null) {
                    Logger2.info("NotifyManager", "popwin page jump button clicked, dest: " + destination);
                    Activity sourceId = CommUtils.findTopActivity();
                    callback.onPageJump(sourceId, destination, placeholder);
                }
                break;
            }
            case 2: {
                // Type 2 loads the image URL into a PointToast's icon, when it has one.
                PointToast toast = (PointToast) view;
                if (toast.useIcon && toast.iconView != null && !TextUtils.isEmpty(destination)) {
                    Glide.with(toast.iconView).load(destination).into(toast.iconView);
                }
                break;
            }
            default:
                // Throws ClassCastException if view is not a SnackBarPopWin.
                SnackBarPopWin pw = (SnackBarPopWin) view;
                // Skips loading when the icon view is missing or the URL is empty; Glide shows the
                // placeholder until the image arrives.
                if (pw.mIconView != null && !TextUtils.isEmpty(destination)) {
                    int defaultPlaceholderId = placeholder;
                    Glide.with(pw.mIconView).load(destination).placeholder(defaultPlaceholderId).
                            listener(new ImageRequestListener(0, this))
                            .into(pw.mIconView);
                }
        }
    }

    public final Object view;

    public final int placeholder;

    public final int type;

    public final String destination;

}
