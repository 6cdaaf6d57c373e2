/*
 * Shows a one-time, full-screen translucent popup over an activity's root layout. A flag persisted
 * in FeedbackPrefs gates it, so the popup appears at most once. One process-wide instance holds
 * the current PopupWindow, which is dismissed by its button or automatically after two seconds.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Display;

/**
 * FeedbackSplashDialog
 *
 */
public class FeedbackSplashDialog {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    public volatile static FeedbackSplashDialog instance;
    public PopupWindow popupWindow;

    public static FeedbackSplashDialog getInstance() {
        if (instance == null) {
            synchronized (FeedbackSplashDialog.class) {
                if (instance == null) {
                    instance = new FeedbackSplashDialog();
                }
            }
        }
        return instance;
    }

    /**
     *  show feedback splash dialog
     *
     * @param context
     */
    public void showFeedbackSplashDialog(Context context) {
        if (FeedbackPrefs.getInstance().getFeedbackShowFlag()) {
            return;
        }
        // A popup already on screen is not stacked with a second one.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The flag is saved before the popup is built, so if a later step throws, the popup is
        // still never tried again.
        FeedbackPrefs.getInstance().saveFeedbackShowFlag(true);
        popupWindow = new PopupWindow();
        View v = LayoutInflater.from(context).inflate(R.layout.feedback_splash_layout, null);
        popupWindow.setContentView(v);
        popupWindow.setWidth(Display.screenWidth());
        popupWindow.setHeight(Display.screenHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_feedback_style);
        ColorDrawable dw = new ColorDrawable();
        // The background is translucent black, which dims the screen behind the popup's content.
        dw.setColor(Color.parseColor("#33000000"));
        popupWindow.setBackgroundDrawable(dw);
        // Disabling clipping lets the popup window extend past the screen bounds, so it can cover
        // the full screen size set above.
        popupWindow.setClippingEnabled(false);
        // The context must be an Activity: any other context throws ClassCastException at this
        // cast.
        View parentView = ((Activity) context).findViewById(R.id.root_layout);


        Button feedbackBtKnow = (Button) v.findViewById(R.id.feedback_bt_know);
        feedbackBtKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks isShowing because the button may already have dismissed the popup within
                // the two seconds.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 2000L);
    }
}
