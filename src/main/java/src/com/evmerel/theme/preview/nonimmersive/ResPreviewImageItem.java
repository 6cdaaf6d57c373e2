/*
 * Shows one preview image of a theme resource as a page in a pager, either as a small page in a
 * strip or as a full-size page, and opens the full preview when a small page is tapped. The
 * fragment gets its item, URL list and position from setData or from saved state. It sizes its
 * image, stroke and site-map views in setupViews or applyLayoutParams by resource type, device
 * form and screen, and then calls loadImg. loadImg either hands a URL to ImageLoadUtils or runs a
 * GetPreviewImgTask, whose result comes back through updatePreview. loadingComplete and
 * loadingFailed clear the mIsLoading guard or retry once, and the views and task are released in
 * onDestroyView and onDestroy.
 */
package com.evmerel.theme.preview.nonimmersive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewImageListener;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import router.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jump.LocalPreviewJumpUtils;

import pad.PadAdaptUtils;
import imageload.PadViewAdapter;

import org.greenrobot.eventbus.ThreadMode;

import signature.LastModifiedSignature;

import ys.d_2;

import screen.InnerScreenUtils;

/**
 * One instance is the receiver for its own preview task results, taps on the image, image-load
 * outcomes and pad relayout calls, so all of these arrive back on the fields below and need no
 * outside routing.
 */
public class ResPreviewImageItem extends Fragment implements GetPreviewImgTask.Callbacks, View.OnClickListener,
        PreviewImageListener.PreviewImageCallback, PadViewAdapter {
    /**
     * Static, so every instance shares this one value; each constructor rewrites it with a _SMALL
     * or _BIG suffix based on mSmallItem at the moment of construction.
     */
    public static String LOG_TAG = "ResPreviewImageItem";

    /**
     * Set in initData from getActivity, so it holds the hosting activity; onClick relies on this
     * when it casts it to Activity to finish it.
     */
    public Context mContext = null;
    public RelativeLayout mRootView = null;
    /**
     * Four spacers beside the image: setupViews and applyLayoutParams show a different pair
     * depending on whether this page is the first, the last or a middle one, and hide all four on
     * big pages.
     */
    public Space mSpaceLeft1 = null;
    public Space mSpaceLeft2 = null;
    public Space mSpaceLeft3 = null;
    public Space mSpaceLeft4 = null;
    /**
     * Main image view; release sets it to null, which is why loadPreviewImage, updateItem,
     * resetBackground and adaptTalkBack check it before use.
     */
    public ImageView2 mPreviewImageView = null;
    /**
     * Overlay drawn with a rounded-corner stroke drawable in setupViews; it is handed to the image
     * view through setImageStroke and on several layouts is given the same layout params so the
     * outline matches the image.
     */
    public ImageView2 mStrokeView = null;
    /**
     * Passed to the image loader together with the image view, and hidden once loadingComplete or
     * updatePreview runs.
     */
    public ImageView mSiteMapView = null;
    /**
     * Only the newest task keeps this fragment as its callback, because startLoadPreviewTask
     * cancels and detaches the previous one before replacing it.
     */
    public GetPreviewImgTask mPreviewTask = null;
    public LayoutInflater mInflater = null;

    public ThemeItem mThemeItem = null;
    /**
     * URLs for every page of the item; mImageUrl is the entry at mPos when that index is in range,
     * and the whole list is forwarded to the full preview on click.
     */
    public ArrayList<String> mImageUrls = new ArrayList<String>();
    public String mImageUrl = "";
    /**
     * Zero-based index of this page within the item's images; readData and setData use it to index
     * both the URL list and the new-size preview list.
     */
    public int mPos = 0;
    /**
     * -1 means not set; readData restores it only while it is below 0. loadImg uses 12 and 13 to
     * pick bundled asset images, and any value above 0 allows the background task path.
     */
    public int mDiyShowType = -1;
    /**
     * Total page count, used for the last-page spacer choice, the one-image layout and the spoken
     * "N of M" description.
     */
    public int mImgCount = 1;
    /**
     * readData treats the default 1 as unset for both of these and only then takes the saved
     * value, so a value given to the constructor is kept.
     */
    public int mResType = 1;
    public int mListType = 1;
    /**
     * Defaults to true, so a fragment built with the no-arg constructor is a small page until
     * readData restores the saved flag.
     */
    public boolean mSmallItem = true;
    public boolean mIsInnerRes = false;
    public Bundle mSaveInstanceState;
    public boolean mIsRestored;
    public boolean mIsLoading = false; // 当前是否正在加载图片

    /**
     * Filled in initData from a fold or non-fold dimension and used as the image width for type 12
     * small pages.
     */
    public int mItemWidth = -1;
    /**
     * Filled in initData and used as the small-page width for types 105 and 5.
     */
    public int mSmallWidth = -1;
    /**
     * Both stay 0 until setData, readData or updateWidth supply positive values; every ratio-based
     * sizing step runs only when both are above 0, which also keeps the divisions below away from
     * zero.
     */
    public int mImageWidth = 0; // 图片的宽
    public int mImageHeight = 0; // 图片的高
    public int mPreviewWidth;
    /**
     * Measured in pixels: isScreenRatioMatched compares the image height with the real screen
     * height, so 2400 against 2408 differs by 8 and counts as matched.
     */
    public static final double RATIO_TOLERANCE = 10.0D; // 横向比例的宽容度
    /**
     * These three substrings are searched for in mImageUrl by applyLayoutParams on foldables for
     * type 16 to choose a fixed widget preview size.
     */
    public static final String WIDGET_2X2 = "widget_2x2";
    public static final String WIDGET_4X2 = "widget_4x2";
    public static final String WIDGET_4X4 = "widget_4x4";
    /**
     * Written by isScreenRatioMatched only for its log line; it equals (imageHeight * screenWidth)
     * / (imageWidth * realScreenHeight), so an image with exactly the screen's aspect gives 1.0.
     */
    public double screenRatio = 0;

    /**
     * Set from outside through the setter; when above 0 it becomes the width of the first left
     * spacer for the first widget page on the inner screen.
     */
    public int firstSheetStartDistance = 0;

    /**
     * Counts failures since the last success: the first failure starts the preview task as a
     * retry, any later one just clears the loading flag.
     */
    public int loadFailedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run here, before onCreateView, because setupViews inflates through
        // mInflater and reads the widths initData computes.
        initData();
        us.c_2.f().v(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Restores only fields still at their defaults, then setupViews reads them to choose a
        // layout and start loading.
        readData(savedInstanceState);
        setupViews();

        // The root is inflated with a null parent in setupViews, so the container does not attach
        // it here; the fragment framework adds the returned view.
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull @d_2 View view, @Nullable @ys.e_2 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adaptTalkBack(); // 注意该方法执行的生命周期,需要在onViewCreated生命周期之后执行
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the page state only while the parent fragment is user-visible; see saveData.
        saveData(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the image and the running task when the view goes away, but keeps fields such as
        // mThemeItem so a later onCreateView can rebuild the page.
        clearImg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        us.c_2.f().A(this);
        // release checks mPreviewImageView for null, and onDestroyView has already cleared the
        // image, so running after it causes no double work beyond detaching the listener.
        release();
    }

    /**
     * Field initializers run before this body, so mSmallItem is still true here and the tag always
     * gets the _SMALL suffix.
     */
    public ResPreviewImageItem() {
        LOG_TAG = "ResPreviewImageItem" + (mSmallItem ? "_SMALL" : "_BIG");
    }

    /**
     * The framework recreates fragments through the no-arg constructor, so these arguments are
     * lost on restore; readData fills them back from the saved bundle.
     */
    public ResPreviewImageItem(int resType, int listType, boolean smallItem, boolean isInnerRes) {
        mResType = resType;
        mListType = listType;
        mSmallItem = smallItem;
        mIsInnerRes = isInnerRes;

        LOG_TAG = "ResPreviewImageItem" + (mSmallItem ? "_SMALL" : "_BIG");
    }

    private void initData() {
        // Needs an attached activity, which onCreate provides; getResources below would throw on a
        // detached fragment.
        mContext = getActivity();
        mInflater = LayoutInflater.from(mContext);
        mInflater = LayoutInflater.from(mContext);
        // The fold inner-screen flag chooses which dimension gives mItemWidth; mSmallWidth uses
        // one dimension on every device.
        if (InnerScreenUtils.sIsFoldInnerScreen) {
            mItemWidth = getResources().getDimensionPixelSize(R.dimen.preview_input_img_width_fold);
        } else {
            mItemWidth = getResources().getDimensionPixelSize(R.dimen.banner_item_width);
        }
        mSmallWidth = getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);
    }

    private void setupViews() {
        // Inflating with a null parent means the layout params of the child views come from the
        // layout itself, and later code casts them to RelativeLayout params.
        mRootView = (RelativeLayout) mInflater.inflate(com.evmerel.theme.richui.R.layout.res_preview_img_item, null);
        mSpaceLeft1 = (Space) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_space_left1);
        mSpaceLeft2 = (Space) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_space_left2);
        mSpaceLeft3 = (Space) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_space_left3);
        mSpaceLeft4 = (Space) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_space_left4);
        mPreviewImageView = (ImageView2) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_img);
        // On pads the image view itself gets a rounded outline of margin_10, independent of the
        // site-map and stroke rounding below.
        if (CommonUtils2.getInstance().isPad()){
            if (mPreviewImageView != null){
                ThemeIconUtils.setOutlineProvider(mPreviewImageView,mContext.getResources().getDimensionPixelOffset(R.dimen.margin_10));
            }
        }
        mSiteMapView = (ImageView) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_img_stroke_site_map);
        if (mSiteMapView != null) {
            // Posted so the view has been laid out: width and height are 0 before measuring, and
            // the G2 support check needs the real size to decide between the G2 rounded outline
            // and a plain outline.
            mSiteMapView.post(new Runnable() {
                @Override
                public void run() {
                    // The corner radius comes from the margin_10 dimension passed through the
                    // current icon style; the trailing argument is passed as it stands.
                    float fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources()
                                    .getDimensionPixelSize(R.dimen.margin_10), 101);
                    int width = mSiteMapView.getWidth();
                    int height = mSiteMapView.getHeight();
                    if (G2CornerUtil.isAlgorithmG2Support(width, height, fillet)) {
                        G2CornerUtil.setViewOutLineG2RoundRect(mSiteMapView, fillet);
                    } else {
                        ThemeIconUtils.setOutlineProvider(mSiteMapView, fillet);
                    }
                }
            });
        }

        mStrokeView = (ImageView2) mRootView.findViewById(com.evmerel.theme.richui.R.id.preview_img_stroke);
        // The stroke view shows no image, only a background drawable: transparent fill, a margin_1
        // wide stroke in the local resource stroke colour and the same styled corner radius as the
        // site map.
        if (mStrokeView != null) {
            mStrokeView.setImageDrawable(null);
            int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10),
                    101);
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable();
            drawable.setRadius(fillet);
            drawable.setStroke(
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1),
                    ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
            drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
            drawable.setG2RoundRect(true);
            mStrokeView.setBackground(drawable);
        }
        // Animation on the image view is allowed only for small pages; big pages get none.
        mPreviewImageView.setAllowAnim(mSmallItem);
        mPreviewImageView.setImageStroke(mStrokeView);
        mPreviewImageView.setOnClickListener(this);

        // Placeholder description; adaptTalkBack replaces it after onViewCreated with the
        // category, position and action.
        AccessibilityUtils2.setPlainTextDesc(mPreviewImageView, getString(R.string.image));

        ThemeUtils.setNightMode(mStrokeView, 0);

        // On the fold inner screen applyLayoutParams does the sizing and itself loads and adapts
        // for pads, so the return below skips the non-fold sizing and a second load.
        if (InnerScreenUtils.sIsFoldInnerScreen) {
            ViewGroup group = (ViewGroup) mPreviewImageView.getParent();
            if (group != null) {
                group.setOnClickListener(this);
            }
            applyLayoutParams();
            // The inner screen narrows the second left spacer to margin_9; on the outer screen,
            // only big type 105 pages change, to CENTER_CROP.
            if (InnerScreenUtils.isInnerScreen()) {
                RelativeLayout.LayoutParams mSpaceLeft2LayoutParams = (RelativeLayout.LayoutParams) mSpaceLeft2.getLayoutParams();
                mSpaceLeft2LayoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_9);
                mSpaceLeft2.setLayoutParams(mSpaceLeft2LayoutParams);
            } else {
                if (!mSmallItem) {
                    if (mResType == 105) {
                        mPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
            return;
        } else {
            // On phones type 12 widens the second left spacer to margin_20; pads keep the layout's
            // width.
            if (mResType == 12 && !CommonUtils2.getInstance().isPad()) {
                RelativeLayout.LayoutParams mSpaceLeft2LayoutParams = (RelativeLayout.LayoutParams) mSpaceLeft2.getLayoutParams();
                mSpaceLeft2LayoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_20);
                mSpaceLeft2.setLayoutParams(mSpaceLeft2LayoutParams);
            }
            // A single small image is centred with an explicit width instead of being placed
            // between spacers, and its stroke view is hidden.
            if (mImgCount == 1 && mSmallItem) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.width = getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                if (mResType == 12) {
                    params.width = mItemWidth;
                }
                // Type 4 gets a 12dp bottom margin, AI fonts stretch to fill, and in non-default
                // list types the width follows either the image or the screen aspect.
                if (mResType == 4) {
                    params.setMargins(0, 0, 0, DensityUtil.dp2px(12.0F));
                    if (null != mThemeItem && mThemeItem.isAiFont()) {
                        mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    if (mThemeItem != null && mListType != 1 && mThemeItem.getNewPreviewImgs() != null) {
                        if (mImageWidth > 0 && mImageHeight > 0) {
                            // 如果比例符合就不拉伸，反之就拉伸
                            if (!isScreenRatioMatched()) {
                                params.width = (int) (mContext.getResources().getDimensionPixelSize
                                        (R.dimen.res_preview_height)
                                        * ((double) mImageWidth) / ((double) mImageHeight));
                                ThemeLog.d(LOG_TAG, "has been stretched");
                            }
                            // 如果比例符合,就按照屏幕比例的拉伸
                            if (isScreenRatioMatched()) {
                                params.width = (int) (mContext.getResources().getDimensionPixelSize
                                        (R.dimen.res_preview_height)
                                        * ((double) ScreenUtils.screenWidth(ThemeApp.getInstance())) / ((double) ScreenUtils
                                        .realScreenHeight(ThemeApp.getInstance())));
                            }
                        }
                    }
                }
                // Pad type 12 overrides every width chosen above with fixed width and height
                // dimensions.
                if (mResType == 12 && CommonUtils2.getInstance().isPad()) {
                    params.width = mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                    params.height = mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                }
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mPreviewImageView.setLayoutParams(params);
                if (mStrokeView != null) {
                    mStrokeView.setVisibility(View.GONE);
                }
            } else if (mSmallItem) {
                if (mResType == 12) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView
                            .getLayoutParams();
                    params.width = mItemWidth;
                    mPreviewImageView.setLayoutParams(params);
                    if (mStrokeView != null) {
                        mStrokeView.setVisibility(View.GONE);
                    }
                } else if (mResType == 105) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView
                            .getLayoutParams();
                    params.width = mSmallWidth;
                    mPreviewImageView.setLayoutParams(params);
                    if (mStrokeView != null) {
                        // The type 105 stroke outline is shown only in night mode.
                        if (ThemeUtils.isNightMode()) {
                            mStrokeView.setVisibility(View.VISIBLE);
                        } else {
                            mStrokeView.setVisibility(View.GONE);
                        }
                    }
                }
                // Both sizes come from the focused screen, so on a pad the aspect follows the
                // display the activity is on.
                if (CommonUtils2.getInstance().isPad()) {
                    int realScreenWidthInPad = ScreenUtils.realScreenWidthInPad(mContext,
                            FocusScreenUtils.getFocusScreenId(mContext));
                    int realScreenHeightInPad = ScreenUtils.realScreenHeightInPad(mContext,
                            FocusScreenUtils.getFocusScreenId(mContext));
                    // 屏幕高宽比，用于按比例计算预览图高度
                    float screenAspect;
                    if (realScreenWidthInPad != 0) {
                        // Example: a 1600 wide, 2560 high screen gives 1.6, so a 300px wide
                        // preview below becomes 480px high; a zero width leaves the aspect at 0
                        // and the dimension heights are kept.
                        screenAspect = (float) realScreenHeightInPad / realScreenWidthInPad;
                    } else {
                        screenAspect = 0.0F;
                    }
                    // In landscape the width and height dimensions are swapped before the
                    // aspect-based height is applied; the stroke view takes the same params so it
                    // tracks the image.
                    if (mResType == 1 || mResType == 105) {
                        if (ScreenUtils.isScreenLandscape(mContext)) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                            if (screenAspect != 0.0F) {
                                params.height = (int) (params.width * screenAspect);
                            }
                            mPreviewImageView.setLayoutParams(params);
                            mStrokeView.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                            if (screenAspect != 0.0F) {
                                params.height = (int) (params.width * screenAspect);
                            }
                            mPreviewImageView.setLayoutParams(params);
                            mStrokeView.setLayoutParams(params);
                        }
                    }
                    if (mResType == 4) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                        params.width = mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_image_width);
                        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.res_preview_image_height);
                        if (screenAspect != 0.0F) {
                            params.height = (int) (params.width * screenAspect);
                        }
                        mPreviewImageView.setLayoutParams(params);
                        mStrokeView.setLayoutParams(params);
                    }
                    // With one image mPos 0 matches the first branch before the last-page test, so
                    // a single page shows only the first spacer.
                    if (mPos == 0) {
                        mSpaceLeft1.setVisibility(View.VISIBLE);
                    } else if (mPos == mImgCount - 1) {
                        mSpaceLeft2.setVisibility(View.VISIBLE);
                        mSpaceLeft4.setVisibility(View.VISIBLE);
                    } else {
                        mSpaceLeft2.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Phone spacing: the first page shows spacers 1 and 3, the last 2 and 4,
                    // middle pages 2 and 3.
                    if (mPos == 0) {
                        mSpaceLeft1.setVisibility(View.VISIBLE);
                        mSpaceLeft3.setVisibility(View.VISIBLE);
                    } else if (mPos == mImgCount - 1) {
                        mSpaceLeft2.setVisibility(View.VISIBLE);
                        mSpaceLeft4.setVisibility(View.VISIBLE);
                    } else {
                        mSpaceLeft2.setVisibility(View.VISIBLE);
                        mSpaceLeft3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Big page for these types in non-default lists: fills the parent, and an image
                // whose height does not fit the screen is shown whole with FIT_CENTER.
                if ((mResType == 1 || mResType == 4 || mResType == 12
                        || mResType == 18)
                        && mListType != 1 && mThemeItem != null && mThemeItem.getNewPreviewImgs() != null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    if (mImageWidth > 0 && mImageHeight > 0) {
                        // 如果比例符合就不拉伸，反之就拉伸
                        if (!isScreenRatioMatched()) {
                            mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                    mPreviewImageView.setLayoutParams(params);
                    if (mStrokeView != null) {
                        mStrokeView.setVisibility(View.GONE);
                    }
                    mSpaceLeft1.setVisibility(View.GONE);
                    mSpaceLeft2.setVisibility(View.GONE);
                    mSpaceLeft3.setVisibility(View.GONE);
                    mSpaceLeft4.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Type 105 big pages stretch to fill, the rest keep their whole image inside
                    // the view; the existing note explains the pad and phone override.
                    if (mResType == 105) {
                        mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        mPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isPhoneOrFlip()) { // 修改详情页大图为FIT_CENTER，可看全细节
                        mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    mPreviewImageView.setLayoutParams(params);
                    if (mStrokeView != null) {
                        mStrokeView.setVisibility(View.GONE);
                    }
                    mSpaceLeft1.setVisibility(View.GONE);
                    mSpaceLeft2.setVisibility(View.GONE);
                    mSpaceLeft3.setVisibility(View.GONE);
                    mSpaceLeft4.setVisibility(View.GONE);
                }

            }
        }

        // Small pages more than two positions from the pager's current item skip loading here;
        // updateItem loads them when the pager nears them.
        if (!shouldIgnoreLoad()) {
            loadImg();
        }

        // Called last, after the type-based sizing above, with this fragment as the
        // PadViewAdapter.
        PadAdaptUtils.adapterPadView(this);
    }

    private boolean isParentUserVisible() {
        // A missing parent counts as not visible, so saveData writes nothing for a fragment
        // without a parent.
        return getParentFragment() != null && getParentFragment().getUserVisibleHint();
    }

    private void readData(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields set by the constructor and setData stay
        // as they are.
        if (savedInstanceState == null) {
            return;
        }
        // Each field is restored only while it still holds its default, so values given through
        // setData or the constructor win over saved ones; example: mResType 4 from the constructor
        // is kept, 1 is replaced.
        if (mThemeItem == null) {
            mThemeItem = (ThemeItem) savedInstanceState.getSerializable("themeItem");
        }
        if (mImageUrls == null || mImageUrls.size() == 0) {
            mImageUrls = savedInstanceState.getStringArrayList("imageUrlList");
        }
        if (TextUtils.isEmpty(mImageUrl)) {
            mImageUrl = savedInstanceState.getString("imgUrl", "");
        }
        if (mPos == 0) {
            mPos = savedInstanceState.getInt("pos", 0);
        }
        if (mDiyShowType < 0) {
            mDiyShowType = savedInstanceState.getInt("diyShowType", -1);
        }
        if (mImgCount == 1) {
            mImgCount = savedInstanceState.getInt("imageCount", 1);
        }
        if (mResType == 1) {
            mResType = savedInstanceState.getInt("resType", 1);
        }
        if (mListType == 1) {
            mListType = savedInstanceState.getInt("listType", 1);
        }
        if (mSmallItem) {
            mSmallItem = savedInstanceState.getBoolean("smallItem", true);
        }
        if (!mIsInnerRes) {
            mIsInnerRes = savedInstanceState.getBoolean("isInnerRes", false);
        }

        if (null == mThemeItem) {
            ThemeLog.v(LOG_TAG, "readData mThemeItem = null");
            return;
        }

        // Image size is taken from the new-size preview entry at mPos, and only positive values
        // replace the current ones, so a 0 width leaves mImageWidth unchanged.
        List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = mThemeItem.getNewPreviewImgs();
        if (newPreviewImgs != null && mPos >= 0 && mPos < newPreviewImgs.size()) {
            ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg = newPreviewImgs.get(mPos);
            if (newSizeResOnlineImg != null) {
                if (newSizeResOnlineImg.getWidth() > 0) {
                    mImageWidth = newSizeResOnlineImg.getWidth();
                }
                if (newSizeResOnlineImg.getHeight() > 0) {
                    mImageHeight = newSizeResOnlineImg.getHeight();
                }
            }
        }
    }

    private void saveData(Bundle outState) {
        if (outState == null) {
            return;
        }
        // The URL list is copied into a new ArrayList so the bundle does not hold the live field
        // that setData and release clear.
        if (isParentUserVisible() && mImageUrls != null) {
            ArrayList<String> list = new ArrayList<String>();
            list.addAll(mImageUrls);
            outState.putSerializable("themeItem", mThemeItem);
            outState.putStringArrayList("imageUrlList", list);
            outState.putString("imgUrl", mImageUrl);
            outState.putInt("pos", mPos);
            outState.putInt("diyShowType", mDiyShowType);
            outState.putInt("imageCount", mImgCount);
            outState.putInt("resType", mResType);
            outState.putInt("listType", mListType);
            outState.putBoolean("smallItem", mSmallItem);
            outState.putBoolean("isInnerRes", mIsInnerRes);
        }
    }

    private void loadImg() {
        // Without an item there is nothing to show; if the host is the full preview activity it is
        // closed instead of showing an empty page.
        if (mThemeItem == null) {
            if (ServiceLocator.isInstance(getActivity(), "/BaseRich/main/ResFullPreview")) {
                getActivity().finish();
            }
            return;
        }

        // Guards against starting a second load while one runs; the flag is cleared in
        // loadingComplete, on the second loadingFailed and in clearImg.
        if (mIsLoading) {
            ThemeLog.i(LOG_TAG, "loadImg: in loading");
            return;
        }
        mIsLoading = true;

        // For category 12 the URL is replaced by a local preview file chosen by package id and
        // night mode; an unmatched package id keeps the current URL. Control then reaches the
        // final branch and loadPreviewImage, because 12 is not 105.
        if (mThemeItem.getCategory()==12) {
            if (!ThemeUtils.isNightMode()) {
                if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    mImageUrl = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                    mImageUrl = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                    mImageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                    mImageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
                }
            } else {
                if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    mImageUrl = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                    mImageUrl = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                    mImageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/theme_preview.png";
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                    mImageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/theme_preview.png";
                }
            }
        }else if (!TextUtils.isEmpty(mThemeItem.getResId()) && !mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                && (TextUtils.isEmpty(mImageUrl) ||
                ImageDownloader.Scheme.ofUri(mImageUrl) == ImageDownloader.Scheme.UNKNOWN)) {
            ThemeLog.d(LOG_TAG, "loadImg is null so load previewTask"
                    + mImageUrl + ",mDiyShowType=" + mDiyShowType);
            // Type 105, or list type 15 with a file that exists at the bare path, gets the path
            // wrapped as a file URI and loaded directly.
            if (mThemeItem.getCategory() == 105 || (mListType == 15 &&
                    !TextUtils.isEmpty(mImageUrl) && new File(mImageUrl).exists())) {
                mImageUrl = ImageDownloader.Scheme.FILE.wrap(mImageUrl);
                loadPreviewImage();
            } else if (mThemeItem.getFlagDownload() || mThemeItem.getIsInnerRes() || mDiyShowType > 0) {
                if (mThemeItem.getCategory() == 105) {
                    File[] pImgFiles = new File(mThemeItem.getFilePath() + "preview/").listFiles();
                    if (pImgFiles != null && pImgFiles.length > 0) {
                        // Picks the file at mPos from the item's preview folder; the order is that
                        // of listFiles.
                        mImageUrl = pImgFiles[mPos].getAbsolutePath();
                    }
                } else {
                    startLoadPreviewTask();
                }
            }
            return;
        }

        // Category 105 with DIY show types 12 or 13 shows a bundled asset image through Glide
        // instead of the item's URL.
        if (mThemeItem.getCategory() == 105 && (mDiyShowType == 12
                || mDiyShowType == 13)) {
            mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imageUrl = mDiyShowType == 12 ? "file:///android_asset/diy_icons.png" : "file:///android_asset/diy_system.png";
            Glide.with(mPreviewImageView.getContext()).load(imageUrl).into(mPreviewImageView);
        } else {
            loadPreviewImage();
        }
    }

    private boolean shouldIgnoreLoad() {
        // Big pages always load; the skip below applies only to small pages inside the preview
        // activity's pager.
        if (!mSmallItem) {
            return false;
        }

        boolean result = false;
        FragmentActivity activity = getActivity();
        if (ServiceLocator.isInstance(activity, "/BaseRich/main/ResPreview")) {
            ResPreviewService resPreviewService = ServiceLocator.getService(ResPreviewService.class);
            Fragment resPreviewFragment = null;
            if (resPreviewService != null) {
                resPreviewFragment = resPreviewService.getResCurrentFragment(activity);
            }
            if (ServiceLocator.isInstance(resPreviewFragment, "/BaseRich/main/ResBasePreview")) {
                ViewPager viewPager = null;
                if (resPreviewService != null) {
                    viewPager = resPreviewService.getViewPagerForResBasePreview(resPreviewFragment);
                }
                if (viewPager != null) {
                    int internalScreenValue = 3;
                    // Example: mPos 5 with current item 2 differs by 3, more than 2, so loading is
                    // skipped, except on the fold inner screen, where a distance of exactly 3
                    // still loads; mPos 6 is skipped in both cases.
                    int viewPosition = viewPager.getCurrentItem();
                    if (Math.abs(mPos - viewPosition) > 2) {
                        result = true;
                        ThemeLog.v(LOG_TAG, "ignoreLoadImg, mPos:" + mPos + ", curPos:" + viewPosition);
                    }
                    //当为折叠屏折叠时，viewpager中的item偏差在3时，不忽略
                    if (InnerScreenUtils.sIsFoldInnerScreen
                            && Math.abs(mPos - viewPosition) == internalScreenValue) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取屏幕的横向比例（由于手机分标率不同，通过横向仿真比例来判断是否缩放预览图片）
     *
     */
    private boolean isScreenRatioMatched() {
        // On the fold inner screen, non-built-in items of categories 1 and 4 always count as
        // matched, without comparing sizes; mThemeItem must be non-null here.
        if ((InnerScreenUtils.sIsFoldInnerScreen &&
                (mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 4) && !mThemeItem.getIsInnerRes())) {
            return true;
        }
        // Example: an image of 1080x2400 on a 1080x2400 screen gives 2400*1080 / (1080*2400) =
        // 1.0; the value is only logged, and the height test below decides.
        double realScreenHeight = ((double) (mImageHeight * ScreenUtils.screenWidth(ThemeApp.getInstance())))
                / ((double) (mImageWidth * ScreenUtils.realScreenHeight(ThemeApp.getInstance())));
        screenRatio = realScreenHeight;
        ThemeLog.d(LOG_TAG, String.valueOf(screenRatio) + String.valueOf(mImageHeight) + String.valueOf(mImageWidth)
                + String.valueOf(ScreenUtils.realScreenHeight(ThemeApp.getInstance()))
                + String.valueOf(ScreenUtils.screenWidth(ThemeApp.getInstance())));

        // 比例在一定范围内的时候就不缩放,防止由于分辨率的原因产生的偏差
        if (Math.abs(mImageHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= RATIO_TOLERANCE) {
            // Only the height difference matters: an image 2400 high on a 2408 high screen is
            // within 10px and matches, whatever its width.
            return true;
        }
        return false;
    }

    private void loadPreviewImage() {
        // After release the view is null and there is nothing to load into.
        if (mPreviewImageView == null) {
            return;
        }

        // An online category 12 item whose URL is not usable and whose resource id is neither
        // custom-flagged nor one of the default input-skin ids falls back to the background task.
        if (ImageDownloader.Scheme.ofUri(mImageUrl) == ImageDownloader.Scheme.UNKNOWN
                && mThemeItem.getCategory() == 12
                && !TextUtils.isEmpty(mThemeItem.getResId())&&!mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                && !TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                && !TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                && !TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                && !TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
            startLoadPreviewTask();
        } else {
            // Everything else goes to ImageLoadUtils: the image and site-map views, colour key,
            // URL, immediate priority and the item's category.
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = mPreviewImageView;
            loadInfo.imageViewSiteMap = mSiteMapView;
            // Foldables showing type 16 take the colour key from CommonUtils2 for the item; other
            // cases use the item's colour interval.
            if (CommonUtils2.getInstance().isFold() && mResType == 16) {
                loadInfo.colorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
            } else {
                loadInfo.colorKey = mThemeItem.getColorInterval();
            }
            loadInfo.url = mImageUrl;
            loadInfo.priority = Priority.IMMEDIATE;
            loadInfo.resType = mThemeItem.getCategory();
            // Small pages use the rounded preview style and stretch to fill the view; big pages
            // use the full preview style and keep the scale type set during layout.
            if (mSmallItem) {
                loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND;
                loadInfo.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW;
            }

            if (CommonUtils2.getInstance().isPad()){
                if (mResType == 105){
                    loadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            // Type 16 listeners also get the item and URL; others get neither, and the listener
            // reports back to this fragment as its callback.
            loadInfo.listener = mResType == 16 ? new PreviewImageListener<>(this, mThemeItem, mImageUrl) : new PreviewImageListener<>(
                    this, null);
            ImageLoadUtils.loadImg(loadInfo, 5);
        }
    }

    private void cancelPreviewTask() {
        if (mPreviewTask != null) {
            // Callbacks are detached before cancelling, so a task that finishes anyway cannot call
            // into this fragment.
            mPreviewTask.setCallBacks(null);

            if (!mPreviewTask.isCancelled()) {
                mPreviewTask.cancel(true);
            }
        }
    }

    // 线程请求预览图，加载后进行预览
    private void startLoadPreviewTask() {
        // Keeps at most one task running per page; a retry from loadingFailed also replaces any
        // task still in flight.
        cancelPreviewTask();

        mPreviewTask = new GetPreviewImgTask(mThemeItem, mPos);
        mPreviewTask.setParams(mDiyShowType);
        mPreviewTask.setCallBacks(this);
        // The task carries its item, position and DIY show type itself, so the array passed here
        // holds only an empty string.
        ThreadManager.getInstance().postTask(mPreviewTask, new String[] {""});
    }

    @Override
    public void onClick(View view) {
        // Before setData or a restore there is no item, and taps do nothing.
        if (mThemeItem == null) {
            return;
        }

        // On foldables widget previews of type 16 are not clickable; the tap is only logged.
        if (CommonUtils2.getInstance().isFold() && mResType == 16) {
            ThemeLog.d(LOG_TAG, "widget preview is clicked ");
            return;
        } else {
            boolean isInPreview = true;
            // Tapping inside the full preview activity closes it with a fade and reports the tap
            // as not in preview; small pages elsewhere open it further below.
            if (ServiceLocator.isInstance(mContext, "/BaseRich/main/ResFullPreview")) {// 当前已是精彩预览，不再当前V1预览
                Activity context = (Activity) mContext;
                if (!context.isFinishing()) {
                    context.finish();
                    context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                isInPreview = false;
            }

            int fileType = 1;
            // A URL ending in gif is reported as file type 2, everything else as 1.
            if (mImageUrl.endsWith("gif")) {
                fileType = 2;
            }
            VivoDataReporter.getInstance().reportResPreviewClick(mResType, mThemeItem.getResId(), mPos, isInPreview, fileType);

            // Downloaded items of type 2 open the local preview instead, and the full preview is
            // not started.
            if (mResType == 2 && mThemeItem.getFlagDownload()) {
                LocalPreviewJumpUtils.jumpToLocalPreview(getActivity(), mThemeItem);
                return;
            }
            // Only small pages open the full preview; taps on big pages are reported and, in the
            // full preview activity, close it.
            if (mSmallItem) {
                Class<?> preViewRouter = ServiceLocator.getRouteClass("/BaseRich/main/ResFullPreview");
                if (preViewRouter != null) {
                    // The extras use the same keys as the saved state, so the full preview
                    // receives the item, position, URL list, count and types, with is_cpd false.
                    Intent intent = new Intent(mContext, preViewRouter);
                    intent.putExtra("themeItem", mThemeItem);
                    intent.putExtra("pos", mPos);
                    intent.putExtra("imageUrlList", mImageUrls);
                    intent.putExtra("imageCount", mImgCount);
                    intent.putExtra("resType", mResType);
                    intent.putExtra("listType", mListType);
                    intent.putExtra("is_cpd", false);
                    mContext.startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                } else {
                    ThemeLog.e(LOG_TAG, "onClick err : routeClass is null");
                }
            }
        }
    }

    public void setData(ThemeItem themeItem, ArrayList<String> imgurls, int pos, int diyShowType, int imgCount) {
        ThemeLog.d(LOG_TAG, "setData: " + (imgurls == null ? " " : imgurls.toString()));
        // The existing list is cleared and refilled rather than replaced, and a null argument
        // leaves it empty.
        if (mImageUrls != null) {
            mImageUrls.clear();
        } else {
            mImageUrls = new ArrayList<>();
        }
        if (imgurls != null) {
            mImageUrls.addAll(imgurls);
        }
        this.mThemeItem = themeItem;
        mPos = pos;
        mDiyShowType = diyShowType;
        mImgCount = imgCount;
        // themeItem must be non-null: its built-in flag is read here without a check.
        mIsInnerRes = mThemeItem.getIsInnerRes();
        // If pos is outside the URL list, mImageUrl keeps its earlier value, and loadImg may then
        // treat it as missing.
        if (mImageUrls != null && mPos >= 0 && mPos < mImageUrls.size()) {
            mImageUrl = mImageUrls.get(mPos);
        }

        // Same size lookup as readData: only positive width or height from the entry at pos
        // replace the stored values.
        List<ThemeItem.NewSizeResOnlineImg> newPreviewImgs = themeItem.getNewPreviewImgs();
        if (newPreviewImgs != null && mPos >= 0 && mPos < newPreviewImgs.size()) {
            ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg = newPreviewImgs.get(mPos);
            if (newSizeResOnlineImg != null) {
                if (newSizeResOnlineImg.getWidth() > 0) {
                    mImageWidth = newSizeResOnlineImg.getWidth();
                }
                if (newSizeResOnlineImg.getHeight() > 0) {
                    mImageHeight = newSizeResOnlineImg.getHeight();
                }
            }
        }
    }

    @Override
    public void updatePreview(final String srcPath) {
        // A non-empty path is the locally produced preview file; it is wrapped as a file URI,
        // passed through the pad URL adapter and loaded with the style matching the page size.
        if (!TextUtils.isEmpty(srcPath)) {
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = mPreviewImageView;
            loadInfo.url = ImageDownloader.Scheme.FILE.wrap(srcPath);
            if (mSmallItem) {
                loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND;
            } else {
                loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW;
            }

            // On pads, built-in type 1 previews are cropped to fill the view.
            if (CommonUtils2.getInstance().isPad() && mResType == 1 && mThemeItem.getIsInnerRes()){
                loadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            //正常预览时屏幕适配URL获取
            loadInfo.url = PadAdaptUtils.PreviewUrlAdapter.getAdaptedPreviewUrl(getContext(), loadInfo.url, mResType);
            // For built-in category 1 files that exist on disk, a signature built from the file's
            // last-modified time is attached to the load.
            if (null != mThemeItem && mThemeItem.getIsInnerRes() && mThemeItem.getCategory() == 1
                    && !TextUtils.isEmpty(loadInfo.url)) {
                String filePath = loadInfo.url.replace("file://", "");
                File file = new File(filePath);
                if (file.exists()) {
                    loadInfo.signature = new LastModifiedSignature(new File(loadInfo.url).lastModified());
                }
            }

            loadInfo.listener = new PreviewImageListener<>(this, null);
            ImageLoadUtils.loadImg(loadInfo, 5);
        } else {
            // Because && binds tighter than ||, this runs for type 12 with the add id, or for the
            // default input-skin id with any type; a fallback drawable is then set as the
            // background.
            if (mResType == 12 && TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)
                    || (TextUtils.equals(mThemeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID))) {
                if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                        mPreviewImageView.setBackgroundResource(R.drawable.customeize_skin_add);
                }else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    if (ThemeUtils.isNightMode()) {
                        mPreviewImageView.setBackgroundResource(R.drawable.dark_theme_preview);
                    }else {
                        mPreviewImageView.setBackgroundResource(R.drawable.default_theme_preview);
                    }
                }
            }
        }

        // The site-map view is hidden whether or not a path came back.
        if (mSiteMapView != null && mSiteMapView.getVisibility() == View.VISIBLE) {
            mSiteMapView.setVisibility(View.GONE);
        }
    }

    public void updateItem(int position) {
        // && binds tighter than ||: it returns if this page is the current one and already
        // loading, or if the view has been released.
        if (mPos == position && mIsLoading ||
                mPreviewImageView == null) {
            return;
        }

        // Pages more than two positions from the current one return without loading; example: mPos
        // 7 with position 3 differs by 4 and returns, mPos 5 with position 3 loads.
        if (Math.abs(mPos - position) > 2) {
            // 超出范围时，仅最后一张在倒数第三张可见时加载
            if ((mImgCount <= 3 || position != mImgCount - 3 || mPos != mImgCount - 1)
                    && (mPos != position || mIsLoading)) {
                return;
            }
        }
        loadImg();
    }

    @Override
    public void loadingComplete(String s) {
        ThemeLog.i(LOG_TAG,"loadingComplete: s = " + s);
        // A success resets the failure count, so the next failure gets its own retry through the
        // preview task.
        loadFailedCount = 0;
        mSiteMapView.setVisibility(View.GONE);
        mIsLoading = false;
        resetBackground();
    }

    @Override
    public void loadingFailed(String s) {
        ThemeLog.nofi(LOG_TAG,"loadingFailed cacheUrl="+s + ", path=" +
                (mThemeItem == null ? "" : mThemeItem.getPath()) + ", mLoadFailedCount=" +
                loadFailedCount);
        // Example: the first failure raises the count from 0 to 1 and starts the preview task; a
        // second failure before any success only clears the loading flag.
        if (loadFailedCount > 0) {
            mIsLoading = false;
        } else {
            loadFailedCount++;
            startLoadPreviewTask();
        }
    }

    public void adaptTalkBack() {
        if (mPreviewImageView == null){
            return;
        }
        final StringBuilder allDesc = new StringBuilder();
        // The description is built as category, picture, position and action joined with dashes;
        // the category part is left out without an item.
        if (mThemeItem != null){
            allDesc.append(AccessibilityUtils2.getCategoryDesc(mThemeItem.getCategory())).append("-");
        }
        // The position is one-based: mPos 1 of 5 images is passed to the count string as 2 and 5.
        allDesc.append(getString(R.string.msg_picture)).append("-")
                .append(getString(R.string.desc_paper_count, (mPos + 1), mImgCount)).append("-")
                .append(getString(R.string.barrier_free_audio_double_click));
        AccessibilityUtils2.setPlainTextDesc(mPreviewImageView, allDesc.toString());
    }

    /**
     * Removes the fallback background that updatePreview may set for default input skins, once a
     * real image has loaded.
     */
    public void resetBackground() {
        if (mPreviewImageView != null) {
            mPreviewImageView.setBackground(null);
        }
    }

    @Override
    public void onPadViewAdapte() {
        // Only small pages in list type 1 are adjusted here.
        if (mListType == 1 && mSmallItem) {
            boolean isLandScreen = ScreenUtils.isScreenLandscape(mContext);
            if (mResType == 1) {
                // Built-in type 1 items on pads keep the sizes already set.
                if (CommonUtils2.getInstance().isPad() && mIsInnerRes) {
                    return;
                }
                if (mPreviewImageView.getLayoutParams() == null || mStrokeView.getLayoutParams() == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                // In landscape the width and height dimensions swap, and the stroke view takes the
                // same params so its outline matches the image.
                params.width = mContext.getResources().getDimensionPixelSize(isLandScreen ?
                        R.dimen.res_preview_height : R.dimen.res_preview_width);
                params.height = mContext.getResources().getDimensionPixelSize(isLandScreen ?
                        R.dimen.res_preview_width : R.dimen.res_preview_height);
                mPreviewImageView.setLayoutParams(params);
                mStrokeView.setLayoutParams(params);
            }
            if (mResType == 4) {
                // Types 4 and 12 pin the page to the top and let the root fill its parent's height
                // before setting a fixed image size.
                mRootView.setGravity(Gravity.TOP);
                if (mRootView.getLayoutParams() != null) {
                    mRootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRootView.setLayoutParams(mRootView.getLayoutParams());
                }
                if (mPreviewImageView.getLayoutParams() == null) {
                    return;
                }
                mPreviewImageView.getLayoutParams();

                if (mPreviewImageView.getLayoutParams() == null || mStrokeView.getLayoutParams() == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                // Font previews get fixed dimensions and FIT_CENTER, so the whole image stays
                // visible inside that box.
                params.width = mContext.getResources().getDimensionPixelSize(R.dimen.respre_font_preview_image_width);
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.respre_font_preview_image_height);
                mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mPreviewImageView.setLayoutParams(params);
                mStrokeView.setLayoutParams(params);
            }
            if (mResType == 12) {
                mRootView.setGravity(Gravity.TOP);
                if (mRootView.getLayoutParams() != null) {
                    mRootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRootView.setLayoutParams(mRootView.getLayoutParams());
                }
                if (mPreviewImageView.getLayoutParams() == null) {
                    return;
                }
                mPreviewImageView.getLayoutParams();

                if (mPreviewImageView.getLayoutParams() == null || mStrokeView.getLayoutParams() == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                params.width = mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                mPreviewImageView.setLayoutParams(params);
                mStrokeView.setLayoutParams(params);
            }
        }
    }

    /**
     * Sizing used on the fold inner screen and after a size change event; it mirrors setupViews
     * but also handles widget sizes and the fold big-page widths, and ends by loading and adapting
     * for pads.
     */
    private void applyLayoutParams() {
        if (mResType == 12) {
            RelativeLayout.LayoutParams mSpaceLeft2LayoutParams = (RelativeLayout.LayoutParams) mSpaceLeft2.getLayoutParams();
            mSpaceLeft2LayoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_20);
            mSpaceLeft2.setLayoutParams(mSpaceLeft2LayoutParams);
        }
        if (mImgCount == 1 && mSmallItem) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Type 12 uses the item width from initData; every other type uses the
            // res_preview_width dimension.
            params.width = mResType == 12 ? mItemWidth : getResources().getDimensionPixelSize(R.dimen.res_preview_width);
            if (mResType == 4) {
                // Built-in type 4 images are cropped to fill and get a rounded outline once laid
                // out, using the style fillet with 100 as the trailing argument.
                if (mIsInnerRes) {
                    mPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (mPreviewImageView != null) {
                        mPreviewImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                float fillet = ThemeAppIconManager.getInstance().getFilletByStyle(
                                        ThemeApp.getInstance(),
                                        ThemeApp.getInstance().getResources()
                                                .getDimensionPixelSize(R.dimen.margin_10),
                                        100);
                                // Read through the static accessor inside the posted runnable,
                                // after layout, so the measured size is available for the G2
                                // check.
                                int width = getPreviewImageView(ResPreviewImageItem.this).getWidth();
                                int height = getPreviewImageView(ResPreviewImageItem.this).getHeight();
                                if (G2CornerUtil.isAlgorithmG2Support(width, height, fillet)) {
                                    G2CornerUtil.setViewOutLineG2RoundRect(getPreviewImageView(ResPreviewImageItem.this), fillet);
                                } else {
                                    ThemeIconUtils.setOutlineProvider(getPreviewImageView(ResPreviewImageItem.this), fillet);
                                }
                            }
                        });
                    }
                }
                // The ratio logic below matches the one-image type 4 case in setupViews; see the
                // worked numbers there.
                params.setMargins(0, 0, 0, DensityUtil.dp2px(12.0F));
                if (mThemeItem != null && mListType != 1 && mThemeItem.getNewPreviewImgs() != null) {
                    if (mImageWidth > 0 && mImageHeight > 0) {
                        // 如果比例符合就不拉伸，反之就拉伸
                        if (!isScreenRatioMatched()) {
                            params.width = (int) (mContext.getResources().getDimensionPixelSize
                                    (R.dimen.res_preview_height)
                                    * ((double) mImageWidth) / ((double) mImageHeight));
                            ThemeLog.d(LOG_TAG, "has been stretched");
                        }
                        // 如果比例符合,就按照屏幕比例的拉伸
                        if (isScreenRatioMatched()) {
                            params.width = (int) (mContext.getResources().getDimensionPixelSize
                                    (R.dimen.res_preview_height)
                                    * ((double) ScreenUtils.screenWidth(ThemeApp.getInstance())) / ((double) ScreenUtils
                                    .realScreenHeight(ThemeApp.getInstance())));
                        }
                    }
                }
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mPreviewImageView.setLayoutParams(params);
            // Type 7 keeps its stroke outline on a single small page; all other types hide it.
            if (mStrokeView != null && mResType != 7) {
                mStrokeView.setVisibility(View.GONE);
            }
        } else if (mSmallItem) {
            if (mResType == 12) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView
                        .getLayoutParams();
                params.width = mItemWidth;
                mPreviewImageView.setLayoutParams(params);
                if (mStrokeView != null) {
                    mStrokeView.setVisibility(View.GONE);
                }
            } else if (mResType == 105) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView
                        .getLayoutParams();
                // Type 105 always shows its stroke here, sized like the image, unlike setupViews
                // where it shows only at night.
                params.width = mSmallWidth;
                mPreviewImageView.setLayoutParams(params);
                if (mStrokeView != null) {
                    mStrokeView.setLayoutParams(params);
                    mStrokeView.setVisibility(View.VISIBLE);
                }
            } else if (mResType == 5 && InnerScreenUtils.sIsFoldInnerScreen) {
                if (mPreviewImageView.getLayoutParams() != null) {
                    ViewGroup.LayoutParams params = mPreviewImageView.getLayoutParams();
                    params.width = mSmallWidth;
                    mPreviewImageView.setLayoutParams(params);
                }
                if (mStrokeView.getLayoutParams() != null) {
                    mStrokeView.setVisibility(View.GONE);
                }
            }
            if (mThemeItem != null && (mResType == 1 || mResType == 4 || mResType == 18)
                    && mListType != 1 && mThemeItem.getNewPreviewImgs() != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                ViewGroup.LayoutParams strokeParams = mStrokeView.getLayoutParams();
                // 只有比例符合的时候才拉伸
                if (mImageWidth > 0 && mImageHeight > 0 && isScreenRatioMatched()) {
                    params.width = (int) (mContext.getResources().getDimensionPixelSize
                            (R.dimen.res_preview_height)
                            * ((double) mImageWidth) / ((double) mImageHeight));
                    strokeParams.width = (int) (mContext.getResources().getDimensionPixelSize
                            (R.dimen.res_preview_height)
                            * ((double) mImageWidth) / ((double) mImageHeight));
                    ThemeLog.d(LOG_TAG, String.valueOf(params.width));
                    mPreviewImageView.setLayoutParams(params);
                    mStrokeView.setLayoutParams(strokeParams);
                    ThemeLog.d(LOG_TAG, "has been stretched");
                }
                ThemeLog.d(LOG_TAG, "has not been stretched");
            }
            // On foldables, type 16 widget previews get a fixed centred box chosen by the widget
            // size named in the URL, applied to image, stroke and site map alike.
            if (CommonUtils2.getInstance().isFold() && mResType == 16 && !TextUtils.isEmpty(mImageUrl)) {
                if (mImageUrl.contains(WIDGET_2X2)) { // widget_2x2
                    if (mPreviewImageView != null && mStrokeView != null && mSiteMapView != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                        params.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        params.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPreviewImageView.setLayoutParams(params);
                        mStrokeView.setLayoutParams(params);
                        mSiteMapView.setLayoutParams(params);
                        ThemeLog.d(LOG_TAG, " - widget_2x2");
                    }
                } else if (mImageUrl.contains(WIDGET_4X2)) { // widget_4x2
                    if (mPreviewImageView != null && mStrokeView != null && mSiteMapView != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                        params.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
                        params.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPreviewImageView.setLayoutParams(params);
                        mStrokeView.setLayoutParams(params);
                        mSiteMapView.setLayoutParams(params);
                        ThemeLog.d(LOG_TAG, " - widget_4x2");
                    }
                } else if (mImageUrl.contains(WIDGET_4X4)) { // widget_4x4
                    if (mPreviewImageView != null && mStrokeView != null && mSiteMapView != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPreviewImageView.getLayoutParams();
                        params.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                        params.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mPreviewImageView.setLayoutParams(params);
                        mStrokeView.setLayoutParams(params);
                        mSiteMapView.setLayoutParams(params);
                        ThemeLog.d(LOG_TAG, " - widget_4x4");
                    }
                }
                // The first page on the inner screen can push its content right by the given start
                // distance when one has been set.
                if (mPos == 0 && getFirstSheetStartDistance() > 0 && InnerScreenUtils.isInnerScreen()) {
                    ViewGroup.LayoutParams layoutParams = mSpaceLeft1.getLayoutParams();
                    layoutParams.width = getFirstSheetStartDistance();
                    mSpaceLeft1.setLayoutParams(layoutParams);
                }
            }
            // Same spacer pattern as the phone case in setupViews: spacers 1 and 3 first, 2 and 4
            // last, 2 and 3 in between.
            if (mPos == 0) {
                mSpaceLeft1.setVisibility(View.VISIBLE);
                mSpaceLeft3.setVisibility(View.VISIBLE);
            } else if (mPos == mImgCount - 1) {
                mSpaceLeft2.setVisibility(View.VISIBLE);
                mSpaceLeft4.setVisibility(View.VISIBLE);
            } else {
                mSpaceLeft2.setVisibility(View.VISIBLE);
                mSpaceLeft3.setVisibility(View.VISIBLE);
            }
        } else {
            // Big pages of these types fill the parent; when the image height matches the screen
            // the whole image is shown, and on foldables FIT_CENTER applies in every case.
            if ((mResType == 1 || mResType == 4
                    || mResType == 12 || mResType == 18)
                    && mListType != 1 && mThemeItem != null && mThemeItem.getNewPreviewImgs() != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                if (mImageWidth > 0 && mImageHeight > 0) {
                    if (isScreenRatioMatched()) {
                        mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                if (CommonUtils2.getInstance().isFold()) {  // 修改详情页大图为FIT_CENTER，可看全细节
                    mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                mPreviewImageView.setLayoutParams(params);
                if (mStrokeView != null) {
                    mStrokeView.setVisibility(View.GONE);
                }
                mSpaceLeft1.setVisibility(View.GONE);
                mSpaceLeft2.setVisibility(View.GONE);
                mSpaceLeft3.setVisibility(View.GONE);
                mSpaceLeft4.setVisibility(View.GONE);
            } else if ( CommonUtils2.getInstance().isFold()) {
                RelativeLayout.LayoutParams params;
                if (mResType == 12) {
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    if (null != mThemeItem) {
                        if (mThemeItem.getIsInnerRes()) {
                            // Example: a real screen height of 2400 gives 2400 / 20 * 9 = 1080px
                            // here, while the 9/16 case below gives 1350px.
                            params.width = (int) ((ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 20.0) * 9.0);
                        } else {
                            if (mThemeItem.getNewPreviewImgs() == null) {
                                params.width = (int) ((ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 16.0) * 9.0);
                                mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                params.width = (int) ((ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 20.0) * 9.0);
                            }
                        }
                    }

                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                mPreviewImageView.setLayoutParams(params);
                if (mStrokeView != null) {
                    mStrokeView.setVisibility(View.GONE);
                }
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                if (mResType == 105) {
                    // Type 105 stretches to fill; other types keep the scale type already on the
                    // view.
                    mPreviewImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                mPreviewImageView.setLayoutParams(params);
                if (mStrokeView != null) {
                    mStrokeView.setVisibility(View.GONE);
                }
                mSpaceLeft1.setVisibility(View.GONE);
                mSpaceLeft2.setVisibility(View.GONE);
                mSpaceLeft3.setVisibility(View.GONE);
                mSpaceLeft4.setVisibility(View.GONE);
            }
        }

        // On the inner screen the page loads even when shouldIgnoreLoad would skip it.
        if (!shouldIgnoreLoad() || InnerScreenUtils.isInnerScreen()) {
            loadImg();
        }

        PadAdaptUtils.adapterPadView(this);
    }

    @us.l_2(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(PreviewSizeChangeMessage message) {
        // Passes the new image size from the message on to updateWidth.
        updateWidth(message.width, message.height);
    }

    public void updateWidth(int width, int height) {
        // Any exception from resizing, such as one from views not yet created, is logged and not
        // rethrown.
        try {
            mImageWidth = width;
            mImageHeight = height;
            // The new size drives applyLayoutParams, which may also start a load; the root is then
            // invalidated to redraw.
            applyLayoutParams();
            mRootView.invalidate();

        } catch (Exception e) {
            ThemeLog.d(LOG_TAG, "updateWidth: "+e.getMessage());
        }
    }

    private void clearImg() {
        // Clearing the flag lets loadImg start again when the view is rebuilt.
        mIsLoading = false;
        cancelPreviewTask();
        // Small pages inside the preview activity skip the shared clearing when that activity's
        // local fragment asks to keep its images; all other cases clear it.
        if (mSmallItem) { // 资源页桌面资源，不清除预览图
            FragmentActivity activity = getActivity();
            if (ServiceLocator.isInstance(activity, "/BaseRich/main/ResPreview")) {
                ResPreviewService resPreviewService = ServiceLocator.getService(ResPreviewService.class);
                Fragment resPreviewFragment = null;
                if (resPreviewService != null) {
                    resPreviewFragment = resPreviewService.getResCurrentFragment(activity);
                }
                if (ServiceLocator.isInstance(resPreviewFragment, "/BaseRich/main/ResPreviewLocal")) {
                    if (resPreviewService == null || !resPreviewService.ignoreReleaseForResPreviewLocal(resPreviewFragment)) {
                        ThemeUtils.clearImg(mPreviewImageView);
                    }
                } else {
                    ThemeUtils.clearImg(mPreviewImageView);
                }
            } else {
                ThemeUtils.clearImg(mPreviewImageView);
            }
        }
        // Whatever the branch above, the drawable is removed from the view.
        if (mPreviewImageView != null) {
            mPreviewImageView.setImageDrawable(null);
        }
    }

    public void release() {
        // Everything runs only once: the view is set to null at the end, so a second call only
        // clears the URL list.
        if (mPreviewImageView != null) {
            mPreviewImageView.setOnClickListener(null);

            // Cancels any image load still bound to the view before the view reference is dropped.
            ImageLoadUtils.cancelTask(mPreviewImageView);
            clearImg();

            mPreviewImageView = null;
        }

        if (null != mImageUrls) {
            mImageUrls.clear();
        }
    }

    /**
     * Static accessors used by the posted runnables to read the current views of an item.
     */
    public static ImageView2 getPreviewImageView(ResPreviewImageItem item) {
        return item.mPreviewImageView;
    }

    public static ImageView getSiteMapView(ResPreviewImageItem item) {
        return item.mSiteMapView;
    }

    /**
     * Read by applyLayoutParams when it sizes the first spacer of the first widget page.
     */
    public int getFirstSheetStartDistance() {
        return firstSheetStartDistance;
    }

    public void setFirstSheetStartDistance(int firstSheetStartDistance) {
        this.firstSheetStartDistance = firstSheetStartDistance;
    }
}
