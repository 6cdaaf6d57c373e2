/*
 * A guide overlay for negative feedback, scaled to the screen. Text sizes and content margins are
 * multiplied by the width change rate at once. After layout, the hand image and button are resized
 * by width and height rates. Any click on the overlay or its button hides it, removes it from its
 * parent and records through FeedbackManager that the guide was shown.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.FeedbackManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VBaseButton;

public final class NegativeFeedbackGuideLayout extends RelativeLayout implements View.OnClickListener{
    public static final int $stable = 0;

    public NegativeFeedbackGuideLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Also works when not attached: it still saves the shown flag; the view is hidden first, then
     * removed from a ViewGroup parent.
     */
    public final void hideGuideLayout() {
        if (getVisibility() == VISIBLE) {
            setVisibility(View.GONE);
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(this);
        }
        FeedbackManager.saveShowFeedbackGuideView(true);
    }

    public final void initView() {
        // Inflated with this as root, so the layout's views become children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.waterfall_feedback_guide_layout, (ViewGroup) this);
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(getContext());
        TextView contentTv = (TextView) findViewById(R.id.feed_back_guide_content);
        // Both margins are margin_20 times the width rate, truncated, e.g. 60px at rate 1.2 gives
        // 72px.
        VViewUtils.setMarginStartEnd(contentTv, (int) (getResources().getDimensionPixelSize(R.dimen.margin_20) * widthDpChangeRate), (int) (getResources().getDimensionPixelSize(R.dimen.margin_20) * widthDpChangeRate));
        // Unit 0 is COMPLEX_UNIT_PX, so the scaled pixel size is used as is.
        contentTv.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.margin_14) * widthDpChangeRate);
        ImageView handView = (ImageView) findViewById(R.id.feedback_guide_hand);
        VBaseButton button = (VBaseButton) findViewById(R.id.feedback_guide_button);
        // Posted so the hand, button and this layout have measured sizes when scaling.
        handView.post(() -> {
            ViewParent parent = getParent();
            View parentView = null;
            if (parent instanceof View) {
                parentView = (View) parent;
            }
            // Scale only once attached, relative to the reference layout height
            if (parentView != null) {
                // e.g. a height of 900px against a 1000px reference gives 0.9, so a 100px tall
                // hand becomes 90px.
                float heightChangeRate = ((float) getHeight()) / ((float) getResources().getDimensionPixelSize(R.dimen.local_res_layout_height));
                VViewUtils.setWidthHeight(handView, (int) (((float) handView.getWidth()) * widthDpChangeRate), (int) (((float) handView.getHeight()) * heightChangeRate));
                VViewUtils.setWidthHeight(button, (int) (((float) button.getWidth()) * widthDpChangeRate), (int) (((float) button.getHeight()) * heightChangeRate));
                VViewUtils.setMarginTop(handView, (int) (((float) getResources().getDimensionPixelSize(R.dimen.margin_8)) * heightChangeRate));
                VViewUtils.setMarginTop(button, (int) (((float) getResources().getDimensionPixelSize(R.dimen.margin_8)) * heightChangeRate));
            }
        });
        button.setTextSize(0, ((float) getResources().getDimensionPixelSize(R.dimen.margin_12)) * widthDpChangeRate);
        // The overlay and the button share one listener, so a tap on either hides the guide.
        setOnClickListener(NegativeFeedbackGuideLayout.this);
        button.setOnClickListener(NegativeFeedbackGuideLayout.this);
    }

    @Override
    public void onClick(View view) {
        hideGuideLayout();
    }
}
