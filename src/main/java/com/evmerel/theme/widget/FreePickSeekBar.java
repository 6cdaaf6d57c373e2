/*
 * Draws a horizontal progress bar from a full-width track, a fill whose width follows the
 * progress, and an image that sits at the fill's end. Callers must call setMaxProgress before
 * setCurrentProgress. Progress set while the maximum is still zero is stored but not drawn, and
 * setting the maximum later does not redraw. setCurrentProgress chooses a full, empty or
 * proportional width, and setViewWidth applies it to the fill and moves the image.
 * setProgressBackground gives both bars rounded backgrounds that share one radius.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VRoundedCornerDrawable;

public class FreePickSeekBar extends RelativeLayout {

    private static final String TAG = "FreePickSeekBar";

    private View mProgressSub = null;
    private View mProgressMain = null;
    private ImageView mProgressImage = null;

    private int mCurrentProgress;
    private int mMaxProgress;

    public FreePickSeekBar(Context context) {
        super(context);
        initView();
    }

    public FreePickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FreePickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FreePickSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates the layout with no parent and adds it as the only child. It then finds the track,
     * fill and image through this layout's own lookup, so those ids must exist in that layout.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.free_pick_seekbar, null);
        addView(view);
        mProgressSub = findViewById(R.id.progress_sub);
        mProgressMain = findViewById(R.id.progress_main);
        mProgressImage = (ImageView) findViewById(R.id.progress_image);
    }

    /**
     * Accepts -1 (match parent, a full bar), 0, or a width in pixels for the fill.
     */
    private void setViewWidth(int viewWidth) {
        ThemeLog.info(TAG, "setViewWidth: width = " + viewWidth);
        Resources resources = ThemeApp.getInstance().getResources();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mProgressMain.getLayoutParams();
        layoutParams.width = viewWidth;
        mProgressMain.setLayoutParams(layoutParams);
        LayoutParams imgLayoutParams = (LayoutParams) mProgressImage.getLayoutParams();
        // The end-alignment rule and the start margin are cleared first, so an earlier full or
        // partial position does not carry over into the new one.
        imgLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        imgLayoutParams.setMarginStart(0);
        // As a width, -1 equals MATCH_PARENT. As the rule argument it is RelativeLayout.TRUE,
        // which pins the image to the end of the track.
        if (viewWidth == -1) {
            imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        } else if (viewWidth > 0) {
            // When the fill is wider than margin_18, the image starts margin_10 before the fill's
            // end. For example, a 100px fill gives a start margin of 100 minus margin_10 in
            // pixels. A narrower fill keeps the margin at 0, so the image stays at the start of
            // the track.
            imgLayoutParams.setMarginStart(viewWidth > resources.getDimensionPixelOffset(R.dimen.margin_18)
                    ? viewWidth - resources.getDimensionPixelOffset(R.dimen.margin_10) : 0);
        }
        mProgressImage.setLayoutParams(imgLayoutParams);
    }

    public void setCurrentProgress(int currentProgress) {
        mCurrentProgress = currentProgress;
        ThemeLog.info(TAG, "setCurrentProgress: mCurrentProgress = " + currentProgress + " mMaxProgress = " + mMaxProgress);
        // A zero maximum would divide by zero in the proportional case, so nothing is drawn until
        // the maximum is set.
        if (mMaxProgress == 0) {
            ThemeLog.info(TAG, "setCurrentProgress: max progress is not set");
            return;
        }
        // Progress at or above the maximum fills the whole track, which does not need the track's
        // measured width.
        if (mMaxProgress <= currentProgress) {
            setViewWidth(-1);
        } else if (currentProgress == 0) {
            setViewWidth(0);
        } else {
            // The track's width is known only after layout, so the proportional case is posted to
            // the track's queue and runs after the current layout. Example: max 100, progress 25
            // and a 400px track give mainValue 0.25 and mainWidth 100.
            mProgressSub.post(new Runnable() {
                @Override
                public void run() {
                    float mainValue = (float) currentProgress / mMaxProgress;
                    int mainWidth = (int) (mProgressSub.getWidth() * mainValue);
                    ThemeLog.info(TAG, "setCurrentProgress: mainValue = " + mainValue
                            + "  mainWidth = "  + mainWidth);
                    setViewWidth(mainWidth);
                }
            });
        }
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    /**
     * The radius is the icon manager's style-dependent fillet for the dimen_50 size, and both
     * drawables use it. The track gets a fixed resource color, and the fill gets a color parsed
     * from the given string.
     */
    public void setProgressBackground(String backgroundString) {
        ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
        float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_50), 100);


        VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(radius,
                getResources().getColor(R.color.free_pick_gold_exchange_sub_progress_color));
        drawable.setDrawG2RoundRectRadii(true);
        mProgressSub.setBackground(drawable);
        VRoundedCornerDrawable drawableMain = new VRoundedCornerDrawable(radius,
                colorUtils.getHSBColourC(backgroundString));
        drawableMain.setDrawG2RoundRectRadii(true);
        mProgressMain.setBackground(drawableMain);
    }
}
