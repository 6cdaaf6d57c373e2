/*
 * A grid cell that shows one item: a preview picture, title, price and rating, a corner flag, a
 * "used" marker and a download progress bar. The child views are looked up once after inflation,
 * and callers then drive them through bind, updateItemSpace and the setPreviewImage overloads.
 * Each overload's integer status chooses which flag drawable shows and whether the marker is
 * visible. mThemeType is changed only by updateItemSpace, and it sets both the preview's filter
 * type and the press-highlight colour. When hasThemeUpdate is set, setThemeUsingImageBgRes shows
 * the update flag in place of the one it was asked for.
 */
package com.evmerel.theme.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.DownloadProgressBar;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.RatingBarView;

public class ThemeListItem extends RelativeLayout {
    private static final String TAG = "ThemeListItem";
    private Context mContext = null;
    /**
     * Optional in the layout; when it is null, the press highlight tints mPreviewImage instead.
     */
    private FilterImageView mPreviewImageBg = null;
    private FilterImageView mPreviewImage;
    private ImageView mThemeUsingImage;
    private ImageView mThemeUsedImage;
    private TextView mThemeTitle;
    private TextView  mThemePriceText;
    private RatingBarView  mRatingBarView;
    private DownloadProgressBar mProgress;
    private RelativeLayout mLabelLayout = null;
    private Space mSpace1 = null;
    private Space mSpace2 = null;
    private Space mSpace3 = null;

    /**
     * While true, setThemeUsingImageBgRes replaces its requested drawable with the update flag and
     * forces the flag visible; setSceneFlag clears it.
     */
    private boolean hasThemeUpdate = false;
    /**
     * 1 for the three-column layout and 4 for the two-column one, both set by updateItemSpace; 4
     * selects the FONT filter colour, any other value the THEME colour.
     */
    private int mThemeType = 1;

    public ThemeListItem(Context context) {
        super(context);
        mContext = context;
    }

    public ThemeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPreviewImageBg = (FilterImageView) findViewById(R.id.theme_previewimage_bg);
        mPreviewImage = (FilterImageView) findViewById(R.id.theme_previewimage);
        if(mPreviewImageBg != null){
            mPreviewImage.setFontBgView(mPreviewImageBg);
        }
        mThemeUsingImage = (ImageView) findViewById(R.id.theme_useimage);
        mThemeUsedImage = (ImageView) findViewById(R.id.theme_usedimage);
        // The used marker starts hidden and appears only when a status or setter asks for it.
        mThemeUsedImage.setVisibility(View.GONE);
        mThemeTitle = (TextView) findViewById(R.id.theme_title);
        mThemePriceText = (TextView)findViewById(R.id.theme_prize);
        mRatingBarView = (com.evmerel.theme.widget.RatingBarView)findViewById(R.id.ratingbarview);
        if(mRatingBarView != null){
            mRatingBarView.setRatingBarStyle(0);
            mRatingBarView.setRatingTextSize(0);
        }
        mProgress = (DownloadProgressBar) findViewById(R.id.theme_downloading_progress);
        mSpace1 = (Space) findViewById(R.id.theme_space1);
        mSpace2 = (Space) findViewById(R.id.theme_space2);
        mSpace3 = (Space) findViewById(R.id.theme_space3);
        setLabelLayoutTouchListenerIfNeeded();
    }

    /**
     * The label layout is optional; without it no highlight listener is installed and
     * getLabeLayout returns null.
     */
    private void setLabelLayoutTouchListenerIfNeeded() {
        mLabelLayout = (RelativeLayout) findViewById(R.id.theme_label_layout);
        if(mLabelLayout != null) {
            mLabelLayout.setOnTouchListener(new View .OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    int color;
                    int action = event.getAction();
                    // The pressed colour depends on the layout mode: mThemeType 4 gives the FONT
                    // colour, anything else the THEME colour.
                    if (mThemeType == 4) {
                        color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.FONT);
                    }else{
                        color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
                    }
                    // Release and cancel reset the tint to NORMAL so the highlight does not stay
                    // after the finger lifts; down and move keep the pressed colour.
                    if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL) {
                        color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                    }

                    if(mPreviewImageBg != null){
                        mPreviewImageBg.setColorFilter(color);
                    }else{
                        mPreviewImage.setColorFilter(color);
                    }
                    // Returning false leaves the event unconsumed, so the label layout's own touch
                    // and click handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * Shows exactly one spacer according to the item's column. In theme mode, index 7 gives 7%3=1,
     * so only mSpace2 shows. In the other mode, index 5 gives 5%2=1, so again mSpace2 shows. A
     * negative index yields a negative remainder and falls into the else branch.
     */
    public void updateItemSpace(boolean themeOrWallpper,int index){
        if(themeOrWallpper){
            mThemeType = 1;
            if(index%3 == 0){
                mSpace1.setVisibility(View.VISIBLE);
                mSpace2.setVisibility(View.GONE);
                mSpace3.setVisibility(View.GONE);
            }else if(index%3 == 1){
                mSpace1.setVisibility(View.GONE);
                mSpace2.setVisibility(View.VISIBLE);
                mSpace3.setVisibility(View.GONE);
            }else{
                mSpace1.setVisibility(View.GONE);
                mSpace2.setVisibility(View.GONE);
                mSpace3.setVisibility(View.VISIBLE);
            }
        } else {
            mThemeType = 4;
            mSpace3.setVisibility(View.GONE);
            if(index%2 == 0){
                mSpace1.setVisibility(View.VISIBLE);
                mSpace2.setVisibility(View.GONE);
            }else{
                mSpace1.setVisibility(View.GONE);
                mSpace2.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the filter type of both images in step with the mode just chosen, so the touch
        // tint and the image filter agree.
        mPreviewImage.setFilterType(mThemeType == 4 ? FilterImageView.FILTERTYPE.FONT : FilterImageView.FILTERTYPE.THEME);
        if(mPreviewImageBg != null){
            mPreviewImageBg.setFilterType(mThemeType == 4 ? FilterImageView.FILTERTYPE.FONT : FilterImageView.FILTERTYPE.THEME);
        }
    }

    public void bind(String themeTitle) {
        if(mThemeTitle != null){
            mThemeTitle.setText(themeTitle);
        }
    }
    
    /**
     * themePrice is in hundredths. 500 gives 500%100=0 and shows "5". 199 goes through the double
     * path and shows "1.99", and 210 shows "2.1". Zero shows the free text, and a negative value
     * shows the default text. Unlike the one-argument bind, this one does not null-check the
     * title.
     */
    public void bind(String themeTitle, int themePrice, float ratingProgress) {
        mThemeTitle.setText(themeTitle);
        if(themePrice > 0){
            int temp = themePrice % 100;

            if(temp == 0){
                mThemePriceText.setText(mContext.getString(R.string.payment_unit, String.valueOf(themePrice/100)));
            }else{
                mThemePriceText.setText(mContext.getString(R.string.payment_unit, String.valueOf(((double)themePrice)/100)));
            }
        }else if(themePrice == 0){
            mThemePriceText.setText(R.string.payment_free_limit);
        }else{
            mThemePriceText.setText(R.string.default_prize);
        }
        mRatingBarView.setRatingProgress(ratingProgress);
    }

    public void setHasThemeUpdate(boolean hasThemeUpdate) {
        this.hasThemeUpdate = hasThemeUpdate;
    }

    /**
     * hasThemeUpdate is cleared first so that setThemeUsingImageBgRes picks flag_scene rather than
     * the update flag. It stays cleared until setHasThemeUpdate is called again.
     */
    public void setSceneFlag(){
        hasThemeUpdate = false;
        mThemeUsingImage.setVisibility(View.VISIBLE);
        setThemeUsingImageBgRes(R.drawable.flag_scene, R.drawable.flag_update);
    }

    public void setLocalImage(boolean local){
        if(local){
            mThemeUsingImage.setVisibility(View.VISIBLE);
            mThemeUsingImage.setBackgroundResource(R.drawable.flag_downloaded);
        } else {
            mThemeUsingImage.setVisibility(View.GONE);
        }
    }
    
    public void setApplyImage(boolean apply){
        if(apply){
            mThemeUsedImage.setVisibility(View.VISIBLE);
        }else{
            mThemeUsedImage.setVisibility(View.GONE);
        }
    }

    /**
     * A null or recycled bitmap is replaced by the default picture, since a recycled bitmap cannot
     * be drawn. Status 2 only shows the progress bar and sets no progress value. This overload
     * sets flag drawables directly and so ignores hasThemeUpdate.
     */
    public void setPreviewImage(Bitmap b, int status) {
        if (b != null && !b.isRecycled()){
            mPreviewImage.setImageBitmap(b);
        } else {
            mPreviewImage.setImageResource(R.drawable.no_preview_default);
        }

        if(status == 2){
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }

        // The marker is reset before the switch so that only status 4 leaves it visible.
        mThemeUsedImage.setVisibility(View.GONE);

        switch (status){
            case 1:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
            case 3:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                mThemeUsingImage.setBackgroundResource(R.drawable.flag_downloaded);
                break;
            case 4:
                mThemeUsingImage.setVisibility(View.GONE);
                mThemeUsedImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                mThemeUsingImage.setBackgroundResource(R.drawable.flag_downloaded);
                break;
            case 7:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                mThemeUsingImage.setBackgroundResource(R.drawable.flag_whole);
                break;
            default:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Leaves the preview picture alone. Unlike the bitmap overloads, it never hides
     * mThemeUsedImage: status 4 shows it and the other statuses leave it as it was.
     */
    public void setPreviewImage(int status, boolean downloading, int progress) {
        if(downloading) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress(progress);
        } else {
            mProgress.setVisibility(View.GONE);
        }

        switch (status){
            case 1:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
            case 2:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
            case 3:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                // Goes through setThemeUsingImageBgRes so that a pending update shows the update
                // flag in place of the downloaded one.
                setThemeUsingImageBgRes(R.drawable.flag_downloaded, R.drawable.flag_update);
                break;
            case 4:
                mThemeUsedImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                setThemeUsingImageBgRes(R.drawable.flag_downloaded, R.drawable.flag_update);
                break;
            case 7:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                setThemeUsingImageBgRes(R.drawable.flag_whole, R.drawable.flag_update);
                break;
            // Status 8 sets the wallpaper flag directly, so hasThemeUpdate has no effect here.
            case 8:
                mThemeUsingImage.setBackgroundResource(R.drawable.flag_as_wallpaper);
                mThemeUsingImage.setVisibility(View.VISIBLE);
                break;
            default:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
        }
    }

    public void setPreviewImage(Bitmap b, int status, boolean downloading, int progress) {
        if (b != null && !b.isRecycled()){
            mPreviewImage.setImageBitmap(b);
        } else {
            mPreviewImage.setImageResource(R.drawable.no_preview_default);
        }
        if(downloading) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress(progress);
        } else {
            mProgress.setVisibility(View.GONE);
        }

        switch (status){
            case 0:
                // The flag is hidden first, but if hasThemeUpdate is true, setThemeUsingImageBgRes
                // makes it visible again with the update drawable.
                mThemeUsingImage.setVisibility(View.GONE);
                setThemeUsingImageBgRes(R.drawable.flag_downloaded, R.drawable.flag_update);
                break;
            case 1:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
            case 2:
                mThemeUsingImage.setVisibility(View.GONE);
                // Sets the progress even when downloading is false and the bar is hidden.
                mProgress.setProgress(progress);
                break;
            case 3:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                setThemeUsingImageBgRes(R.drawable.flag_downloaded, R.drawable.flag_update);
                break;
            case 4:
                mThemeUsedImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                setThemeUsingImageBgRes(R.drawable.flag_downloaded, R.drawable.flag_update);
                break;
            case 7:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                setThemeUsingImageBgRes(R.drawable.flag_whole, R.drawable.flag_update);
                break;
            default:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Always shows the update flag, whatever hasThemeUpdate holds, and hides any download
     * progress.
     */
    public void setLocalThemeUpdateFlagImage(Bitmap b){
        mProgress.setVisibility(View.GONE);

        if (b != null && !b.isRecycled()){
            mPreviewImage.setImageBitmap(b);
        } else {
            mPreviewImage.setImageResource(R.drawable.no_preview_default);
        }
        mThemeUsingImage.setVisibility(View.VISIBLE);
        mThemeUsingImage.setBackgroundResource(R.drawable.flag_update);
    }

    /**
     * Without a pending update, only the drawable changes and visibility is left to the caller.
     * With one, the update drawable wins and the flag is forced visible.
     */
    public void setThemeUsingImageBgRes(int resInfoResId, int themeUpdateFlagResId) {
        if (!hasThemeUpdate) {
            mThemeUsingImage.setBackgroundResource(resInfoResId);
        } else {
            mThemeUsingImage.setVisibility(View.VISIBLE);
            mThemeUsingImage.setBackgroundResource(themeUpdateFlagResId);
        }
    }

    /**
     * Resource-id variant; it handles only statuses 1, 3 and 4, and anything else hides the flag.
     */
    public void setPreviewImage(int res, int status) {
        mPreviewImage.setImageResource(res);
        mProgress.setVisibility(View.GONE);
        mThemeUsedImage.setVisibility(View.GONE);

        switch (status){
            case 1:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
            case 3:
                mThemeUsingImage.setVisibility(View.VISIBLE);
                mThemeUsingImage.setBackgroundResource(R.drawable.flag_downloaded);
                break;
            case 4:
                mThemeUsingImage.setVisibility(View.GONE);
                mThemeUsedImage.setVisibility(View.VISIBLE);
                break;
            default:
                mThemeUsingImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The corner flag ends up hidden either way; show only decides whether the used marker
     * appears.
     */
    public void setUsingImageShow(boolean show){
        mThemeUsedImage.setVisibility(View.GONE);
        if(show){
            mThemeUsingImage.setVisibility(View.GONE);
            mThemeUsedImage.setVisibility(View.VISIBLE);
        }else{
            mThemeUsingImage.setVisibility(View.GONE);
        }
    }

    public void setUpdateImageShow(boolean show){
        if(show){
            mThemeUsingImage.setVisibility(View.VISIBLE);
            mThemeUsingImage.setBackgroundResource(R.drawable.flag_update);
        } else {
            mThemeUsingImage.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the flag_downloaded drawable and false hides the flag.
     */
    public void setDownloadImageShow(boolean downloading){
        if(downloading){
            mThemeUsingImage.setVisibility(View.VISIBLE);
            mThemeUsingImage.setBackgroundResource(R.drawable.flag_downloaded);
        }else{
            mThemeUsingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whatever the last bind set; throws if the layout has no title view.
     */
    public String getTitle(){
        return mThemeTitle.getText().toString();
    }

    /**
     * FIT_XY stretches the picture to fill the view and ignores its aspect ratio; FIT_CENTER keeps
     * the aspect ratio and may leave empty bands.
     */
    public void changePreviewImageScaleType(boolean isFixXY){
        if(isFixXY){
            mPreviewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            mPreviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public FilterImageView getImageView(){
        return mPreviewImage;
    }

    /**
     * Null when the inflated layout has no label layout.
     */
    public RelativeLayout getLabeLayout(){
        return mLabelLayout;
    }

}
