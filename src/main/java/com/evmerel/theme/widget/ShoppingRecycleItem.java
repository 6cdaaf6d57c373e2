/*
 * Shows one purchasable resource as a list row with a type label, name, price block and rounded
 * image. updateItem fills the row and needs the child views bound in onFinishInflate first. The
 * image is loaded through ImageLoadUtils with a listener that reports back here. If that load
 * fails, a GetThumbTask is posted. For category 4 items that have no preview URL, a
 * GetPreviewImgTask is posted instead. Both task callbacks reload the image. Detaching clears the
 * bitmap and cancels any pending task.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;

import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;

import app.price.MathUtils;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ImageLoadCallback2;
import app.util.TaskExecutor;
import app.util.LogUtils2;

public class ShoppingRecycleItem extends RelativeLayout implements GetThumbTask.Callbacks, GetPreviewImgTask.Callbacks, ImageLoadCallback2 {

    private static final String TAG = "ShoppingRecycleItem";
    private Context mContext = null;
    private FilterImageView mImageView = null;
    private AppCompatTextView mTypeView = null;
    private AppCompatTextView mNameView = null;
    private PriceLayout mPriceLayout = null;
    /**
     * Category of the current item. It stays 1 until updateItem sets it, and it selects the image
     * source and the price layout mode.
     */
    private int mResType = 1;

    private ThemeItem mThemeItem = null;

    /**
     * At most one task of each kind is kept; starting a new one cancels the previous one first.
     */
    private GetThumbTask mGetThumbTask = null;
    private GetPreviewImgTask mGetPreviewImgTask = null;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (FilterImageView) findViewById(R.id.banner_image);
        mTypeView = (AppCompatTextView) findViewById(R.id.item_type);
        mNameView = (AppCompatTextView) findViewById(R.id.item_name);
        mPriceLayout= (PriceLayout) findViewById(R.id.layout_price);
    }

    public ShoppingRecycleItem(Context context) {
        this(context, null);
    }

    public ShoppingRecycleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * A null item is stored but nothing is redrawn, so the row keeps its previous content.
     */
    public void updateItem(ThemeItem item, boolean isColorful) {
        mThemeItem = item;
        if (mThemeItem == null) {
            return;
        }
        LogUtils2.d(TAG, "updateItem: mThemeItem = " + mThemeItem);
        mResType = item.getCategory();
        mTypeView.setText(getTypeValue());
        mNameView.setText(mThemeItem.getName());
        // Stored prices are divided by 1,000,000; for example, a stored 1990000 becomes 1.99. The
        // product id passed on is always -1.
        float finalPrice = MathUtils.bigDecimalDivide(mThemeItem.getGooglePrice(), 1000000f);
        float oiginPrice = MathUtils.bigDecimalDivide(mThemeItem.getGooglePrePrice(), 1000000f);
        int productId = -1;
        mPriceLayout.setPrice(String.valueOf(finalPrice), String.valueOf(oiginPrice), mResType, productId, item.getLocalSymbol(), item);

        // Colorful mode uses the theme's colorPrimary for the price, or 0 if the attribute is
        // missing, and the surface-primary color for text. Otherwise fixed color resources are
        // used.
        if (isColorful) {
            mTypeView.setTextColor(ContextCompat.getColor(mContext, R.color.material_you_dialog_color_surface_primary));
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.material_you_dialog_color_surface_primary));
            mPriceLayout.setShoppingCardPriceColor(MaterialColors.getColor(mContext, android.R.attr.colorPrimary, 0),
                    MaterialColors.getColor(mContext, android.R.attr.colorPrimary, 0),
                    ContextCompat.getColor(mContext, R.color.material_you_dialog_color_surface_primary));
        } else {
            mTypeView.setTextColor(ContextCompat.getColor(mContext, R.color.buy_dialog_primary_text_color));
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.buy_dialog_primary_text_color));
            mPriceLayout.setShoppingCardPriceColor(ContextCompat.getColor(mContext, R.color.libBlueColor),
                    ContextCompat.getColor(mContext, R.color.libBlueColor),
                    ContextCompat.getColor(mContext, R.color.buy_dialog_primary_text_color));
        }

        // For category 4 the image source is the detail URL list that ThemeUtils builds for the
        // resource id. If that list is empty, the item's own preview list is used. Only the first
        // URL is loaded. If neither list has an entry, a preview task is started.
        if (mResType == 4) {
            ArrayList<String> panoramaList = ThemeUtils.getDetailImgUrl(mContext, mResType, mThemeItem.getResId());
            if (panoramaList.size() == 0) {
                panoramaList = mThemeItem.getPreviewUrlList();
            }
            if (panoramaList != null && panoramaList.size() > 0) {
                loadImg(new ThumbLoadListener(this, null), panoramaList.get(0));
            } else {
                startLoadPreviewTask();
            }
        } else {
            // All other categories load the item's thumbnail.
            loadImg(new ThumbLoadListener(this, null));
        }
    }

    /**
     * Picks the label string by category: 4, 5 and any other value each map to their own fixed
     * string resource.
     */
    private String getTypeValue() {
        int category = mThemeItem.getCategory();
        // 按资源类别选择类型文案
        int typeResId;
        if (category == 4) {
            typeResId = 2131690570;
        } else if (category == 5) {
            typeResId = 2131690575;
        } else {
            typeResId = 2131690574;
        }
        return mContext.getString(typeResId);
    }

    /**
     * Passing an empty URL makes the other overload fall back to the item's thumbnail.
     */
    private void loadImg(ThumbLoadListener previewLoadedListener) {
        loadImg(previewLoadedListener, "");
    }

    private void loadImg(ThumbLoadListener previewLoadedListener, String url) {
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.imageView = mImageView;
        // A null or empty url means the current thumbnail is used; updatePreview may have replaced
        // that thumbnail with a local file.
        info.url = TextUtils.isEmpty(url) ? mThemeItem.getThumbnail() : url;
        info.dio_type = ImageLoadUtils.DIO_TYPE.DIY_ITEM_ROUND;
        info.listener = previewLoadedListener;
        info.pkgId = mThemeItem.getPackageId();
        ImageLoadUtils.loadImg(info, 10);
    }

    @Override
    public void loadingComplete(String url) {
    }

    /**
     * A failed load starts the background thumb task, and its updateThumb callback retries the
     * load.
     */
    @Override
    public void loadingFailed(String url) {
        startLoadThumbTask();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping the bitmap and cancelling the tasks keeps a removed row from holding images or
        // receiving task results.
        if (mImageView != null) {
            mImageView.setImageBitmap(null);
        }
        exitThumbTask();
        exitPreviewTask();
    }

    private void startLoadThumbTask() {
        // Any earlier task is cancelled before a new one is posted, so only the latest task can
        // call back.
        exitThumbTask();
        mGetThumbTask = new GetThumbTask(mThemeItem);
        mGetThumbTask.setCallBacks(this);
        TaskExecutor.getInstance().postTask(mGetThumbTask, new String[]{""});
    }

    private void exitThumbTask() {
        if (mGetThumbTask != null) {
            // Callbacks are cleared before cancelling, so a task that completes anyway cannot call
            // into this view.
            mGetThumbTask.setCallBacks(null);
            if (!mGetThumbTask.isCancelled()) {
                mGetThumbTask.cancel(true);
            }
        }
    }

    private void startLoadPreviewTask() {
        exitPreviewTask();
        mGetPreviewImgTask = new GetPreviewImgTask(mThemeItem, 0);
        mGetPreviewImgTask.setCallBacks(this);
        TaskExecutor.getInstance().postTask(mGetPreviewImgTask, new String[]{""});
    }

    private void exitPreviewTask() {
        if (mGetPreviewImgTask != null) {
            mGetPreviewImgTask.setCallBacks(null);
            if (!mGetPreviewImgTask.isCancelled()) {
                mGetPreviewImgTask.cancel(true);
            }
        }
    }

    @Override
    public void updatePreview(String path) {
        // An empty path means no preview was produced, and the row keeps its current image.
        // Otherwise the path is stored as a file-scheme thumbnail and loaded with no listener, so
        // a second failure does not post another task.
        if (!TextUtils.isEmpty(path)) {
            mThemeItem.setThumbnail(ImageDownloader.Scheme.FILE.wrap(path));
            loadImg(null);
        }
    }

    @Override
    public void updateThumb() {
        // Loads with no listener, so a further failure cannot lead back into startLoadThumbTask.
        loadImg(null);
    }

    /**
     * Recolors a row that is already bound, for a theme change, without reloading the image or the
     * price values. In non-colorful mode the secondary price color is the content text color,
     * whereas updateItem uses the primary text color.
     */
    public void updateDiyShoppingDialogMaterial(boolean isColorful) {
        if(isColorful){
            mTypeView.setTextColor(ContextCompat.getColor(mContext, R.color.material_you_dialog_color_surface_primary));
            mNameView.setTextColor(ContextCompat.getColor(mContext,R.color.material_you_dialog_color_surface_primary));
            mPriceLayout.updatePriceColor(MaterialColors.getColor(mContext, android.R.attr.colorPrimary, 0),ContextCompat.getColor(mContext,R.color.material_you_dialog_color_surface_primary));
        }else {
            mTypeView.setTextColor(ContextCompat.getColor(mContext, R.color.buy_dialog_primary_text_color));
            mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.buy_dialog_primary_text_color));
            mPriceLayout.updatePriceColor(ContextCompat.getColor(mContext, R.color.libBlueColor),ContextCompat.getColor(mContext, R.color.buy_dialog_content_text_color));
        }
    }
}
