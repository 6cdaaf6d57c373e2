/*
 * Shows a star rating as a RatingBar, with a text label of the numeric value beside it. The bar's
 * progress drawable is built in code from star bitmaps. setupViews inflates the layout once at
 * construction and keeps the bar invisible. setRatingBarStyle then builds and sizes the drawable,
 * setRatingTextSize adjusts the label for a style, and setRatingProgress sets the value and
 * finally shows the bar.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;

import app.format.DrawableLoader;

public class RatingBarView extends RelativeLayout {

    /**
     * These style values are read by setRatingBarStyle and setRatingTextSize; any other value
     * loads no bitmaps and changes no text.
     */
    public static final int RATING_LIST = 0;
    public static final int RATING_PREVIEW = 1;
    public static final int RATING_COMMENT = 2;
    private RatingBar mRatingBar = null;
    private TextView mRatingText = null;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Builds a three-layer progress drawable from bitmaps in the order empty, secondary and full,
     * and returns null if any of them is null or recycled. Each layer is a round rect painted with
     * a shader that repeats the bitmap across and clamps it vertically, so a single star image
     * tiles into a row of stars as wide as the bar.
     */
    private Drawable buildRatingBarDrawables(Bitmap[] bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
        }

        int[] ids = new int[] { android.R.id.background, android.R.id.secondaryProgress,
                                android.R.id.progress};
        // The radii are x,y pairs for the four corners, all set to the same value.
        float[] roundRect = {5, 5, 5, 5, 5, 5, 5, 5};
        Drawable[] drawables = new Drawable[3];
        for (int i = 0; i < 3; i++) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(roundRect, null, null));
            BitmapShader bitmapShader = new BitmapShader(bitmaps[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            // The background layer is drawn whole. The other two layers are wrapped in
            // left-gravity horizontal clips, so the bar's level reveals them from the left edge up
            // to the rating.
            if (i == 0) {
                drawables[i] = shapeDrawable;
            } else {
                drawables[i] = clipDrawable;
            }
        }
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Ids are assigned by layer index in the same order as the drawables; the RatingBar finds
        // its background, secondary and progress layers through these ids.
        for (int i = 0; i < 3; i++) {
            layerDrawable.setId(i, ids[i]);
        }
        return layerDrawable;
    }

    private void setupViews() {
        // The layout is inflated without a parent, so addView gives it default layout params
        // instead of those declared on the layout's root.
        View ratingView = LayoutInflater.from(getContext()).inflate(R.layout.rating_layout, null);
        addView(ratingView);
        mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        // The bar stays hidden until setRatingProgress supplies a value.
        mRatingBar.setVisibility(View.INVISIBLE);
        mRatingText = (TextView) findViewById(R.id.ratingbar_text);
    }

    public void setRatingBarStyle(int style) {
        BitmapDrawable emptyRating = null;
        BitmapDrawable addRating = null;
        BitmapDrawable fullRating = null;
        // Every known style currently loads the same bitmaps. The casts throw if the loader
        // returns a drawable that is not a BitmapDrawable.
        switch (style) {
            case RATING_LIST:
                emptyRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_empty);
                addRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_empty);
                fullRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_full);
                break;
            case RATING_COMMENT:
                emptyRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_empty);
                addRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_empty);
                fullRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_full);
                break;
            case RATING_PREVIEW:
                emptyRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_empty);
                addRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_empty);
                fullRating = (BitmapDrawable) DrawableLoader.getDrawable(getContext(), R.drawable.star_preview_full);
                break;
        }

        // An unknown style or a missing resource returns early and leaves the bar as it was.
        if (emptyRating == null || addRating == null || fullRating == null) {
            return;
        }

        Bitmap emptyRatingBitmap = emptyRating.getBitmap();
        Bitmap addRatingBitmap = addRating.getBitmap();
        Bitmap fullRatingBitmap = fullRating.getBitmap();
        Drawable resDrawable = buildRatingBarDrawables(new Bitmap[]{emptyRatingBitmap, addRatingBitmap, fullRatingBitmap});

        if (resDrawable != null) {
            if (emptyRatingBitmap != null) {
                // The width fits five tiles of the star; for example, a 20px star gives 100px. The
                // height is the bitmap height plus the star_add_height integer.
                int widthStar = 5 * (emptyRatingBitmap.getWidth());
                int heightStar = emptyRatingBitmap.getHeight() + getResources().getInteger(R.integer.star_add_height);
                LayoutParams params = new LayoutParams(widthStar, heightStar);
                mRatingBar.setLayoutParams(params);
            }
            mRatingBar.setProgressDrawable(resDrawable);
        }
    }

    public void setRatingProgress(float ratingProgress) {
        mRatingBar.setRating(ratingProgress);
        mRatingBar.setVisibility(VISIBLE);
        // The label shows the float as Java prints it, so 4 appears as 4.0 and 4.5 as 4.5.
        mRatingText.setText(String.valueOf(ratingProgress));
    }

    public void setRatingTextSize(int style) {

        switch (style) {
            case RATING_LIST:
                mRatingText.setVisibility(GONE);
                break;
            case RATING_COMMENT:
                // setTextSize without a unit uses scaled pixels, whereas the preview case sets raw
                // pixels taken from a dimension.
                mRatingText.setTextSize(36);
                break;
            case RATING_PREVIEW:
                float textSize = getResources().getDimension(R.dimen.ditail_basicinfo_text);
                mRatingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
        }

    }

}
