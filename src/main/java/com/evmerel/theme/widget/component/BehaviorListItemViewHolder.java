/*
 * Binds one theme item to a list cell: a rounded preview image, a title, a download flag, an
 * optional progress bar, an optional applied checkmark and a spoken accessibility description.
 * updateItem(pos, object) records the position and passes a ThemeItem to updateLayout.
 * updateLayout loads the preview and flag, then calls updateDownloadingProgress, which also
 * rebuilds the description, and then updateApplyState. The progress bar and checkmark are created
 * in code and added to or removed from the cell on each bind. Clicks report the stored position to
 * the callback, and after registerEventBus an orientation change on the inner fold screen rebinds
 * the last item.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LocalReferralStreamEventMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.evmerel.theme.widget.DownloadProgressBar;
import com.bumptech.glide.Priority;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.torviria.widget.selection.VCheckBox;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.fold.FoldScreenUtils;

import app.task.FontSizeUtils;

import image.ImageClickListener;

import layout.cache.AsyncInflateManager;
import layout.cache.ViewCacheManager;

import wallpaper2.WallpaperHelper;

import org.greenrobot.eventbus.ThreadMode;

public class BehaviorListItemViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener{
    private static final String TAG = "BehaviorListItemViewHolder";
    private ImageClickListener mCallback;

    private boolean mFromSetting;
    private View mView;
    private ImageView mPreviewImg;
    private TextView mNameView;
    private ImageView mFlagView;
    /**
     * These hold the list length and position that TalkBack reads as mPos + 1 and mSizes. With the
     * defaults -1 and 0 it reads 0 and 0, so setListItemSize and updateItem(pos, ...) set them
     * before binding for a correct reading.
     */
    private int mSizes = 0;
    private int mPos = -1;

    /**
     * This value is shared by every holder. Once any holder is built on an overseas build, the
     * ratio becomes 2.04 for all later cells. The proportion is therefore 1/1.94 (about 0.515) by
     * default and 1/2.04 (about 0.490) overseas.
     */
    private static float mBehaviorRatioValue = 1.94f;
    private DownloadProgressBar mDownloadingProgress;
    private VCheckBox mItemApplyView;
    private ThemeItem mThemeItem;
    public BehaviorListItemViewHolder(View itemView, boolean mFromSetting) {
        super(itemView);
        if(itemView != null) {
            this.mView = itemView;
            this.mPreviewImg = itemView.findViewById(R.id.item_preview);
            this.mFlagView = itemView.findViewById(R.id.apply_flag);
            this.mNameView = itemView.findViewById(R.id.item_title);
            mView.setOnClickListener(this);
            this.mFromSetting = mFromSetting;

            if (ThemeUtils.isOverseas()) {
                mBehaviorRatioValue = 2.04f;
            }
            // Only an AnimRelativeLayout root gets the fixed proportion, and requestLayout makes
            // the new size take effect on the next layout pass.
            if (mView instanceof AnimRelativeLayout) {
                AnimRelativeLayout arl = (AnimRelativeLayout) mView;
                arl.setOpenProportion(true);
                arl.setProportionSize(1f / mBehaviorRatioValue);
                mView.requestLayout();
            }
        }
    }

    public void updateItem(int pos,Object object) {
        this.mPos = pos;
        updateItem(object);
    }

    public void updateItem(Object object) {
        if (object instanceof ThemeItem) {
            updateLayout((ThemeItem) object);
        }
    }

    private int getSvgResId() {
        // The ROM 15 check comes first, so an overseas device on that version still gets the new
        // large icon.
        if (OsVersionUtils.isSystemRom15Version()) {
            return R.drawable.label_res_download_big_new;
        } else if (DeviceTypeUtils.isOverseas()) {
            return R.drawable.label_res_download;
        } else {
            return R.drawable.label_res_download_big;
        }
    }

    public void updateLayout(ThemeItem item) {
        mThemeItem = item;
        if (mPreviewImg != null) {
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = mPreviewImg;
            imageLoadInfo.url = item.getThumbnail();
            imageLoadInfo.diskcache = true;
            imageLoadInfo.cache = true;
            imageLoadInfo.priority = Priority.HIGH;
            imageLoadInfo.resType = item.getCategory();
            ImageLoadUtils.displayAggregationWallpaper(imageLoadInfo, item, null);

            // Category 13 uses the margin_16 base with style 101, and every other category uses
            // the margin_10 base with style 100; both go through the icon manager's fillet
            // calculation to give the corner radius.
            int radius = item.getCategory() == 13
                    ? ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16),
                    101)
                    : ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10),
                    100);
            // item_preview must be a ShapeableImageView, or this cast throws.
            ShapeableImageView shapeableImageView = ((ShapeableImageView)imageLoadInfo.imageView);
            ShapeAppearanceModel shapeAppearanceModel =
                    new ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, radius).build();
            if (shapeableImageView != null) {
                shapeableImageView.setShapeAppearanceModel(shapeAppearanceModel);
            }
        }
        if (mNameView != null) {
            mNameView.setText(WallpaperHelper.getDisplayName(mThemeItem));
        }
        if (mFlagView != null) {
            Context context = mFlagView.getContext();
            // Color priority is: a Material You dynamic color on overseas builds when it is
            // enabled, else the black-and-white night color, else the system color, whose fallback
            // depends on whether the cell is shown from settings.
            int color = ThemeIconUtils.getOS4SysColor(2, 1,
                    context.getColor(mFromSetting ? R.color.color_main_flip : R.color.theme_color));
            if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
                color = context.getColor(R.color.material_dynamic_color_p40);
            }else if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                color = context.getColor(R.color.theme_color_black_and_white_night_mode);
            }
            // The download flag only marks items that are neither downloaded, downloading nor
            // built in.
            if(item.getFlagDownload() || item.getFlagDownloading() || item.getIsInnerRes()) {
                mFlagView.setVisibility(View.GONE);
            }else {
                mFlagView.setVisibility(View.VISIBLE);
                updateFlagViewLayout(context, color);
            }
            // Mirrors the icon horizontally for right-to-left layouts.
            if(context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL){
                mFlagView.setScaleX(-1f);
            }
        }

        // Progress is updated before the apply state. That step also rebuilds the accessibility
        // description, so the description reflects this item's current download state and usage.
        updateDownloadingProgress(mThemeItem);
        updateApplyState(mThemeItem);
    }

    public void updateApplyState(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof ThemeItem) {
            updateItemApplyView(((ThemeItem) object).getUsage());
        }
    }

    public void updateDownloadState(Object object) {
    }

    public static View inflateHolderView(ViewGroup parent, int viewType, int resId, ViewCacheManager resViewCacheManager) {
        View itemLayoutView = null;
        int layoutId = R.layout.behavior_list_item;
        // When fluency mode is on, a pre-inflated layout is first requested from
        // AsyncInflateManager. If none comes back, the layout is inflated synchronously with no
        // parent, so the root's XML layout params are not applied.
        if (ThemeUtils.needImproveFluency()) {
            AsyncInflateManager.ContextInflateState inflater = AsyncInflateManager.getInstance(parent.getContext());
            itemLayoutView = inflater.waitInflate(parent.getContext(), layoutId, 0, -1);
        }

        if (itemLayoutView == null) {
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        }

        return itemLayoutView;
    }

    private void initDownloadingProgress(ThemeItem item) {
        // Any previous bar is removed and a fresh one is added on every call, so the cell never
        // holds two bars.
        if (mDownloadingProgress != null) {
            ((ViewGroup)mView).removeView(mDownloadingProgress);
        }
        mDownloadingProgress = new DownloadProgressBar(mView.getContext());
        mDownloadingProgress.setListType(5);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bar is laid over the preview, sharing its left, top and bottom edges.
        rl.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_preview);
        rl.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_preview);
        rl.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
        rl.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
        ((ViewGroup)mView).addView(mDownloadingProgress, rl);
    }


    private void initItemApplyView() {
        if (mItemApplyView != null) {
            ((ViewGroup)mView).removeView(mItemApplyView);
        }
        Context context = mView.getContext();
        mItemApplyView = new VCheckBox(context,null);
        mItemApplyView.changeCheckBoxType(3);
        // The checkmark is always checked and is neither clickable nor focusable, so it only marks
        // the applied item and taps go to the cell.
        mItemApplyView.setChecked(true);
        mItemApplyView.setClickable(false);
        mItemApplyView.setFocusable(false);
        mItemApplyView.setCheckBackgroundAndFrameColor(context.getColor(mFromSetting ? R.color.color_main_flip : R.color.theme_color), context.getColor(R.color.white));
        FontSizeUtils.resetFontsizeIfneeded(context, mItemApplyView, 3);
        // Only older non-overseas systems get the app's own check drawable. If loading it fails,
        // the error is logged and the default drawable is kept.
        if (OsVersionUtils.isSystemRom130Version() || DeviceTypeUtils.isOverseas()) {
            //sdk本身就支持
        } else {
            try {
                Drawable drawable = ThemeApp.getInstance().getDrawable(R.drawable.ic_flag_using_wallpaper);
                mItemApplyView.setVButtonDrawable(drawable);//适配未支持os旧机器
            } catch (Exception e) {
                ThemeLog.e(TAG, "initItemApplyView err :", e);
            }
        }

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
        rl.addRule(RelativeLayout.ALIGN_END, R.id.item_preview);
        // The margin is the dimension scaled by the density match factor. It is applied to the
        // left, right and bottom, not the top.
        int apply_padding = (int) (DensityUtil.getMatchDensityValue() * context.getResources().getDimensionPixelOffset(R.dimen.behavior_item_apply_padding));
        rl.setMargins(apply_padding, 0, apply_padding, apply_padding);
        ((ViewGroup)mView).addView(mItemApplyView, rl);
    }

    private void updateDownloadingProgress(ThemeItem item) {
        if (!item.getFlagDownloading()) {
            if (mDownloadingProgress != null) {
                ((ViewGroup)mView).removeView(mDownloadingProgress);
            }
        } else {
            int progress = item.getDownloadingProgress();
            int progress1 = 0;
            // The bar's own progress is read only on foldable devices with a nonzero item
            // progress. It must be read before initDownloadingProgress replaces the bar.
            if (mDownloadingProgress != null && progress != 0 && CommonUtils2.getInstance().isFold()) {
                progress1 = mDownloadingProgress.getProgress();
            }
            ThemeLog.d(TAG, "behavior item resId = " + item.getResId() + " ,item progress = " + progress + " ,widget progress = " + progress1);
            String pauseHint = item.getExtraParams("downloadPauseHint");
            initDownloadingProgress(item);

            // Hint precedence is: waiting for WLAN first, then a paused download (state 1) that
            // has a stored pause hint, else plain progress.
            if (DownloadUtils.isDownloadWaitingWlan(item)) {
                String tips = DownloadUtils.getWaitingHintText(mView.getContext(), item);
                tips = CommonUtils2.checkWlanString(tips);
                mDownloadingProgress.setProgress(progress, tips);
            } else if (item.getDownloadState() == 1
                    && !TextUtils.isEmpty(pauseHint)) {
                mDownloadingProgress.setProgress(progress, pauseHint);
            } else {
                // Taking the larger value keeps the bar from going backwards on foldables; for
                // example, item progress 40 and bar progress 55 show 55.
                mDownloadingProgress.setProgress(Math.max(progress, progress1), "");
            }
        }
        adapterLocalTalkBack(item);
    }

    private void updateFlagViewLayout(Context context, int tColor) {
        // In settings on ROM 15, the flag becomes a 20dp square at the preview's bottom-end corner
        // with 9dp margins and uses a settings-specific icon.
        if (mFromSetting && OsVersionUtils.isSystemRom15Version()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            int size = DensityUtil.dp2px(20f);
            int margin = DensityUtil.dp2px(9f);
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.item_preview);
            layoutParams.setMarginsRelative(0, 0, margin, margin);
            mFlagView.setLayoutParams(layoutParams);
            // Only the path named official_path in the vector is recolored.
            VectorDrawableUtils.updatePathFillColor(context, mFlagView, R.drawable.ic_flag_download_fall_cute_setting, "official_path", tColor);
        } else {
            VectorDrawableUtils.updatePathFillColor(context, mFlagView, getSvgResId(), "official_path", tColor);
        }
    }

    private void updateItemApplyView(boolean isUse) {
        if (!isUse) {
            if (mItemApplyView != null) {
                ((ViewGroup)mView).removeView(mItemApplyView);
            }
        } else {
            // In settings on ROM 15, no checkmark is added for a used item.
            if (mFromSetting && OsVersionUtils.isSystemRom15Version()) {
                return;
            }
            initItemApplyView();
        }
    }

    public void adapterLocalTalkBack(ThemeItem item) {
        if (item == null) {
            return;
        }
        // This requires a non-null mPreviewImg, whose context is used for the strings.
        Context context = mPreviewImg.getContext();
        StringBuilder action = new StringBuilder();
        // The description starts with category, name and the count string. For example, mPos 2 and
        // mSizes 10 pass 3 and 10 to it. The downloading text and percent are added only when
        // progress is above 0, and the applied text only when the item is in use.
        action.append(AccessibilityUtils2.getCategoryDesc(item.getCategory()))
                .append(AccessibilityUtils2.separator)
                .append(item.getName())
                .append(AccessibilityUtils2.separator)
                .append(ThemeApp.getInstance().getResources().getString(R.string.speech_pop_window_count, mPos + 1, mSizes));
        if (item.getFlagDownloading() && item.getDownloadingProgress() > 0) {
            action.append(AccessibilityUtils2.separator);
            LogHelper.appendStringResource(context, R.string.description_text_downloading, action, AccessibilityUtils2.separator);
            action.append(context.getString(R.string.speech_text_res_list_downloading_text, item.getDownloadingProgress()));
        }
        if (item.getUsage()) {
            action.append(AccessibilityUtils2.separator);
            action.append(context.getString(R.string.toast_apply_success_new));
        }
        mView.setContentDescription(action);
        // The cell's click action is announced with the activate label.
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(mView, "",
                context.getString(R.string.speech_text_activate));
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            // Only the position is reported; the other two arguments are always 0.
            mCallback.onImageClick(mPos, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecyclerViewMarginChanged(LocalReferralStreamEventMessage event) {
        // Rebinds only for an orientation change while the new fold UI is on the inner screen and
        // an item has already been bound.
        if (event.isOrientationChanged() && FoldScreenUtils.newUiEnabled && FoldScreenUtils.isInnerScreen()
         && mThemeItem != null) {
            updateLayout(mThemeItem);
        }
    }

    public void registerEventBus() {
        // Registration is checked first, so repeated calls never register twice. The subscriber
        // method receives nothing until this has run.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    public void setListItemSize(int sizes) {
        this.mSizes = sizes;
    }

    public void setOnClickCallback(ImageClickListener callback) {
        this.mCallback = callback;
    }

    public void unregisterEventBus() {
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }
}
