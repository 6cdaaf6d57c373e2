/*
 * Base for point snackbars (alert style type 2). It holds the inflated views, animations and the
 * button's action, and bindData fills the title, points and ids.
 */
package app.points.popup;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

import androidx.recyclerview.widget.a_2;

public abstract class SnackbarView extends PointUiAlert {

    public View contentView;
    public ImageView iconView;
    public ImageView backgroundImage;
    public ImageView badgeImage;
    public TextView titleText;
    public VButton actionButton;
    public TextView pointsText;

    public AnimationDrawable enterAnimation;
    public AnimationDrawable exitAnimation;
    public AnimatorSet animatorSet;

    public SnackbarAction action;
    public int viewType;
    /** 1: the button receives points, 2: it opens the jump URL. */
    public int actionType;
    public View rootView;

    public String alertId3;
    public String jumpUrl;
    public String traceId;
    public String extraInfo;

    public SnackbarView() {
        super(2);
    }

    public abstract void bindText(String text);

    /**
     * Work run when the snackbar button is used; ReceivePointsTask and SnackbarJumpTask are the
     * shown kinds.
     */
    public abstract static class SnackbarAction {
        public abstract void execute();
    }

    /**
     * Fills a snackbar from one alert's data. A missing title view or empty title leaves the old
     * text in place, and the title is parsed as HTML.
     */
    public static void bindData(SnackbarView view, String title, String alertId, String jumpUrl,
                                long points, String traceId) {
        if (view.titleText != null && !TextUtils.isEmpty(title)) {
            view.titleText.setText(Html.fromHtml(title));
        }

        view.alertId3 = alertId;
        view.jumpUrl = jumpUrl;

        TextView pointsView = view.pointsText;
        if (pointsView != null) {
            // Points of zero or less clear the points text. For example, 0 shows an empty label.
            pointsView.setText(points > 0L ? a_2.e("+", points) :
                    "");
        }
        view.traceId = traceId;
    }
}
