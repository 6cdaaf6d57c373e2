/*
 * Binds one RecyclerView row of a DIY picker to a ThemeItem and shows a thumbnail, a font preview,
 * a corner mark and a selection indicator. updateView stores the callback, the item, the adapter,
 * the show type and a task map shared with the adapter, then finds the child views, sizes them,
 * loads the image and sets the selection state. Thumbnails come from a bundled asset, an inner
 * wallpaper file or drawable, or a GetDiyThumbTask that calls back into updateDiyThumb and then
 * loadImg. A tap plays a scale animation and reports the click when the animation starts.
 * viewHolderRecycler cancels the animation, the image load and this item's task.
 */
package com.evmerel.theme.diy.widget;

import app.format.ColorUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.DiyShowAdapter;
import com.evmerel.theme.diy.R;
import com.evmerel.theme.diy.task.GetDiyThumbTask;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.ImageView2;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.VCheckBox;

import java.io.File;
import java.util.HashMap;

import wallpaper2.InnerWallpapers;

public class DiyResourceViewHolder extends RecyclerView.ViewHolder implements GetDiyThumbTask.Callbacks,
        ImageLoadCallback2 {
    private static final String TAG = DiyResourceViewHolder.class.getSimpleName();

    /**
     * Set only when the item view is a RelativeLayout; updateView calls findViewById on it without
     * a null check.
     */
    private RelativeLayout mResourceItemView = null;

    /**
     * Looked up in initSelectView and resized in adapterImgParams to the same scaled size as the
     * thumbnail.
     */
    private RelativeLayout mMaskRl = null;

    private Space mSpace = null;

    private View mRootView = null;
    private FilterImageView mImageView = null;

    /**
     * Holds the text-based font preview, shown instead of mImageView for overseas inner font
     * items.
     */
    private RelativeLayout mPreviewLayout = null;
    private TextView mFontType = null;
    private TextView mSystemFontFirstHalfOfCapital = null;
    private TextView mSystemFontLowerCaseFirstHalf = null;
    private TextView mSystemFontNumber = null;

    /**
     * Kept so a later tap or viewHolderRecycler can cancel an animation that is still running.
     */
    private AnimatorSet mSelectedAnimatorSet = null;
    /**
     * Only one of mSelectedView and mSelectedViewEx is looked up, chosen by
     * DeviceTypeUtils.isOverseas(); getSelectedView makes the same choice.
     */
    private VCheckBox mSelectedView = null;
    private ImageView2 mSelectedViewEx = null;

    private ThemeItem mThemeItem = null;
    /**
     * Supplied by the adapter on every bind and shared by all rows, keyed by resource id; this
     * holder cancels and removes only its own item's entry.
     */
    private HashMap<String, GetDiyThumbTask> mTaskMap = null;
    private DiyShowAdapter mShowAdapter = null;
    /**
     * Stays -1 until the first bind; it picks the description string, the asset image for category
     * 105 and which part of the DIY item is compared for selection.
     */
    private int mCurShowType = -1;
    private Context mContext;
    private DiyShowUtils.ItemClickCallback mCallback = null;

    public DiyResourceViewHolder(View itemView) {
        super(itemView);

        View itemLayout = itemView;

        if (itemLayout != null && itemLayout instanceof RelativeLayout) {
            mResourceItemView = (RelativeLayout) itemLayout;
        }
        mContext = itemLayout.getContext();
    }

    /**
     * Scales each child from dimen values by a density rate, with 0.8 applied again when
     * DiyUtils.isReduceSize() is true; only views already found by updateView are touched.
     */
    private void adapterImgParams() {
        if (mImageView != null) {
            float imgSizeRate = DensityUtil.getMatchDensityValue(mImageView.getContext());
            ThemeLog.d(TAG, "adapterImgParams: widthRate = " + imgSizeRate);

            if (DiyUtils.isReduceSize()) {
                imgSizeRate = imgSizeRate * 0.8f;
            }

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            // For example, a rate of 1.0 reduced to 0.8 and a content width dimen of 100px gives a
            // width of 80px.
            rlp.width = (int) (imgSizeRate * mContext.getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_content_width));
            rlp.height = (int) (imgSizeRate * mContext.getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_height));
            mImageView.setLayoutParams(rlp);
        }

        if (mPreviewLayout != null) {
            // The preview layout uses the screen width rate from ScreenUtils and never gets the
            // 0.8 reduction.
            float imgSizeRate = ScreenUtils.getWidthDpChangeRate(mPreviewLayout.getContext());
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mPreviewLayout.getLayoutParams();
            rlp.width = (int) (imgSizeRate * ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_content_width));
            rlp.height = (int) (imgSizeRate * ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_height));
            mPreviewLayout.setLayoutParams(rlp);
        }

        if (mMaskRl != null) {
            float imgSizeRate = DensityUtil.getMatchDensityValue(mMaskRl.getContext());
            if (DiyUtils.isReduceSize()) {
                imgSizeRate = imgSizeRate * 0.8f;
            }
            VViewUtils.setHeight(mMaskRl, (int) (imgSizeRate * mContext.getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_height)));
            VViewUtils.setWidth(mMaskRl, (int) (imgSizeRate * mContext.getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_content_width)));
        }
        // The spacer takes its width from the item margin dimen and is not reduced.
        if (mSpace != null) {
            float imgSizeRate = DensityUtil.getMatchDensityValue(mSpace.getContext());
            VViewUtils.setHeight(mSpace, (int) (imgSizeRate * mContext.getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_height)));
            VViewUtils.setWidth(mSpace, (int) (imgSizeRate * mContext.getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_margin)));
        }
    }

    /**
     * Maps show types 10 to 14 to string resources and returns "" for any other type; it reads
     * mImageView's context, so it needs a bound image view.
     */
    public String getDescriptionByShowType(int showType) {
        String des = "";
        switch (showType) {
            case 10:
                des = mImageView.getContext().getResources().getString(R.string.tab_unlock);
                break;
            case 11:
                des = mImageView.getContext().getResources().getString(R.string.set_wallpaper);
                break;
            case 12:
                des = mImageView.getContext().getResources().getString(R.string.diy_content_icons);
                break;
            case 13:
                des = mImageView.getContext().getResources().getString(R.string.diy_content_funtouch);
                break;
            case 14:
                des = mImageView.getContext().getResources().getString(R.string.tab_font);
                break;
            default:
                break;
        }
        return des;
    }

    public FilterImageView getPreviewImg() {
        return mImageView;
    }

    /**
     * Result of GetDiyThumbTask; the path is loaded into whatever image view this holder currently
     * binds.
     */
    @Override
    public void updateDiyThumb(String thumbPath) {
        loadImg(thumbPath);
    }

    /**
     * Clears the placeholder backgrounds of the row and the image once a thumbnail has loaded.
     */
    @Override
    public void loadingComplete(String imgUrl) {
        resetBackground();
    }

    /**
     * Only file URLs are handled: the scheme is cropped off and the local file is deleted. Empty
     * and non-file URLs are ignored, and errors are logged.
     */
    @Override
    public void loadingFailed(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(imgUrl);
            if (scheme == ImageDownloader.Scheme.FILE) {
                String filePath = ImageDownloader.Scheme.FILE.crop(imgUrl);
                try {
                    File file = new File(filePath);
                    file.delete();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "loadingFailed err :", e);
                }
            }
        }
    }

    public void resetBackground() {
        if (mResourceItemView != null) {
            mResourceItemView.setBackground(null);
        }
        if (mImageView != null) {
            mImageView.setBackground(null);
        }
    }

    /**
     * Category 105 items skip the task and load a bundled asset chosen by show type; any show type
     * other than 12 or 13 passes "" to loadImg. Other items need a non-empty resource id and a
     * task map, or nothing loads.
     */
    private void startLoadThumbTask(ThemeItem item) {
        if (item == null) return;
        if (item.getCategory() == 105) {
            String imgPath = "";
            if (mCurShowType == 12) {
                imgPath = "file:///android_asset/diy_icons.webp";
            } else if (mCurShowType == 13) {
                imgPath = "file:///android_asset/diy_system.png";
            }
            loadImg(imgPath);
            return;
        }
        String itemId = item.getResId();
        if (!TextUtils.isEmpty(itemId)) {
            if (null == mTaskMap) {
                return;
            }

            // An older task for the same id is cancelled and its callback released, so a stale
            // result cannot reach this holder.
            if (mTaskMap.containsKey(itemId)) {
                GetDiyThumbTask task = mTaskMap.get(itemId);
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                    task.realeaseCallBack();
                }
                mTaskMap.remove(itemId);
            }

            GetDiyThumbTask task = new GetDiyThumbTask(item, mCurShowType);
            task.setCallBacks(this);
            try {
                ThreadManager.getInstance().postTask(task, new String[]{""});
            } catch (Exception e) {
                ThemeLog.e(TAG, "startLoadThumbTask err :", e);
            }
            // The task is stored even when posting it threw, so the next bind or recycle can still
            // cancel and remove it.
            mTaskMap.put(itemId, task);
        }
    }

    /**
     * All arguments are stored before the null check, so binding a null item still replaces the
     * old state. Returns whether this row is the current selection. position is the fallback for
     * taps when the adapter position is unavailable.
     */
    public boolean updateView(DiyShowUtils.ItemClickCallback callback, ThemeItem item, HashMap<String, GetDiyThumbTask> taskMap,
                              DiyShowAdapter showAdapter, int showType, int notUsedPosition, final int position) {
        mCallback = callback;
        mThemeItem = item;
        mTaskMap = taskMap;
        mShowAdapter = showAdapter;
        mCurShowType = showType;
        if (item == null) {
            return false;
        }

        RelativeLayout markLayout = (RelativeLayout) mResourceItemView.findViewById(R.id.item_style);
        TextView markTv = (TextView) mResourceItemView.findViewById(R.id.item_style_text);
        // Corner radius for the mark, derived from the margin_10 dimen by the current icon style.
        int mipmapRadiusSize = ThemeAppIconManager.getInstance().getFilletByStyle(mContext, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);

        // Clears any drawable left from an earlier bind; the branches below set it again only when
        // a mark is shown.
        if (markLayout.getBackground() != null) {
            markLayout.setBackground(null);
        }
        ViewGroup.LayoutParams flp = markLayout.getLayoutParams();
        // Mark width is the max-width dimen times the density rate, times 0.8 more when reduced;
        // for example 60px at rate 1.0 gives 60px, or 48px when reduced.
        if (DiyUtils.isReduceSize()) {
            float expectedWidth = mContext.getResources().getDimensionPixelSize(R.dimen.diy_resource_item_style_maxwidth);
            float imgSizeRate = DensityUtil.getMatchDensityValue();
            flp.width = (int) (imgSizeRate * expectedWidth * 0.8f);
        } else {
            float expectedWidth = mContext.getResources().getDimensionPixelSize(R.dimen.diy_resource_item_style_maxwidth);
            float imgSizeRate = DensityUtil.getMatchDensityValue();
            flp.width = (int) (imgSizeRate * expectedWidth);
        }
        markLayout.setLayoutParams(flp);

        float padding = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10);
        // Horizontal padding comes from margin_10 and vertical padding from margin_5, each scaled
        // by the density rate.
        int paddingPx = (int) (padding * DensityUtil.getMatchDensityValue(mContext));
        float paddingV = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_5);
        int paddingPxV = (int) (paddingV * DensityUtil.getMatchDensityValue(mContext));
        VViewUtils.setPadding(markLayout, paddingPx, paddingPxV, paddingPx, paddingPxV);

        VRoundedCornerDrawable markDrawable = new VRoundedCornerDrawable();
        // The radius is applied only to the corners flagged true.
        markDrawable.setCornerRadii(mipmapRadiusSize, true, false, true, false);
        markDrawable.setG2RoundRect(true);
        markDrawable.setColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.diy_resource_corner_mark_bg_color));

        if (markTv != null) {
            if (DiyUtils.isReduceSize()) {
                markTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_10) * 0.8F);
            }

            // A "try" right shows the try-to-use mark; a category 5 item whose id matches
            // UNLOCK_ZALVIDOR_ID shows the flag text; every other item hides the mark.
            if (TextUtils.equals(mThemeItem.getRight(), "try")) {
                markLayout.setBackground(markDrawable);
                markTv.setText(ThemeApp.getInstance().getString(R.string.try_to_use));
                markLayout.setVisibility(View.VISIBLE);
            } else if (mThemeItem.getCategory() == 5 && TextUtils.equals(ThemeConstants.UNLOCK_ZALVIDOR_ID, mThemeItem.getResId())) {
                // 露头标记岳图
                markLayout.setBackground(markDrawable);
                markTv.setText(ThemeApp.getInstance().getString(R.string.flag_zalvidor_text));
                markLayout.setVisibility(View.VISIBLE);
            } else {
                markLayout.setVisibility(View.GONE);
            }
        }

        // Must run before updateSelectedView, which reads the indicator view that this finds.
        initSelectView();

        // Child views are looked up again on every bind, and each later step reads these fields.
        mRootView = mResourceItemView.findViewById(R.id.diy_resource_content);
        mSpace = (Space) mResourceItemView.findViewById(R.id.diy_item_space);
        mImageView = (FilterImageView) mResourceItemView.findViewById(R.id.diy_resource_img);
        mPreviewLayout = (RelativeLayout) mResourceItemView.findViewById(R.id.preview_layout);
        mFontType = (TextView) mResourceItemView.findViewById(R.id.font_type);
        mSystemFontFirstHalfOfCapital = (TextView) mResourceItemView.findViewById(R.id.system_font_first_half_of_capital);
        mSystemFontLowerCaseFirstHalf = (TextView) mResourceItemView.findViewById(R.id.system_font_lower_case_first_half);
        mSystemFontNumber = (TextView) mResourceItemView.findViewById(R.id.system_font_number);

        // 适配暗黑模式
        if (mRootView != null) {
            ThemeUtils.setNightMode(mRootView, 0);
        }
        // 封面图片
        if (mImageView != null) {
            ThemeUtils.setNightMode(mImageView, 0);
        }
        if (mPreviewLayout != null) {
            ThemeUtils.setNightMode(mPreviewLayout, 0);
        }

        // A tap reads the row's current place (a diff can move a row without rebinding it).
        if (mImageView != null) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeLog.d(TAG, "onclick previewImg " + DiyShowUtils.getShowTypeStr(mCurShowType) + ","
                            + "resType:" + mThemeItem.getCategory() + ",name:"
                            + mThemeItem.getName() + ",resId:" + mThemeItem.getResId());
                    // The click callback and the selected state are handled inside the animator.
                    // The accessibility text is then set to the "selected" string followed by the
                    // description for the show type.
                    startSeletcedViewAnimator(getAdapterPosition() != RecyclerView.NO_POSITION ? getAdapterPosition() : position);
                    AccessibilityUtils2.setPlainTextDesc(mImageView,
                            AccessibilityUtils2.stringAppend(mImageView.getContext().getString(R.string.speech_text_selected),
                                    AccessibilityUtils2.separator, getDescriptionByShowType(mCurShowType)));
                }
            });
        }
        if (mPreviewLayout != null) {
            mPreviewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeLog.d(TAG, "onclick previewImg " + DiyShowUtils.getShowTypeStr(mCurShowType) + ","
                            + "resType:" + mThemeItem.getCategory() + ",name:"
                            + mThemeItem.getName() + ",resId:" + mThemeItem.getResId());
                    startSeletcedViewAnimator(getAdapterPosition() != RecyclerView.NO_POSITION ? getAdapterPosition() : position);
                    AccessibilityUtils2.setPlainTextDesc(mPreviewLayout,
                            AccessibilityUtils2.stringAppend(mPreviewLayout.getContext().getString(R.string.speech_text_selected),
                                    AccessibilityUtils2.separator, getDescriptionByShowType(mCurShowType)));
                }
            });
        }

        // Sizing comes first, then content loading, then the selection indicator, whose result is
        // returned.
        adapterImgParams();
        updateItem();
        return updateSelectedView();
    }

    /**
     * Returns early when the indicator is already visible, so tapping the selected row neither
     * animates nor reports a click. Otherwise any running set is cancelled, and the indicator
     * scales from 0 to 1 over 250 ms on a path interpolator.
     */
    private void startSeletcedViewAnimator(final int pos) {
        View selectView = getSelectedView();
        if (selectView == null || selectView.getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator ortation = ObjectAnimator.ofFloat(selectView, "scaleX", 0, 1);
        ObjectAnimator ortation2 = ObjectAnimator.ofFloat(selectView, "scaleY", 0, 1);

        if (mSelectedAnimatorSet != null) {
            mSelectedAnimatorSet.cancel();
        }
        mSelectedAnimatorSet = new AnimatorSet();
        mSelectedAnimatorSet.setDuration(250);
        mSelectedAnimatorSet.play(ortation).with(ortation2);

        // 创建插值器
        float controlX1 = 0.16f;
        float controlY1 = 0.16f;
        float controlX2 = 0.18f;
        float controlY2 = 1f;
        PathInterpolator interpolator = new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        mSelectedAnimatorSet.setInterpolator(interpolator);

        mSelectedAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mCallback != null) {
                    // The click is reported when the animation starts, with the position captured
                    // at tap time; a set cancelled before it starts never reports.
                    mCallback.onItemClick(pos, mThemeItem);
                }
                if (getSelectedView() != null) {
                    getSelectedView().setVisibility(View.VISIBLE);
                }
            }
        });

        mSelectedAnimatorSet.start();
    }

    private View getSelectedView() {
        if (DeviceTypeUtils.isOverseas()) {
            return mSelectedViewEx;
        }
        return mSelectedView;
    }

    /**
     * Inland devices get a VCheckBox that is always checked and is neither clickable nor
     * focusable, so its visibility alone shows selection and taps stay with the thumbnail.
     * Overseas devices get an ImageView2 whose background depends on whether Material You is
     * enabled.
     */
    private void initSelectView() {
        mMaskRl = (RelativeLayout) mResourceItemView.findViewById(R.id.mask_rl);

        if (!DeviceTypeUtils.isOverseas()) {
            mSelectedView = (VCheckBox) mResourceItemView.findViewById(R.id.item_selected);
            mSelectedView.changeCheckBoxType(3);
            mSelectedView.setShouldRefreshDefaultResOnConfigChanged(false);
            mSelectedView.setCheckBackgroundAndFrameColor(ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color),
                    ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.white));
            mSelectedView.setChecked(true);
            mSelectedView.fixedFont(true);
            mSelectedView.setClickable(false);
            mSelectedView.setFocusable(false);
        } else {
            mSelectedViewEx = (ImageView2) mResourceItemView.findViewById(R.id.item_selected_ex);
            if (MaterialYouUtils.isMaterialYouEnable(mSelectedViewEx.getContext())) {
                mSelectedViewEx.setBackgroundResource(ThemeUiHelper.getDiyUsageMyDrawable());
            } else {
                mSelectedViewEx.setBackgroundResource(ThemeUiHelper.getDiySelectionDrawable());
            }
        }
    }

    /**
     * Compares this item with the adapter's DIY item part for the current show type. Two category
     * 105 items count as selected whatever their ids; otherwise the resource ids must be equal. A
     * missing adapter, DIY item or part leaves the row unselected and hides the indicator.
     */
    private boolean updateSelectedView() {
        View selectView = getSelectedView();
        if (selectView == null) {
            return false;
        }
        boolean isSelected = false;
        if (mShowAdapter != null) {
            ThemeItem item = mShowAdapter.getDiyItem();
            if (item != null) {
                ThemeItem compareItem = item.getDiyThemeItem(mCurShowType);
                if (compareItem != null) {
                    if (compareItem.getCategory() == 105
                            && mThemeItem.getCategory() == 105) {
                        isSelected = true;
                    } else {
                        String selectedResId = compareItem.getResId();
                        if (selectedResId != null && mThemeItem != null && selectedResId.equals(mThemeItem.getResId())) {
                            isSelected = true;
                        }
                    }
                }
            }
        }

        if (isSelected) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }
        return isSelected;
    }

    /**
     * There are three paths: overseas inner fonts show the text preview; inner category 9
     * wallpapers use a local thumbnail file or a bundled drawable; everything else starts a
     * thumbnail task.
     */
    private void updateItem() {
        if (ThemeUtils.isOverseasInnerFontRes(mThemeItem)) {
            updateFontPreview();
            mImageView.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.VISIBLE);
        } else {
            if (mImageView == null) {
                return;
            }

            mImageView.setVisibility(View.VISIBLE);
            mPreviewLayout.setVisibility(View.GONE);

            // Drops the previous bind's image so it does not show while the new one loads.
            mImageView.setImageDrawable(null);

            if (mThemeItem != null && mThemeItem.getCategory() == 9 && mThemeItem.getIsInnerRes()) {
                // The file name is built from the item name plus "_small", while the bundled
                // lookup below uses the resource id.
                String imgPath = StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath() + mThemeItem.getName() + "_small";
                File file = new File(imgPath);
                if (file.exists()) {
                    loadImg(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()));
                } else {
                    // Cancels any pending load so it cannot overwrite the drawable set directly
                    // below.
                    ImageLoadUtils.cancelTask(mImageView);
                    try {
                        AppCompatImageView imageView = mImageView;
                        ThemeApp appCtx = ThemeApp.getInstance();
                        String target = mThemeItem.getResId() + "_small";
                        int targetIndex = -1;
                        // Finds the index whose name plus "_small" equals the id plus "_small";
                        // for id "a" and names ["b","a"] the index is 1. If no name matches, the
                        // index stays -1 and is still passed on.
                        for (int i = 0; i < InnerWallpapers.names.size(); i++) {
                            if (TextUtils.equals(target, InnerWallpapers.names.get(i) + "_small")) {
                                targetIndex = i;
                                break;
                            }
                        }
                        imageView.setImageDrawable(InnerWallpapers.getThumbDrawable(targetIndex, appCtx));
                        ThemeIconUtils.setOutlineProvider(mImageView, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10), 3);
                        // Returns after setting the bundled drawable and rounded outline; if an
                        // exception occurs it is logged and the method ends.
                        return;
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "updateItem err :", e);
                    }
                }
            } else {
                ImageLoadUtils.cancelTask(mImageView);
                startLoadThumbTask(mThemeItem);
            }
        }
    }

    /**
     * One ThumbLoadListener wrapping this holder serves as both listener kinds, so results return
     * through loadingComplete and loadingFailed. Overseas devices use loadImgEx with an extra true
     * flag, and others use loadImg.
     */
    private void loadImg(final String imgPath) {
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.imageView = mImageView;
        info.url = imgPath;
        ThumbLoadListener listener = new ThumbLoadListener(this, null);
        info.listener = listener;
        info.bitMapListner = listener;
        info.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        info.isDiyResource = true;
        if (DeviceTypeUtils.isOverseas()) {
            ImageLoadUtils.loadImgEx(info, 1, true);
        } else {
            ImageLoadUtils.loadImg(info, 1);
        }
    }

    /**
     * The font name and the three sample text views are set from the item's resource id.
     */
    private void updateFontPreview() {
        mPreviewLayout.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
        FontUtils.setFontName(mFontType, mThemeItem.getResId());
        FontUtils.setFontTypeface(mThemeItem.getResId(), mSystemFontFirstHalfOfCapital, mSystemFontLowerCaseFirstHalf, mSystemFontNumber);
    }

    /**
     * Cancels the animator first so a pending start cannot report a click, and clears the callback
     * even when no item is bound. With an item and task map, it cancels the image load and
     * cancels, releases and removes this item's task, as startLoadThumbTask does.
     */
    public void viewHolderRecycler() {
        if (mSelectedAnimatorSet != null) {
            mSelectedAnimatorSet.cancel();
        }
        mCallback = null;
        if (mThemeItem == null || mTaskMap == null) {
            return;
        }
        ImageLoadUtils.cancelTask(mImageView);

        String itemId = mThemeItem.getResId();
        if (mTaskMap.containsKey(itemId)) {
            GetDiyThumbTask task = mTaskMap.get(itemId);
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
                task.realeaseCallBack();
            }
            mTaskMap.remove(itemId);
        }
    }
}
