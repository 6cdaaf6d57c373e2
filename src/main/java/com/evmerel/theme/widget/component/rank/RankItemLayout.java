/*
 * Shows one ranking card: a title, a subtitle, a background and up to three preview images taken
 * from a RankingListComponentVo. The constructors inflate the layout and look up the views once in
 * setUpViews, and scale the three image slots when the screen width rate is not 1.0. updateLayout
 * binds the data and saves the value object and position, so onVisibilityChanged can bind the same
 * data again when the card becomes visible. The background starts as a plain shape with a random
 * colour and is then replaced by a rounded drawable that Glide loads.
 */
package com.evmerel.theme.widget.component.rank;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;

import app.imageloader.PerCornerRoundedTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import wallpaper2.MiscHelpers;

import com.bumptech.glide.request.transition.Transition;

import app.service.RouteNavigator;

public class RankItemLayout extends AnimRelativeLayout {
    /**
     * Title and subtitle views; setUpViews sets their typefaces, and updateLayout sets their text.
     */
    private TextView mTitle;
    private TextView mSubTitle;
    /**
     * The three image slots, scaled in adjustWidthDpChangLayout; each holds the matching
     * mImageRankNumber view filled by loadImg.
     */
    private RelativeLayout mOneLayout;
    private RelativeLayout mTwoLayout;
    private RelativeLayout mThreeLayout;
    private ImageView mImageRankNumberOne;
    private ImageView mImageRankNumberTwo;
    private ImageView mImageRankNumberThree;

    /**
     * Read once in setUpViews; when true, updateLayout gets the background drawable from the skin
     * service instead of local resources.
     */
    private boolean hasHolidaySkin = false;
    /**
     * Last position and value object passed to updateLayout, kept so onVisibilityChanged can bind
     * them again.
     */
    private int mUpdateRealPosition = 0;
    private RankingListComponentVo mUpdateRankingListCV = null;

    /**
     * Picks the placeholder background colour, so the colour can change on every bind.
     */
    private Random mRandom = new Random();
    /**
     * Background drawables chosen by position % 3, so cards at positions 0, 3, 6 share the first
     * one.
     */
    private int[] mDrawableIdNew = {R.drawable.rank_item_bg1, R.drawable.rank_item_bg2, R.drawable.rank_item_bg3};
    /**
     * Used instead of mDrawableIdNew for category 4; it is indexed by position % 3 in the same
     * way, so it needs at least three entries.
     */
    private int[] mFontDrawableIdNew = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getNewRankDrawIdArray();

    public RankItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public RankItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpViews();
    }

    /**
     * Scales width, height and margins of the three slots by the screen width rate, and leaves the
     * layout's own sizes when the rate is exactly 1.0.
     */
    private void adjustWidthDpChangLayout() {
        float widthDpChange = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthDpChange == 1.0f) {
            return;
        }
        Resources resources = getResources();
        int imgWidth = resources.getDimensionPixelOffset(R.dimen.rank_comp_item_img_width);
        int imgHeight = resources.getDimensionPixelOffset(R.dimen.rank_comp_item_img_height);
        int oneMarginBottom = resources.getDimensionPixelOffset(R.dimen.rank_comp_item_margin_one_bottom);
        int twoMarginBottom = resources.getDimensionPixelOffset(R.dimen.rank_comp_item_margin_two_bottom);
        int threeMarginBottom = resources.getDimensionPixelOffset(R.dimen.rank_comp_item_margin_three_bottom);

        int marginRight = resources.getDimensionPixelOffset(R.dimen.rank_comp_item_margin_right);

        // Each slot shares width, height and right margin but has its own bottom margin; the int
        // cast truncates, so 90px at rate 1.15 gives 103px, not 104px.
        if (mOneLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOneLayout.getLayoutParams();
            layoutParams.width = (int) (imgWidth * widthDpChange);
            layoutParams.height = (int) (imgHeight * widthDpChange);
            layoutParams.rightMargin = (int) (marginRight * widthDpChange);
            layoutParams.bottomMargin = (int) (oneMarginBottom * widthDpChange);
            mOneLayout.setLayoutParams(layoutParams);
        }

        if (mTwoLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTwoLayout.getLayoutParams();
            layoutParams.width = (int) (imgWidth * widthDpChange);
            layoutParams.height = (int) (imgHeight * widthDpChange);
            layoutParams.rightMargin = (int) (marginRight * widthDpChange);
            layoutParams.bottomMargin = (int) (twoMarginBottom * widthDpChange);
            mTwoLayout.setLayoutParams(layoutParams);
        }

        if (mThreeLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mThreeLayout.getLayoutParams();
            layoutParams.width = (int) (imgWidth * widthDpChange);
            layoutParams.height = (int) (imgHeight * widthDpChange);
            layoutParams.rightMargin = (int) (marginRight * widthDpChange);
            layoutParams.bottomMargin = (int) (threeMarginBottom * widthDpChange);
            mThreeLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * A null item loads nothing, so the slot keeps whatever image it last showed.
     */
    private void loadImg(ImageView imageView, ThemeItem item, int category) {
        if (item != null) {
            String url = null;
            // Category 4 uses the first preview URI; every other category uses the thumbnail.
            if (category == 4) {
                List<String> strs = item.getPreviewUris();
                if (strs != null && strs.size() > 0) {
                    url = strs.get(0);
                }
            } else {
                url = item.getThumbnail();
            }
            // A missing URL becomes an empty string, so the loader never receives null.
            if (url == null) {
                url = "";
            }

            ImageLoadInfo imageInfo = new ImageLoadInfo();
            imageInfo.imageView = imageView;
            imageInfo.url = url;
            imageInfo.dio_type = DIO_TYPE.RANK_ROUND;
            ImageLoadUtils.loadImg(imageInfo, 1);
        }
    }

    private void setUpViews() {
        // Inflates into this view itself, so the finds below search this card's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.rank_layout, this);
        mTitle = findViewById(R.id.rank_item_title);
        mSubTitle = findViewById(R.id.rank_item_sub_title);

        // The skin service may be missing; then hasHolidaySkin stays false.
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if (skinService != null) {
            hasHolidaySkin = skinService.hasHolidaySkin();
        }

        if (MiscHelpers.fileExists("/system/fonts/DroidSansBoldBBK.ttf")) {
            mTitle.setTypeface(Typeface.createFromFile("/system/fonts/DroidSansBoldBBK.ttf"));
            mSubTitle.setTypeface(Typeface.createFromFile("/system/fonts/DroidSansBoldBBK.ttf"));
        }

        Typeface tf = FontUtils.getHanYiTypeface(75, 0, true, true);
        Typeface tfSub = FontUtils.getHanYiTypeface(65, 0, true, true);
        if (mTitle != null) {
            mTitle.setTypeface(tfSub);
            ThemeUtils.setNightMode(mTitle, 0);
        }
        if (mSubTitle != null) {
            mSubTitle.setTypeface(tf);
            ThemeUtils.setNightMode(mSubTitle, 0);
        }
        // Night mode is set on the root as well as on the two text views.
        ThemeUtils.setNightMode(this, 0);

        mImageRankNumberOne = findViewById(R.id.rank_number_one);
        mImageRankNumberTwo = findViewById(R.id.rank_number_two);
        mImageRankNumberThree = findViewById(R.id.rank_number_three);
        mOneLayout = findViewById(R.id.rank_layout_one);
        mTwoLayout = findViewById(R.id.rank_layout_two);
        mThreeLayout = findViewById(R.id.rank_layout_three);

        // Must run after the slot layouts are found, because it reads their layout params.
        adjustWidthDpChangLayout();
    }

    /**
     * Item width for spanNums columns: the 8-margin scaled by the same width rate, together with
     * the adaptive list margins and the screen width, is passed to getItemWidth.
     */
    public int getImageItemWidth(int spanNums) {
        int itemMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_8);
        float widthDpChange = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        itemMargin = (int) (itemMargin * widthDpChange);

        int margins = RecyclerListLayoutKt.adaptiveListMargins();
        int screenWidth = ScreenUtils.getScreenWidth(ThemeApp.getInstance());
        int itemWidth = RecyclerListLayoutKt.getItemWidth(screenWidth, spanNums, margins, itemMargin);
        return itemWidth;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Binds again with the stored data whenever the card becomes visible; before the first
        // bind the stored value is null and updateLayout does nothing.
        if (visibility == View.VISIBLE) {
            updateLayout(mUpdateRankingListCV, mUpdateRealPosition);
        }
    }

    /**
     * Binds one ranking card. A null vo is ignored and the stored state is kept.
     */
    public void updateLayout(RankingListComponentVo rankComVo, int posInList) {
        if (rankComVo != null) {
            RankingListComponentVo rankingListComponentVo = rankComVo;
            // Stored before any view work so a later visibility change binds this same data again.
            mUpdateRealPosition = posInList;
            mUpdateRankingListCV = rankingListComponentVo;
            int category = rankingListComponentVo.getCategory();
            String title = rankingListComponentVo.getTitle();
            String subTitle = rankingListComponentVo.getSubTitle();

            float widthDpChange = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            // The card is made square here, with the width of one of three columns.
            if (widthDpChange != 1.0f) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                int itemWidth = getImageItemWidth(3);
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                setLayoutParams(layoutParams);
            }

            mTitle.setText(title);
            mSubTitle.setText(subTitle);

            SkinService skinService = RouteNavigator.getService(SkinService.class);
            int[] newIds;
            // The same category test as in loadImg selects the font drawable set for category 4.
            if (rankingListComponentVo.getCategory() == 4) {
                newIds = mFontDrawableIdNew;
            } else {
                newIds = mDrawableIdNew;
            }

            // Without the skin service the whole background step is skipped, and the card keeps
            // its current background.
            if (skinService != null) {
                Drawable drawable = getContext().getDrawable(R.drawable.no_preview_default);
                // The default shape gets a random colour from the day or night colour table and is
                // set at once, so something shows while Glide loads the real background.
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                    if (ThemeUtils.isNightMode()) {
                        int[] colors = ThemeConstants.BACKGROUD_COLOR_NIGHT;
                        int color = colors[mRandom.nextInt(colors.length)];
                        gradientDrawable.setColor(color);
                    } else {
                        int[] colors = ThemeConstants.BACKGROUD_COLOR;
                        int color = colors[mRandom.nextInt(ThemeConstants.BACKGROUD_COLOR_NIGHT.length)];
                        gradientDrawable.setColor(color);
                    }
                    setBackground(gradientDrawable);
                }
                Drawable changeDrawable;
                // The holiday path always indexes mDrawableIdNew, whatever the category; for
                // example, position 4 gives 4 % 3 = 1, the second drawable.
                if (hasHolidaySkin) {
                    changeDrawable = skinService.getDrawable(mDrawableIdNew[mUpdateRealPosition % 3]);
                } else {
                    changeDrawable = getResources().getDrawable(newIds[mUpdateRealPosition % 3]);
                }
                // Clears any Glide request tied to this view before a new load starts.
                Glide.with(getContext()).clear(this);
                // Corner radius for the rounded transform, derived from the stroke corner
                // dimension by the icon manager.
                int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(getContext(),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius),
                        true, 100, 4);

                RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                        .load(changeDrawable);
                // The source is an in-memory drawable, so disk caching is turned off; when ready,
                // the result replaces the placeholder background.
                requestBuilder.transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), filletByStyle))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                RankItemLayout.this.setBackground(resource);
                            }
                        });
            }
            ArrayList<ThemeItem> themeItems = rankingListComponentVo.getResList();
            // With no resource list the method returns after setting texts and background, and the
            // image slots keep their earlier images.
            if (themeItems == null) {
                return;
            }
            // Only as many slots as there are items are filled; with two items the third slot is
            // left unchanged.
            if (themeItems.size() > 0) {
                ThemeItem one = themeItems.get(0);
                loadImg(mImageRankNumberOne, one, category);
            }

            if (themeItems.size() > 1) {
                ThemeItem one = themeItems.get(1);
                loadImg(mImageRankNumberTwo, one, category);
            }

            if (themeItems.size() > 2) {
                ThemeItem one = themeItems.get(2);
                loadImg(mImageRankNumberThree, one, category);
            }
        }
    }

}
