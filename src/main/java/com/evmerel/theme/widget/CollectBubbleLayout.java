/*
 * Shows a hint bubble either as text alone or as text with a network image, and animates it in and
 * out by scaling from its right-center edge while fading. show posts a shared runnable that runs
 * showViewAnimator, which may instead only advance a saved guide flag. hide and goneViewAnimator
 * play the reverse and set the view GONE at the end. Each animator set cancels the other, and
 * detaching cancels both and drops any pending show.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import java.util.Map;

public class CollectBubbleLayout extends RelativeLayout {
    private static final String TAG = "CollectBubbleLayout";
    /**
     * setContent, setIninterval and setType store these type values and getType reads them back;
     * this class does not branch on them itself.
     */
    public static final int TYPE_GUIDE = 0;
    public static final int TYPE_ININTERVAL = 1;
    public static final int TYPE_FESTIVAL = 2;
    private static final int HIDE = 0x222;
    private static final int SHOW = 0x111;

    private TextView mCollectionGuideTv;
    private TextView mCollectionGuideTvOnly;
    private ImageView mCollectionGuideImg;
    private boolean isFinishInflate = false;
    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mGoneAnimatorSet;
    private int mType;

    public CollectBubbleLayout(Context context) {
        this(context, null);
    }

    public CollectBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching and then added, so its root sits as a child.
        // setUpViews must come after addView because its lookups search these children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.collect_bubble_layout, this, false);
        addView(rootView);
        setUpViews();
    }

    public int getType() {
        return mType;
    }

    /**
     * 消失动画
     */
    public void goneViewAnimator() {
        // A running show is cancelled so the two sets don't drive scale and alpha at the same
        // time.
        if (mShowAnimatorSet != null) {
            mShowAnimatorSet.cancel();
        }
        // A hide that is already running is left to finish rather than restarted.
        if (mGoneAnimatorSet != null && mGoneAnimatorSet.isRunning()) {
            return;
        }

        // The pivot is the right edge at vertical middle; for example, a 200x60 bubble shrinks
        // toward (200, 30).
        float pivoX = getWidth();
        int pivoY = getHeight();
        setPivotX(pivoX);
        setPivotY(pivoY / 2f);

        // Each animator starts from the current value, so hiding in the middle of a show continues
        // from where the bubble is. Alpha reaches 0 after 150 ms while scale runs the full 250 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(CollectBubbleLayout.this, "scaleX", new float[]{getScaleX(), 0f}).setDuration(250);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(CollectBubbleLayout.this, "scaleY", new float[]{getScaleY(), 0f}).setDuration(250);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(CollectBubbleLayout.this, "alpha", new float[]{getAlpha(), 0f}).setDuration(150);

        mGoneAnimatorSet = new AnimatorSet();
        mGoneAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        mGoneAnimatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        mGoneAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bubble ends GONE, so later hide calls are ignored and the layout stops
                // reserving its space.
                setVisibilityGone();
            }
        });
        mGoneAnimatorSet.start();
    }

    /**
     * 手动调用隐藏
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            goneViewAnimator();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Both sets are cancelled and the pending show runnable is removed, so nothing animates on
        // a detached view.
        if (mShowAnimatorSet != null) {
            mShowAnimatorSet.cancel();
        }
        if (mGoneAnimatorSet != null) {
            mGoneAnimatorSet.cancel();
        }

        removeCallbacks(mShowRunable);
        super.onDetachedFromWindow();
    }

    public void setContent(int type, String content) {
        mType = type;
        // In text-only mode the single text view is shown and the text-plus-image pair is hidden;
        // the type is stored as passed.
        mCollectionGuideTvOnly.setVisibility(View.VISIBLE);
        mCollectionGuideTv.setVisibility(View.GONE);
        mCollectionGuideImg.setVisibility(View.GONE);
        mCollectionGuideTvOnly.setText(content);
    }

    /**
     * 带图片的提示气泡配置
     *
     * @param content 提示文字
     * @param url 图片地址
     */
    public void setIninterval(String content, String url) {
        // Image mode always records TYPE_ININTERVAL and hands the icon view and the URL to
        // ImageLoadUtils to load.
        mType = TYPE_ININTERVAL;
        mCollectionGuideTvOnly.setVisibility(View.GONE);
        mCollectionGuideTv.setVisibility(View.VISIBLE);
        mCollectionGuideImg.setVisibility(View.VISIBLE);
        mCollectionGuideTv.setText(content);
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = mCollectionGuideImg;
        imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
        imageLoadInfo.url = url;
        ImageLoadUtils.displayCollectionImage(imageLoadInfo);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUpViews() {
        mCollectionGuideTvOnly = (TextView) findViewById(R.id.collect_guide_bubble_txt_only);
        mCollectionGuideTv = (TextView) findViewById(R.id.collect_guide_bubble_txt);
        mCollectionGuideImg = (ImageView) findViewById(R.id.collect_guide_bubble_icon);
    }

    public void setVisibilityGone() {
        super.setVisibility(View.GONE);
    }

    /**
     * There is one shared instance, so onDetachedFromWindow can remove whichever show was posted.
     */
    private Runnable mShowRunable = new Runnable() {
        @Override
        public void run() {
            showViewAnimator();
        }
    };


    /**
     * 显示气泡
     */
    public void show(boolean isDelay) {
        if (isDelay) {
            // The show runs after a 300 ms delay, or on the next turn of the view's message queue;
            // either way the animation starts later on the UI thread.
            postDelayed(mShowRunable, 300);
        } else {
            post(mShowRunable);
        }
    }

    /**
     * 显示动画
     */
    public void showViewAnimator() {
        // Cancelling a hide may fire its end listener, which sets GONE; the visibility check below
        // runs after that and makes the bubble visible again.
        if (mGoneAnimatorSet != null) {
            mGoneAnimatorSet.cancel();
        }

        //满足金币任务引导条件时只更新标记，不显示气泡
        Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
        int showTaskNoviceGuides = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
        // The null check comes first because the map holds Integer values, and comparing null with
        // 2 would throw on unboxing. When the goal type is 2 and the flag is 1, the flag moves to
        // 2 and nothing is shown, so the next call goes on to show normally.
        if (goldCentreMap.get("objectiveType") != null &&
                goldCentreMap.get("objectiveType") == 2 &&
                showTaskNoviceGuides == 1) {
            SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 2);
            return;
        }

        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // A running show is not restarted, but the bubble has already been made visible above.
        if (mShowAnimatorSet != null && mShowAnimatorSet.isRunning()) {
            return;
        }

        float pivoX = getWidth();
        int pivoY = getHeight();
        setPivotX(pivoX);
        setPivotY(pivoY / 2f);

        // Unlike the hide, the show always starts from scale 0 and alpha 0, around the same
        // right-center pivot.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(CollectBubbleLayout.this, "scaleX", new float[]{0, 1f}).setDuration(250);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(CollectBubbleLayout.this, "scaleY", new float[]{0, 1f}).setDuration(250);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(CollectBubbleLayout.this, "alpha", new float[]{0, 1f}).setDuration(150);

        mShowAnimatorSet = new AnimatorSet();
        mShowAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        mShowAnimatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        mShowAnimatorSet.start();
    }
}
