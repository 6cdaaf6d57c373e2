/*
 * Shows a full-screen hint popup over the activity's root layout at most once, guarded by a flag
 * kept in FeedbackPrefs. The popup is dismissed when its button is tapped or two seconds after it
 * is shown. The shared singleton holds the current popupWindow, so the click handler, the delayed
 * task and the stacking check all act on the same window.
 */
package com.evmerel.theme.feedback;

import app.feedback.FeedbackPrefs;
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

public class FeedbackSplashDialog {

    private static FeedbackSplashDialog instance;
    PopupWindow popupWindow;

    /**
     * Lazily creates the single shared instance, checking again inside the lock so two threads
     * cannot each create one.
     */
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

    public void showFeedbackSplashDialog(final Context context) {
        if (FeedbackPrefs.getInstance().getFeedbackShowFlag()) {
            return;
        }

        // Prevents a second popup from being stacked over one already on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Saved before the popup is built, so it counts as shown even if a later step fails.
        FeedbackPrefs.getInstance().saveFeedbackShowFlag(true);
        popupWindow = new PopupWindow();
        View viewContentMask = LayoutInflater.from(context).inflate(R.layout.feedback_splash_layout, null);
        popupWindow.setContentView(viewContentMask);
        popupWindow.setWidth(Display.screenWidth());
        popupWindow.setHeight(Display.screenHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_feedback_style);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(Color.parseColor("#33000000"));
        // A background drawable is set so the focusable, outside-touchable popup can also be
        // dismissed by touching outside its content.
        popupWindow.setBackgroundDrawable(colorDrawable);
        // Lets the screen-sized window be placed without being clipped to the screen bounds.
        popupWindow.setClippingEnabled(false);
        // The context must be an Activity whose layout contains root_layout; otherwise the cast or
        // showAtLocation fails.
        View rootView = ((Activity)context).findViewById(R.id.root_layout);
        Button button = (Button) viewContentMask.findViewById(R.id.feedback_bt_know);
        //点击消失
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        //延迟2秒钟
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        // Auto-dismisses after 2000 ms; the isShowing check covers the case where the button
        // already closed it.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 2 * 1000);
    }
}
