/*
 * Draws a horizontal row of star images whose number, size, gap and fill/empty drawables come from
 * XML attributes, and lets a touch pick a rating. onTouchEvent hit-tests the touched star and
 * refreshStarCount stores its index + 1. setStar then swaps drawables to show that rating, and the
 * listener receives it together with the object set by setBindObject. Each visible star also gets
 * a spoken description, rebuilt whenever the clickable flag changes.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;

public class RatingBarLayout extends LinearLayout {
    private Drawable mStarFillDrawable;
    private Drawable mStarEmptyDrawable;
    /**
     * Current rating, set by touch or refreshStarCount.
     */
    private int mStarCount;
    /**
     * Number of star views; setStar clamps ratings to this and indexes children up to it.
     */
    private int mAllStarCount;
    private float mStarImageSize;
    private int mGap;
    private Object mBindObject;
    private OnRatingListener mOnRatingListener;
    private boolean mClickable = true;
    private final Context mContext;

    public interface OnRatingListener {
        void onRating(Object object, int count);
    }

    public RatingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(HORIZONTAL);
        ThemeUtils.setNightMode(this, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBarLayout);
        // Defaults when attributes are missing: size 20 pixels, 5 stars, no gap.
        mStarImageSize = typedArray.getDimension(R.styleable.RatingBarLayout_starImageSize, 20);
        mAllStarCount = typedArray.getInteger(R.styleable.RatingBarLayout_starCount, 5);
        mStarEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBarLayout_starEmpty);
        mStarFillDrawable = typedArray.getDrawable(R.styleable.RatingBarLayout_starFill);
        mGap = (int) typedArray.getDimension(R.styleable.RatingBarLayout_starGap, 0);
        typedArray.recycle();
        // Every star starts empty; a rating shows only after setStar or a touch.
        for (int i = 0; i < mAllStarCount; i++) {
            addView(getStarImageView(context, attrs));
        }
    }

    private ImageView getStarImageView(Context context, AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Math.round(mStarImageSize), Math.round(mStarImageSize));
        imageView.setLayoutParams(layoutParams);
        // The gap is left padding inside each star, so it also narrows the drawable area within
        // the fixed square size.
        imageView.setPadding(mGap, 0, 0, 0);
        imageView.setImageDrawable(mStarEmptyDrawable);
        return imageView;
    }

    public int getStarCount() {
        return mStarCount;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adaptTalkBack();
    }

    private void adaptTalkBack() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!AccessibilityUtils2.isViewVisible(child)) {
                continue;
            }
            if (mClickable) {
                // Star i is announced with the quantity string for i + 1 followed by a tap hint,
                // e.g. the third star uses count 3.
                String desc = mContext.getResources().getQuantityString(R.plurals.desc_start_score, i + 1, i + 1) + mContext.getString(R.string.description_text_tap_to_activate);
                AccessibilityUtils2.setPlainTextDesc(child, desc);
            } else {
                AccessibilityUtils2.setViewNoAccessibility(child);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for each touch event this view receives, so a move over another star also updates
        // the rating and notifies the listener.
        int star = updateRatingBar(event);
        if (star != -1) {
            refreshStarCount(star + 1);
        }
        return super.onTouchEvent(event);
    }

    private int updateRatingBar(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Edges are inclusive, so a point on a shared border matches the lower-indexed star; a
            // touch outside every star yields -1 and leaves the rating unchanged.
            if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    public void refreshStarCount(int starCount) {
        this.mStarCount = starCount;
        setStar(mStarCount, false);
        if (mOnRatingListener != null) {
            mOnRatingListener.onRating(mBindObject, mStarCount);
        }
    }

    public void setStar(int StarCount, boolean isAnimter) {
        // The count is clamped to [0, mAllStarCount]; with 5 stars, 7 fills all five, while 2
        // fills stars 0 and 1 and the second loop empties stars 4, 3 and 2.
        if (StarCount > mAllStarCount) {
            StarCount = mAllStarCount;
        }
        if (StarCount < 0) {
            StarCount = 0;
        }
        for (int i = 0; i < StarCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(mStarFillDrawable);
            if (isAnimter) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 0.0f, 1.0f, 1.0f);
                getChildAt(i).startAnimation(scaleAnimation);
            }
        }

        for (int i = mAllStarCount - 1; i >= StarCount; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageDrawable(mStarEmptyDrawable);
        }
    }

    /**
     * Read only when stars are created in the constructor, so calling this later does not resize
     * existing stars.
     */
    public void setStarImageSize(float starImageSize) {
        this.mStarImageSize = starImageSize;
    }

    public void setStarCount(int starCount) {
        // Changes only the count used for clamping and indexing; no star views are added or
        // removed.
        this.mAllStarCount = starCount;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.mStarFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.mStarEmptyDrawable = starEmptyDrawable;
    }

    public void updateViewStyle(int widthAndHeight, int margin, Drawable starFillDrawable, Drawable starEmptyDrawable) {
        // Null drawables keep the current ones; every star is resized and reset to empty, so the
        // stored rating stays but is not shown until setStar runs.
        if (starEmptyDrawable != null) {
            setStarEmptyDrawable(starEmptyDrawable);
        }
        if (starFillDrawable != null) {
            setStarFillDrawable(starFillDrawable);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = widthAndHeight;
                layoutParams.height = widthAndHeight;
                // The margin becomes the start padding, the relative counterpart of the
                // constructor's left gap.
                imageView.setPaddingRelative(margin, imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom());
                imageView.setLayoutParams(layoutParams);
                imageView.setImageDrawable(mStarEmptyDrawable);
            }
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.mOnRatingListener = listener;
    }

    public void setBindObject(Object bindObject) {
        this.mBindObject = bindObject;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Records the flag and refreshes accessibility: clickable stars get descriptions, others
        // are hidden from accessibility services.
        mClickable = clickable;
        adaptTalkBack();
    }

}
