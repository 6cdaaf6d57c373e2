/*
 * Shows a rating as a row of star ImageViews and, while interactive, lets the user set it by
 * touching a star. The constructor reads size, count, gap and drawable attributes, tints its own
 * fill and empty stars, and adds starCount empty stars as children. A touch is mapped to a star
 * index. refreshStarCount then stores the rating, redraws through setStar and passes it to the
 * RatingListener together with bindObject. setClickable switches the interactive flag that both
 * touch handling and the stars' accessibility descriptions read, and updateViewStyle restyles the
 * stars created earlier.
 */
package com.evmerel.theme.comment.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.comment.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.SymbolsUtils;
import com.torviria.core.utils.VViewUtils;

import comment.RatingListener;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

public class RatingBarLayout extends LinearLayout {
    /**
     * Kept from the constructor and used for resources, strings and the font symbol drawable.
     */
    public final Context context;
    public RatingListener ratingListener;
    /**
     * Passed back unchanged to the listener with each rating.
     */
    public Object bindObject;

    public final int starGap;
    public float starImageSize;
    /**
     * Number of stars created in the constructor; setStar clamps ratings to it and indexes
     * children up to it.
     */
    public int starCount;
    /**
     * Last rating given to refreshStarCount, stored without clamping; getStarCount returns this.
     */
    public int currentRating;
    public Drawable starEmptyDrawable, starFillDrawable;
    /**
     * Read by onTouchEvent and updateContentDescriptions; setClickable keeps it in step with the
     * view's clickable flag.
     */
    public boolean interactive = true;

    public RatingBarLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        ThemeUtils.setNightMode(this, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarLayout);
        // getDimension returns pixels, so the default 20 means 20 px, not dp; starGap likewise
        // defaults to 0 px and is truncated to an int.
        starImageSize = a.getDimension(R.styleable.RatingBarLayout_starImageSize, 20);
        starCount = a.getInteger(R.styleable.RatingBarLayout_starCount, 5);
        starEmptyDrawable = a.getDrawable(R.styleable.RatingBarLayout_starEmpty);
        starFillDrawable = a.getDrawable(R.styleable.RatingBarLayout_starFill);
        starGap = (int) a.getDimension(R.styleable.RatingBarLayout_starGap, 0);
        a.recycle();

        // Runs after the attributes are read, so the tinted drawables it stores replace any
        // starEmpty or starFill given in XML.
        updateListPentagramColor();

        for (int i = 0; i < starCount; i++) {

            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams starParams;
            // With font symbols, each star wraps its content at a minimum of starImageSize each
            // way, and the gap is a start margin on all but the first star. Otherwise each star is
            // a fixed starImageSize box with the gap as start padding inside it, the first star
            // included. For five 20 px stars and a 4 px gap, the first branch gives a row at least
            // 5×20 + 4×4 = 116 px wide, the second exactly 100 px.
            if (FontSymbolSupport.isSupported()) {
                starParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                starParams.setMarginStart(i == 0 ? 0 : starGap);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setMinimumWidth(Math.round(starImageSize));
                imageView.setMinimumHeight(Math.round(starImageSize));
                imageView.setPadding(0,0,0,0);
            } else {
                starParams = new LinearLayout.LayoutParams(
                        Math.round(starImageSize), Math.round(starImageSize));
                imageView.setPadding(starGap, 0, 0, 0);
            }
            imageView.setLayoutParams(starParams);
            // Every star starts empty; no rating shows until setStar is called.
            imageView.setImageDrawable(starEmptyDrawable);
            addView(imageView);
        }
    }

    public final void updateContentDescriptions() {
        // Children that AccessibilityUtils2 does not count as visible keep whatever description
        // they had.
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View childView = getChildAt(index);
            if (AccessibilityUtils2.isViewVisible(childView)) {
                if (interactive) {
                    final Context context = this.context;
                    final Resources resources = context.getResources();
                    StringBuilder builder = new StringBuilder();
                    // The star at index i is described with quantity i + 1, so the third star
                    // reads as a score of 3, followed by the double-click hint.
                    builder.append(resources.getQuantityString(R.plurals.desc_start_score, index + 1, index + 1));
                    builder.append(context.getString(R.string.barrier_free_audio_double_click));
                    AccessibilityUtils2.setPlainTextDesc(childView, builder.toString());
                } else {
                    AccessibilityUtils2.setViewNoAccessibility(childView);
                }
            }
        }
    }

    /**
     * When symbols are supported and context is set, iconRes is tinted with SRC_IN and handed to
     * the font symbol helper together with fixed parameters. If that path is skipped or yields
     * null, the resource drawable itself is tinted and returned instead.
     */
    public final Drawable createTintedStarDrawable(int iconRes, int iconColor) {

        Drawable iconDrawable = null;

        if (FontSymbolSupport.isSupported() && context != null) {
            Drawable starIcon = getResources().getDrawable(iconRes);
            starIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            FontSymbolHelper fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(
                    1073167,
                    500, DensityUtil.sp2pxInt(9), starIcon,
                    3);
            fontSymbolHelper.setColor(iconColor);
            iconDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(context, fontSymbolHelper);
        }
        if (iconDrawable == null) {
            iconDrawable = getResources().getDrawable(iconRes);
            iconDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }
        return iconDrawable;
    }

    /**
     * Returns currentRating, the last rating set, rather than starCount.
     */
    public int getStarCount() {
        return currentRating;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Descriptions are set once inflation ends; a layout built in code without inflation gets
        // them only through setClickable.
        updateContentDescriptions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When not interactive, the event goes straight to the default handling without changing
        // the rating.
        if (!interactive) {
            return super.onTouchEvent(event);
        }

        final float x = event.getX();
        final float y = event.getY();

        final int childrenCount = getChildCount();

        int index = -1;

        for (int i = 0; i < childrenCount; i++) {
            final View view = getChildAt(i);

            // The hit test uses child bounds in this layout's coordinates with inclusive edges. A
            // point on a shared edge picks the lower index, and a point in a margin gap matches no
            // star and leaves the rating alone.
            if ((x >= view.getLeft()) && (x <= view.getRight()) && (y >= view.getTop()) && (y <= view.getBottom())) {
                index = i;
                break;
            }
        }


        if (index != -1) {
            // Down, move and up events all set the rating, so dragging across the row updates it
            // and calls the listener repeatedly, even with an unchanged value.
            refreshStarCount(index + 1);

        }

        // Returning the default result means the rest of a gesture keeps arriving only while the
        // layout is clickable; otherwise only the down event is delivered.
        return super.onTouchEvent(event);
    }

    public void refreshStarCount(int rating) {
        // rating is stored as given, and setStar clamps only what is drawn, so the listener can
        // receive a value above starCount or below 0.
        currentRating = rating;
        setStar(rating, false);
        if (ratingListener != null) {
            ratingListener.onRating(bindObject, currentRating);
        }
    }

    public void setBindObject(Object bindObject) {
        this.bindObject = bindObject;
    }

    /**
     * Also toggles touch rating and the stars' accessibility descriptions.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        interactive = clickable;
        updateContentDescriptions();
    }

    public void setOnRatingListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    /**
     * Clamps to 0..starCount, fills the first rating stars and empties the rest from the end back.
     * With starCount 5 and rating 3, children 0 to 2 get the fill drawable and 4 and 3 the empty
     * one; a rating of 7 fills all five.
     */
    public void setStar(int rating, boolean animate) {

        if (rating > starCount)
            rating = starCount;
        if (rating < 0)
            rating = 0;

        for (int i = 0; i < rating; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
            if (animate) {
                ScaleAnimation animation = new ScaleAnimation(0.0f, 0.0f, 1.0f, 1.0f);
                getChildAt(i).startAnimation(animation);
            }
        }

        for (int i = starCount - 1; i >= rating; i--) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }

    }

    public void setStarCount(int starCount) {
        // Only stores the count; no star views are added or removed, while setStar uses this value
        // to index the children.
        this.starCount = starCount;
    }

    /**
     * This and setStarFillDrawable only store the drawable; the shown stars change on the next
     * setStar or updateViewStyle.
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    /**
     * Stored only; star sizes are applied in the constructor and by updateViewStyle, which takes
     * its own size.
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    /**
     * The fill star is tinted from getOS4SysColor given the histogram foreground color, and the
     * empty star from it given the histogram background color. Both are stored without redrawing
     * the existing stars.
     */
    public void updateListPentagramColor(){
        int color = ThemeIconUtils.getOS4SysColor(
                2,
                1,
                ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_foreground_color));
        Drawable starFullDrawable = createTintedStarDrawable(R.drawable.comment_average_star_full, color);

        int emptyStarColor = ThemeIconUtils.getOS4SysColor(
                11,
                7,
                ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_background_color));
        Drawable starEmptyDrawable = createTintedStarDrawable(R.drawable.comment_average_star_empty, emptyStarColor);

        setStarFillDrawable(starFullDrawable);
        setStarEmptyDrawable(starEmptyDrawable);
    }

    public void updateViewStyle(int starSize, int starGap, Drawable starFillDrawable, Drawable starEmptyDrawable){
        // Fixed-size mode, with no centering and size type 0.
        updateViewStyle(starSize,starGap,starFillDrawable,starEmptyDrawable,false,false, 0);
    }

    public void updateViewStyle(int starSize, int starGap, Drawable starFillDrawable, Drawable starEmptyDrawable,
                                boolean imageCenter, boolean isVViewAutosizeMode, int sizeType) {
        // A null argument keeps the current drawable.
        if (starEmptyDrawable != null) {
            setStarEmptyDrawable(starEmptyDrawable);
        }

        if (starFillDrawable != null) {
            setStarFillDrawable(starFillDrawable);
        }

        for (int i = 0; i < getChildCount(); i++) {
            if(getChildAt(i) instanceof ImageView){
                ImageView imageView = (ImageView) getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                // Autosize mode matches the constructor's font symbol layout: wrap content,
                // minimum size starSize, the gap as a start margin on all but the first star and
                // no padding, then VViewUtils.viewAutoSize with sizeType.
                if (isVViewAutosizeMode) {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    layoutParams.setMarginStart((i == 0 ? 0 : starGap));
                    imageView.setMinimumHeight(starSize);
                    imageView.setMinimumWidth(starSize);
                    imageView.setPadding(0,0,0,0);
                    if (imageCenter) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                    }
                    VViewUtils.viewAutoSize(imageView, starSize, starSize, sizeType);
                } else {
                    // Fixed mode makes each star a starSize square. The gap goes into start
                    // padding only without font symbols, and any margin set earlier stays.
                    layoutParams.width = starSize;
                    layoutParams.height = starSize;
                    if (!FontSymbolSupport.isSupported()) {
                        imageView.setPaddingRelative(starGap, imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom());
                    } else {
                        imageView.setPaddingRelative(0,0,0,0);
                    }
                }
                // Every star is reset to the empty drawable, so the shown rating disappears until
                // setStar is called again, though currentRating keeps its value.
                imageView.setImageDrawable(this.starEmptyDrawable);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }
}
