/*
 * Shows one shopping-cart entry: a preview image, a type label chosen from the item's category,
 * the item's name, and its price in fixed cart colors. updateItem binds a ThemeItem and picks the
 * image source: the thumbnail, or, for categories 4 and 18 or an empty thumbnail, a preview URL or
 * cached preview path. It loads that source through ImageLoadUtils. When no source is found, a
 * GetPreviewImgTask runs, and updatePreview turns its file path into the item's thumbnail.
 * loadingFailed starts a GetThumbTask whose updateThumb reloads the thumbnail. onFinishInflate has
 * to run before updateItem, since it looks up the child views and image sizes.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.task.FontSizeUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewCacheUtils.TYPE;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbLoadListener;

import java.util.ArrayList;

public class ShoppingCardItem extends RelativeLayout implements GetThumbTask.Callbacks, GetPreviewImgTask.Callbacks,
        ImageLoadCallback2 {
    private static final String TAG = "ShoppingCardItem";
    private Context mContext;
    private ImageView mImageView = null;
    private TextView mTypeView = null;
    private TextView mNameView = null;
    private PriceLayout mPriceLayout = null;
    
    /**
     * Category of the bound item; 12 gets the input-skin width, and 4 and 18 take their image from
     * the previews.
     */
    private int mResType = 1;
    /**
     * Shared by all instances and rewritten by each onFinishInflate from dimens, scaled by the
     * screen width rate; it is -1 until the first inflate.
     */
    private static int sImageWidth = -1;
    private static int sImageHeight = -1;
    /**
     * Image width used only for category 12 items, read from diy_shopping_car_input_skin_width and
     * not scaled.
     */
    private int mSyriBexWidth;
    private ThemeItem mThemeItem = null;
    private GetThumbTask mGetThumbTask = null;
    private GetPreviewImgTask mGetPreviewImgTask = null;
    /**
     * Starts at 0, so the first configuration change with a non-zero uiMode reapplies the colors.
     */
    private int mCurrentUIMode;

    public ShoppingCardItem(final Context context) {
        this(context, null);
    }

    public ShoppingCardItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    private void loadImg(final ThumbLoadListener listener) {
        loadImg(listener, "");
    }

    /**
     * An empty imgUrl falls back to the item's current thumbnail, which is how updatePreview and
     * updateThumb reload the image. The same listener is used as both load and bitmap listener.
     */
    private void loadImg(final ThumbLoadListener loadListener, final String imgUrl) {
        final ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.imageView = this.mImageView;
        info.url = TextUtils.isEmpty(imgUrl) ? mThemeItem.getThumbnail() : imgUrl;
        info.dio_type = ImageLoadUtils.DIO_TYPE.PAY_ROUND;
        info.listener = loadListener;
        info.bitMapListner = loadListener;
        info.pkgId = mThemeItem.getPackageId();
        ImageLoadUtils.loadImg(info, 1);
    }

    private void exitPreviewTask() {
        // Callbacks are cleared before cancelling, so the old task no longer holds this view as
        // its callback; a task already cancelled is not cancelled again.
        if (this.mGetPreviewImgTask != null) {
            this.mGetPreviewImgTask.setCallBacks(null);
            if (!this.mGetPreviewImgTask.isCancelled()) {
                this.mGetPreviewImgTask.cancel(true);
            }
        }
    }

    private void exitThumbTask() {
        // Same steps as exitPreviewTask, applied to the thumbnail task.
        if (this.mGetThumbTask != null) {
            this.mGetThumbTask.setCallBacks(null);
            if (!this.mGetThumbTask.isCancelled()) {
                this.mGetThumbTask.cancel(true);
                return;
            }
        }
    }

    private String getTypeValue() {
        int resId;
        // Maps the category to a short label: for example 12 gives the input-skin label, and any
        // unlisted category, such as 1, gives the theme label.
        switch (mThemeItem.getCategory()) {
            case 2:
                resId = R.string.tab_live_wallpaper_short_no_translatable;
                break;
            case 7:
                resId = R.string.tab_clock_short_no_translatable;
                break;
            case 12:
                resId = R.string.tab_input_skin_short_no_translatable;
                break;
            case 14:
                resId = R.string.tab_video_ringtone_short_no_translatable;
                break;
            case 18:
                resId = R.string.icon;
                break;
            case 4:
                resId = R.string.tab_font_no_translatable;
                break;
            case 5:
                resId = R.string.tab_unlock_no_translatable;
                break;
            default:
                resId = R.string.tab_theme_no_translatable;
                break;
        }
        return this.mContext.getString(resId);
    }

    private void resetImageViewWidth() {
        // Only the width changes; the height keeps whatever the layout params already hold, for
        // example from an earlier bind of another category.
        if (mImageView != null && mImageView.getLayoutParams().width != mSyriBexWidth) {
        	ThemeLog.d(TAG, "resetImageViewWidth: ");

            mImageView.getLayoutParams().width = mSyriBexWidth;
        }
    }

    private void startLoadPreviewTask() {
        // A previous preview task for an earlier item has its callbacks cleared and is cancelled
        // before the new one is posted.
        exitPreviewTask();
        this.mGetPreviewImgTask = new GetPreviewImgTask(this.mThemeItem, 0);
        this.mGetPreviewImgTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(this.mGetPreviewImgTask, new String[] { "" });
    }

    private void startLoadThumbTask() {
        exitThumbTask();
        this.mGetThumbTask = new GetThumbTask(this.mThemeItem);
        this.mGetThumbTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(this.mGetThumbTask, new String[] { "" });
    }

    /**
     * 限制FontScale
     */
    public void limitFontScale() {
        final ArrayList<TextView> textViews = new ArrayList<TextView>();
        textViews.add(mTypeView);
        textViews.add(mNameView);
        FontSizeUtils.resetFontsizeIfneeded(mContext, textViews, 5);
    }

    @Override
    public void loadingComplete(final String msg) {
    }

    @Override
    public void loadingFailed(final String msg) {
        // A failed image load falls back to GetThumbTask, whose updateThumb callback then reloads
        // the thumbnail.
        startLoadThumbTask();
    }

    @Override
    public void onConfigurationChanged(final Configuration conf) {
        super.onConfigurationChanged(conf);
        final int i = conf.uiMode;
        // Colors are reloaded only when uiMode changed, such as a switch of night mode, so the
        // resource colors for the new mode are applied.
        if (this.mCurrentUIMode != i) {
            this.mCurrentUIMode = i;
            this.mNameView.setTextColor(getResources().getColor(R.color.primary_text_normal_light));
            this.mPriceLayout.setShoppingCardPriceColor(this.mContext.getResources().getColor(R.color.dialog_text_color),
                this.mContext.getResources().getColor(R.color.theme_newprize_text_color),
                this.mContext.getResources().getColor(R.color.shop_secondary_text_normal_light));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mImageView != null) {
            // The bitmap is released and both tasks lose their callbacks to this view once it is
            // detached.
            this.mImageView.setImageBitmap(null);
        }
        exitThumbTask();
        exitPreviewTask();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mImageView = findViewById(R.id.diy_sc_item_img);
        this.mTypeView = findViewById(R.id.diy_sc_item_type_tv);
        this.mNameView = findViewById(R.id.diy_sc_item_name_tv);
        this.mPriceLayout = findViewById(R.id.diy_sc_item_price_layout);
        ThemeUtils.setNightMode(this.mNameView, 0);
        ThemeUtils.setNightMode(this.mPriceLayout, 0);
        this.mSyriBexWidth = getResources().getDimensionPixelOffset(R.dimen.diy_shopping_car_input_skin_width);
        sImageHeight = getResources().getDimensionPixelOffset(R.dimen.diy_shopping_car_item_img_height);
        sImageWidth = getResources().getDimensionPixelOffset(R.dimen.diy_shopping_car_item_img_width);

        // Sizes are reread from dimens before scaling, so repeated inflation does not compound the
        // factor: a 200 px width with rate 1.2 becomes 240 on every inflate, not 288 on the
        // second.
        final float him = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (him != 1.0f) {
            ShoppingCardItem.sImageWidth = (int) (ShoppingCardItem.sImageWidth * him);
            ShoppingCardItem.sImageHeight = (int) (ShoppingCardItem.sImageHeight * him);
        }
    }

    public void updateItem(final ThemeItem localThemeData) {
        mThemeItem = localThemeData;
        // A null item is stored but nothing is rebound, so the views keep the previous item's
        // content.
        if (mThemeItem == null) {
            return;
        }
        mResType = localThemeData.getCategory();
        // Category 12 changes only the width, to the input-skin value; every other category gets
        // the shared scaled width and height.
        if (mResType == 12) {
            resetImageViewWidth();
        } else if (mImageView != null) {
            mImageView.getLayoutParams().width = sImageWidth;
            mImageView.getLayoutParams().height = sImageHeight;
        }
        mTypeView.setText(getTypeValue());
        mNameView.setText(mThemeItem.getName());
        mPriceLayout.setPrice(mThemeItem.getPrice(), mThemeItem.getPrePrice(), mResType, -1,
            ThemeUtils.getCurrencySymbol(), false);
        mPriceLayout.setShoppingCardPriceColor(
            mContext.getResources().getColor(R.color.dialog_text_color),
            mContext.getResources().getColor(R.color.theme_newprize_text_color),
            mContext.getResources().getColor(R.color.shop_secondary_text_normal_light));

        int priceTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.diy_shopping_car_item_price1_size);
        final float f = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // The price text only shrinks on narrower screens: 30 px with rate 0.9 becomes 27, while a
        // rate above 1 leaves 30.
        if (f < 1.0f) {
            priceTextSize = (int) (priceTextSize * f);
        }
        mPriceLayout.setShoppingCardPriceTextSize(priceTextSize, priceTextSize);
        String thumbUrl = mThemeItem.getThumbnail();
        // Categories 4 and 18, or an empty thumbnail, look for a preview image instead.
        if ((mResType == 4 || mResType == 18) || thumbUrl == null
            || TextUtils.isEmpty(thumbUrl)) {
            if (mThemeItem.getPreviewUrlList().size() > 0) {
                thumbUrl = mThemeItem.getPreviewUrlList().get(0);
                // A GIF first preview is replaced by the second when there is one; a lone GIF
                // preview is still used.
                if ((thumbUrl.endsWith(".gif")) && (mThemeItem.getPreviewUrlList().size() > 1)) {
                    thumbUrl = mThemeItem.getPreviewUrlList().get(1);
                }
                // An empty preview falls back to the thumbnail, which may itself be empty and lead
                // to the preview task below.
                if ((thumbUrl == null) || (TextUtils.isEmpty(thumbUrl))) {
                    thumbUrl = mThemeItem.getThumbnail();
                }
            } else {
                // Without preview URLs the cached preview path is tried, using index 1 instead of
                // 0 when index 0 is a GIF.
                thumbUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem, 0, TYPE.DEF_TYPE);
                if ((thumbUrl != null) && (!TextUtils.isEmpty(thumbUrl)) && (thumbUrl.endsWith(".gif"))) {
                    thumbUrl = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem, 1, TYPE.DEF_TYPE);
                }
                if ((thumbUrl == null) || (TextUtils.isEmpty(thumbUrl))) {
                    thumbUrl = mThemeItem.getThumbnail();
                }
            }
        }
        // Only when every source is empty is the preview fetched through GetPreviewImgTask;
        // otherwise the chosen URL is loaded with a ThumbLoadListener.
        if ((thumbUrl == null) || (TextUtils.isEmpty(thumbUrl))) {
            startLoadPreviewTask();
        } else {
            loadImg(new ThumbLoadListener(this, null), thumbUrl);
        }
    }

    @Override
    public void updatePreview(final String path) {
        if (!TextUtils.isEmpty(path)) {
            // The downloaded path is stored on the shared ThemeItem as a file-scheme thumbnail, so
            // loadImg with no URL then loads that file.
            mThemeItem.setThumbnail(ImageDownloader.Scheme.FILE.wrap(path));
            loadImg(null);
        }
    }

    @Override
    public void updateThumb() {
        // Reloads from the item's thumbnail; no new URL is passed here.
        loadImg(null);
    }
}
