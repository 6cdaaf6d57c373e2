/*
 * Shows one page of a paged resource preview as a Fragment: it sizes the preview image for phone,
 * foldable or pad, for the resource type and for small or full-screen mode, then loads the image.
 * Data comes in through setData, the constructor flags or the saved-state bundle read in
 * onCreateView, which inflates the views, lays them out and calls loadImg unless the page is too
 * far from the pager's current page. loadImg picks a URL (built-in skin paths, a local file, or a
 * background GetPreviewImgTask) and passes an ImageLoadInfo to ImageLoadUtils. The loader reports
 * back through loadingComplete and loadingFailed, and the task reports back through updatePreview.
 * The imageLoading flag, which all these paths share, keeps one page from starting overlapping
 * loads, and PreviewSizeChangeMessage events re-run the layout through updateWidth.
 */
package com.evmerel.theme.fragment;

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
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;

import com.bumptech.glide.signature.ObjectKey;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import wallpaper2.MiscHelpers;
import app.fold.FoldScreenUtils;
import imageload.PadViewAdapter;
import app.wallpaper.video.LiveWallpaperHelper;
import app.service.RouteNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CuteResPreviewImageItem extends Fragment implements GetPreviewImgTask.Callbacks, View.OnClickListener, ImageLoadCallback2, PadViewAdapter {
    /**
     * Host activity, taken in onCreate and used for resources, dimensions and navigation; it is
     * null before onCreate runs.
     */
    public FragmentActivity activity = null;

    public RelativeLayout previewContainer = null;
    public Space startSpace = null;
    public Space endSpace = null;
    /**
     * Both widths stay at -1 until onCreate reads them from dimension resources; fullWidth depends
     * on the foldable screen height, smallWidth does not.
     */
    public int fullWidth = -1;
    public int smallWidth = -1;
    public RelativeLayout previewLayout = null;
    public ImageView2 previewImage = null;
    public ImageView2 strokeImage = null;
    public ImageView siteMapImage = null;
    /**
     * At most one task is kept; startLoadPreviewTask and clearImg detach its callbacks and cancel
     * it before it is replaced or dropped.
     */
    public GetPreviewImgTask previewTask = null;
    /**
     * Built from the activity in onCreate; onCreateView inflates with this field rather than with
     * its own inflater parameter.
     */
    public LayoutInflater inflater = null;

    public ThemeItem themeItem = null;
    /**
     * setData clears it and refills it with a priority-sorted copy, so the caller's list is never
     * stored directly; it may also be replaced by the list from the saved-state bundle.
     */
    public ArrayList<String> imageUrlList = new ArrayList<String>();
    /**
     * URL of the image for this page. loadImg may overwrite it with a built-in preview path or
     * wrap it with the file scheme, and loadingFailed falls back to a task that delivers a cache
     * path instead.
     */
    public String imageUrl = "";
    /**
     * Zero-based page index. It selects entries from the URL and size lists, sets the edge spacing
     * and is compared with the pager's current page to decide whether to load.
     */
    public int position = 0;
    /**
     * -1 means not set. Any positive value lets loadImg fetch through the preview task, and the
     * values 12 and 13 select bundled asset images for category 105.
     */
    public int diyShowType = -1;

    /**
     * Total number of pages. A value of 1 combined with smallItem selects the single-image layout,
     * and the last index (imageCount - 1) gets the trailing margin.
     */
    public int imageCount = 1;

    /**
     * Compared with literal resource types all through the layout and load code; the default 1 is
     * also treated as "unset" when restoring from the bundle.
     */
    public int resType = 1;
    public int listType = 1;
    /**
     * When true, a click opens the full preview route, the image gets rounded clipping and far-off
     * pages may skip loading. When false, the page fills its container.
     */
    public boolean smallItem = true;
    public boolean innerRes = false;

    /**
     * Set by loadImg before a load starts and cleared by loadingComplete, by a second
     * loadingFailed and by clearImg; updateItem and loadImg read it to avoid starting a second
     * load.
     */
    public boolean imageLoading = false;
    public boolean fromSetting = false;
    /**
     * Pixel size of the source preview, from getNewPreviewImgs or a PreviewSizeChangeMessage. Zero
     * means unknown, and every aspect-ratio branch is then skipped.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;
    /**
     * Written by shouldStretchPreview and only logged; no layout decision reads it.
     */
    public double screenRatio = 0.0;
    public ResListInfo mResListInfo = new ResListInfo();
    /**
     * Cached in onCreate, so code that runs before onCreate sees false.
     */
    public boolean isFold = false;

    /**
     * Counts image-load failures since the last success; it allows exactly one retry through the
     * preview task.
     */
    public int loadFailedCount = 0;
    /**
     * Filled only by the offline pad fallback in updatePreview; URLs containing "deep_landscape"
     * go to the landscape list and all others to the portrait list.
     */
    public final ArrayList<String> landPreviewUrls = new ArrayList<>();
    public final ArrayList<String> portraitPreviewUrls = new ArrayList<>();

    /**
     * Used when the framework recreates the fragment; the fields that are not in the bundle keep
     * their defaults, and the saved-state restore in onCreateView fills in the rest.
     */
    public CuteResPreviewImageItem() {

    }

    /**
     * The flags given here are not written to fragment arguments, so after recreation they come
     * back only from the bundle saved in onSaveInstanceState.
     */
    public CuteResPreviewImageItem(int resType, int listType, boolean smallItem, boolean innerRes, boolean fromSetting) {
        this.resType = resType;
        this.listType = listType;
        this.smallItem = smallItem;
        this.innerRes = innerRes;
        this.fromSetting = fromSetting;
    }

    /**
     * Picks the full width for the device and registers for size-change events; it must run before
     * onCreateView, which uses activity, inflater and both widths.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFold = CommonUtils2.getInstance().isFold();
        activity = getActivity();
        inflater = LayoutInflater.from(activity);

        // The focused screen's real height in dp chooses the foldable width, and only the inner
        // screen can get the larger sizes. For example, 800 dp on the inner screen gives the max
        // width, 700 dp on the inner screen gives the mid width, and any height on the outer
        // screen gives the base fold width.
        if (isFold) {
            int screenDp = (int) (DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance()))));
            if (screenDp > 770 && FoldScreenUtils.isInnerScreen()) {
                fullWidth = this.getResources().getDimensionPixelSize(R.dimen.max_preview_input_img_width_fold);
            } else if (screenDp >= 640 && FoldScreenUtils.isInnerScreen()) {
                fullWidth = this.getResources().getDimensionPixelSize(R.dimen.mid_preview_input_img_width_fold);
            } else {
                fullWidth = this.getResources().getDimensionPixelSize(R.dimen.preview_input_img_width_fold);
            }
        } else {
            fullWidth = this.getResources().getDimensionPixelSize(R.dimen.banner_item_width);
        }
        smallWidth = this.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);

        // Paired with the unregister in onDestroy, so events can arrive at any time between the
        // two, including while no view exists.
        EventBusHelper.getDefault().register(this);
    }

    /**
     * Restores state if needed, inflates and styles the item, then either hands sizing and loading
     * to updateLayoutParams (foldables) or sizes inline and loads (other devices).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved value is used only while the field still holds its default, so values already
        // given through setData or the constructor take priority over the bundle.
        if (savedInstanceState != null) {
            if (themeItem == null) {
                themeItem = (ThemeItem) savedInstanceState.getSerializable("themeItem");
            }

            // On a pad the restore is skipped when the orientation saved in the bundle differs
            // from the current one; a missing "isScreenLandscape" key reads as false.
            if (!CommonUtils2.getInstance().isPad() || PadPreviewUtils.isScreenLandscape(getContext()) == savedInstanceState.getBoolean("isScreenLandscape")) {
                if (imageUrlList == null || imageUrlList.isEmpty()) {
                    imageUrlList = (ArrayList<String>) savedInstanceState.getStringArrayList("imageUrlList");
                }
                // The remaining fields are restored only when a non-empty URL list is available,
                // either already set or taken from the bundle.
                if (imageUrlList != null && !imageUrlList.isEmpty()) {
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = savedInstanceState.getString("imgUrl", "");
                    }
                    if (position == 0) {
                        position = savedInstanceState.getInt("pos", 0);
                    }
                    if (diyShowType < 0) {
                        diyShowType = savedInstanceState.getInt("diyShowType", -1);
                    }
                    if (imageCount == 1) {
                        imageCount = savedInstanceState.getInt("imageCount", 1);
                    }
                    if (resType == 1) {
                        resType = savedInstanceState.getInt("resType", 1);
                    }
                    if (listType == 1) {
                        listType = savedInstanceState.getInt("listType", 1);
                    }
                    if (smallItem) {
                        smallItem = savedInstanceState.getBoolean("smallItem", true);
                    }
                    if (!innerRes) {
                        innerRes = savedInstanceState.getBoolean("isInnerRes", false);
                    }
                    if (themeItem == null) {
                        ThemeLog.v("CuteResPreviewImageItem", "readData mThemeItem = null");
                    } else {
                        List<ThemeItem.NewSizeResOnlineImg> mupreviewimg = themeItem.getNewPreviewImgs();
                        // The bounds check protects against a position outside the size list;
                        // negative or too-large positions leave the stored preview size as it was.
                        if (mupreviewimg != null && position >= 0 && position < mupreviewimg.size()) {
                            ThemeItem.NewSizeResOnlineImg tmp = mupreviewimg.get(position);
                            if (tmp != null) {
                                if (tmp.getWidth() > 0) {
                                    previewWidth = tmp.getWidth();
                                }
                                if (tmp.getHeight() > 0) {
                                    previewHeight = tmp.getHeight();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Inflated without a parent, so the root has no layout params until the pager attaches it;
        // the later null checks on previewContainer.getLayoutParams() cover that case.
        previewContainer = (RelativeLayout) this.inflater
                .inflate(com.evmerel.theme.cuteui.R.layout.cute_res_preview_img_item, null);
        startSpace = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.preview_space_start);
        endSpace = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.preview_space_end);
        previewLayout = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.rl_preview_img);
        previewImage = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.preview_img);
        // The play icon starts with the visibility set in the layout and is only switched on
        // below.
        ImageView playImage = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.res_video_preview_play);
        ThemeUtils.setNightMode(playImage, 0);
        // For resType 105 the play icon is shown if any preview URL contains "first_frame"; one
        // matching URL is enough.
        if (resType == 105) {
            if (themeItem != null) {
                List<String> previewUrlList = themeItem.getPreviewList();
                if (previewUrlList != null && !previewUrlList.isEmpty()) {
                    for (String url : previewUrlList) {
                        if (url.contains("first_frame")) {
                            playImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        siteMapImage = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.preview_img_stroke_site_map);
        strokeImage = previewContainer.findViewById(com.evmerel.theme.cuteui.R.id.preview_img_stroke);

        // Frame drawn by strokeImage. The corner radius comes from the icon-style fillet of the
        // margin_12 dimension, and the same radius clips small preview images below.
        VRoundedCornerDrawable roundDrawable = new VRoundedCornerDrawable();
        float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.margin_12), 100
        );
        roundDrawable.setCornerRadius(radius);
        roundDrawable.setColor(activity.getColor(com.evmerel.theme.cuteui.R.color.board_solid_color));
        roundDrawable.setStroke(activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.board_stroke_width),
                activity.getColor(com.evmerel.theme.cuteui.R.color.board_stroke_color)
        );
        roundDrawable.setDrawG2RoundRectRadii(true);
        strokeImage.setImageDrawable(roundDrawable);
        // Only small items allow the image view's animation, and the stroke view is linked so it
        // can follow the preview image.
        previewImage.setAllowAnim(smallItem);
        previewImage.setImageStroke(strokeImage);
        previewImage.setOnClickListener(this);
        if (smallItem) {
            G2CornerUtil.setViewOutLineG2RoundRect(previewImage, radius);
        }
        AccessibilityUtils2.setPlainTextDesc(previewImage, getString(R.string.image));

        ThemeUtils.setNightMode(strokeImage, 0);

        // On foldables the parent also takes clicks, so taps beside the image act like taps on it;
        // updateLayoutParams then does all sizing, loading and spacing for this path.
        if (isFold) {
            View vParent = (ViewGroup) previewImage.getParent();
            if (vParent != null) {
                vParent.setOnClickListener(this);
            }
            updateLayoutParams();
            if (FoldScreenUtils.isInnerScreen()) {
                // A full-screen item on the inner screen with no play icon is centred
                // horizontally; the width only changes if the container already has layout params.
                if (playImage.getVisibility() == View.GONE && !smallItem) {
                    previewContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    if (previewContainer.getLayoutParams() != null) {
                        previewContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        previewContainer.setLayoutParams(previewContainer.getLayoutParams());
                    }
                }
            } else {
                /*折叠屏外屏模块展示调整*/
                if (!smallItem) {
                    // On the outer screen, full-screen type-105 previews crop to fill instead of
                    // using the layout's scale type.
                    if (resType == 105) {
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        } else {
            androidx.profileinstaller.c_2.v(new StringBuilder("setupViews mImageCount:").append(imageCount)
                    .append(";mSmallItem:"), smallItem, "CuteResPreviewImageItem");
            // The non-foldable layout has three cases: a single small image, a small page in a
            // multi-page pager, and a full-screen page.
            if (imageCount == 1 && smallItem) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (resType == 12) {
                    layoutParams.width = fullWidth;
                } else {
                    layoutParams.width= this.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                }
                if (resType == 4) {
                    layoutParams.setMargins(0, 0, 0, activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_12));
                    if (themeItem != null && themeItem.isAiFont()) {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Font previews with a known preview size (outside list type 1) take their
                    // width from an aspect ratio, and only one of the two branches below applies,
                    // depending on shouldStretchPreview.
                    if (themeItem != null && listType != 1 && themeItem.getNewPreviewImgs() != null && previewWidth > 0 && previewHeight > 0) {
                        if (!shouldStretchPreview()) {
                            // Width follows the image's own aspect ratio. For example, a
                            // res_preview_height of 600 px and a 1080x2400 preview give
                            // 600*1080/2400 = 270 px.
                            layoutParams.width = (int)(((double)activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height)*previewWidth)/((double)previewHeight));
                            ThemeLog.d("CuteResPreviewImageItem", "has been stretched");
                        }
                        if (shouldStretchPreview()) {
                            // Width follows the screen's aspect ratio instead. For example, 600 px
                            // on a 1080x2340 screen gives about 276 px.
                            layoutParams.width = (int)(((double)activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height))*ScreenUtils.screenWidth(ThemeApp.getInstance())/((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())));
                        }
                    }
                }
                // The assignments below run in order and the last matching one wins: the pad font
                // width, then the pad type-12 size, then the type-105 size.
                if (CommonUtils2.getInstance().isPad()) {
                    layoutParams.width = activity.getResources()
                            .getDimensionPixelSize(R.dimen.font_res_preview_image_width);
                }
                if (resType == 12 && CommonUtils2.getInstance().isPad()) {
                    layoutParams.width = activity.getResources()
                            .getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                    layoutParams.height = activity.getResources()
                            .getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                }
                if (resType == 105) {
                    layoutParams.width = DeviceTypeUtils.isOverseas() ? activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_200) : smallWidth;
                    layoutParams.height = activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_469);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                previewImage.setLayoutParams(layoutParams);
                // Called after each change to the preview params so the overlay layout keeps the
                // same width and height.
                syncOverlayLayout();
                // In the single-image case, only type 105 keeps the stroke frame visible.
                if (strokeImage != null) {
                    if (resType == 105) {
                        strokeImage.setVisibility(View.VISIBLE);
                    } else {
                        strokeImage.setVisibility(View.GONE);
                    }
                }
                if (resType == 105) {
                    VViewUtils.setVisibility(startSpace, View.VISIBLE);
                    VViewUtils.setVisibility(endSpace, View.VISIBLE);
                }
            } else if (smallItem) {
                // Small page in a multi-page pager: type 12 uses fullWidth with no frame, while
                // types 105 and 1 use smallWidth, or full width on overseas builds, and crop to
                // fill.
                if (resType == 12) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    layoutParams.width = fullWidth;
                    previewImage.setLayoutParams(layoutParams);
                    if (strokeImage != null) {
                        strokeImage.setVisibility(View.GONE);
                    }
                } else if (resType == 105 || resType == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    if (DeviceTypeUtils.isOverseas()) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        layoutParams.width = smallWidth;
                    }
                    previewImage.setLayoutParams(layoutParams);
                    syncOverlayLayout();
                    previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // On phones the frame is shown only in night mode; on pads its visibility is
                    // left as it is.
                    if (strokeImage != null && !CommonUtils2.getInstance().isPad()) {
                        if (ThemeUtils.isNightMode()) {
                            strokeImage.setVisibility(View.VISIBLE);
                        } else {
                            strokeImage.setVisibility(View.GONE);
                        }
                    }
                }
                // The pad height is the width multiplied by the focused screen's height/width
                // ratio. For example, with a 300 px width and a 1600x2560 screen the ratio is 1.6,
                // giving 480 px. A zero screen width leaves the ratio at 0, and the
                // dimension-resource height is kept.
                if (CommonUtils2.getInstance().isPad()) {
                    int padScreenWidth = ScreenUtils.realScreenWidthInPad(activity,
                            ThemeUtils.getFocusScreenId(activity));
                    int padScreenHeight = ScreenUtils.realScreenHeightInPad(activity,
                            ThemeUtils.getFocusScreenId(activity));
                    float padScreenRatio = 0.0f;
                    if (padScreenWidth != 0) {
                        padScreenRatio = padScreenHeight / (float) padScreenWidth;
                    }
                    androidx.compose.material.ripple.n_2.x(new StringBuilder("setupViews padScreenRatio:")
                            .append(padScreenRatio).append(";mResType:"), resType, "CuteResPreviewImageItem");
                    // In landscape the two dimension resources are swapped, so the width comes
                    // from res_preview_height before the ratio is applied.
                    if (resType == 1 || resType == 105) {
                        if (PadPreviewUtils.isScreenLandscape(activity)) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                            layoutParams.width = activity.getResources()
                                    .getDimensionPixelSize(R.dimen.res_preview_height);
                            layoutParams.height = activity.getResources()
                                    .getDimensionPixelSize(R.dimen.res_preview_width);
                            if (padScreenRatio != 0) {
                                layoutParams.height = (int) (layoutParams.width * padScreenRatio);
                            }
                            previewImage.setLayoutParams(layoutParams);
                            syncOverlayLayout();
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                            layoutParams.width = activity.getResources()
                                    .getDimensionPixelSize(R.dimen.res_preview_width);
                            layoutParams.height = activity.getResources()
                                    .getDimensionPixelSize(R.dimen.res_preview_height);
                            if (padScreenRatio != 0) {
                                layoutParams.height = (int) (layoutParams.width * padScreenRatio);
                            }
                            previewImage.setLayoutParams(layoutParams);
                            syncOverlayLayout();
                        }
                    }
                    // Font previews on pads use their own image dimensions, and their height is
                    // corrected by the screen ratio in the same way.
                    if (resType == 4) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.res_preview_image_width);
                        layoutParams.height = activity.getResources()
                                .getDimensionPixelSize(R.dimen.res_preview_image_height);
                        if (padScreenRatio != 0) {
                            layoutParams.height = (int) (layoutParams.width * padScreenRatio);
                        }
                        previewImage.setLayoutParams(layoutParams);
                    }
                }
                // Multi-page small items always show both spacers; updateSpaceWidth sets their
                // widths later.
                VViewUtils.setVisibility(startSpace, View.VISIBLE);
                VViewUtils.setVisibility(endSpace, View.VISIBLE);
            } else {
                // Full-screen page that has per-image sizes: it fills the container, fits the
                // whole image when the size is known and no stretch applies, and hides the frame
                // and spacers.
                if ((resType == 1 || resType == 4 || resType == 12 || resType == 18)
                        && listType != 1 && themeItem != null && themeItem.getNewPreviewImgs() != null) {
                    ViewGroup.LayoutParams al = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (previewWidth > 0 && previewHeight > 0 && !shouldStretchPreview()) {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    previewImage.setLayoutParams(al);
                    if (strokeImage != null) {
                        strokeImage.setVisibility(View.GONE);
                    }
                    VViewUtils.setVisibility(startSpace, View.GONE);
                    VViewUtils.setVisibility(endSpace, View.GONE);
                } else {
                    ViewGroup.LayoutParams al = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Other full-screen pages fill the container, cropping for types 105 and 1 and
                    // centring the whole image for the rest.
                    if (resType != 105 && resType != 1) {
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    previewImage.setLayoutParams(al);
                    syncOverlayLayout();
                    if (strokeImage != null) {
                        strokeImage.setVisibility(View.GONE);
                    }
                    VViewUtils.setVisibility(startSpace, View.GONE);
                    VViewUtils.setVisibility(endSpace, View.GONE);
                }
            }
            // Small pages far from the pager's current page skip loading here; updateItem loads
            // them once the pager comes near.
            if (!shouldIgnoreLoad()) {
                loadImg();
            }
            // Passes this item to PadAdapterHelper, which takes it as a PadViewAdapter, and then
            // sets the spacer widths for this position.
            PadAdapterHelper.getInstance().adapterPadView(this);
            updateSpaceWidth();
        }
        return previewContainer;
    }

    /**
     * Returns the PNG version of a WebP preview URL, or "" if there is none. For example,
     * "a/1.webp" becomes "a/1.png", which is returned only if the origin list contains it. When
     * the item has no origin URIs, the list is built from the item's category and its res id plus
     * "_origin".
     */
    public final String getPngPreviewUrl() {
        if (themeItem == null) {
            return "";
        }
        List<String> pngPreviewImgUris = null;
        if (themeItem.getOriginPreviewUris() != null) {
            pngPreviewImgUris = themeItem.getOriginPreviewUris();
        } else {
            pngPreviewImgUris = ThemeUtils.getDetailImgUrl(activity,themeItem.getCategory(),themeItem.getResId() + "_origin");
        }

        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".webp") && pngPreviewImgUris != null) {
            // String.replace changes every ".webp" in the URL, not only the suffix.
            String pngPreviewUrl = imageUrl.replace(".webp", ".png");
            if (pngPreviewImgUris.contains(pngPreviewUrl)) {
                return pngPreviewUrl;
            }
        }

        return "";
    }

    /**
     * Decides whether a small page should put off loading. Full-screen pages always load, and
     * small pages skip loading only inside the ResPreview host, when its current fragment is
     * ResBasePreview and that fragment's pager can be found.
     */
    public final boolean shouldIgnoreLoad() {
        if (!smallItem) {
            return false;
        }
        FragmentActivity ac = getActivity();
        boolean isIgnoreLoadImg = false;
        if(RouteNavigator.isInstance(ac, "/BizCommon/ResPreview") ){
            Fragment fg = null;
            BizCommonService bccs = RouteNavigator.getService(BizCommonService.class);
            if( bccs != null){
                fg = bccs.getResCurrentFragment(ac);
            }
            if(RouteNavigator.isInstance(fg,"/BaseRich/main/ResBasePreview")){
                ResPreviewService rps = RouteNavigator.getService(ResPreviewService.class);
                ViewPager vp = null;
                if (rps != null){
                    vp = rps.getViewPagerForResBasePreview(fg);
                }
                if (vp != null) {
                    int currentItem = vp.getCurrentItem();
                    // A distance greater than two pages skips the load. For example, position 5
                    // with current page 2 has distance 3 and is skipped, while position 4 loads.
                    if (Math.abs(position - currentItem) > 2) {
                        ThemeLog.v("CuteResPreviewImageItem", "ignoreLoadImg, mPos:" + position + ", curPos:" + currentItem);
                        isIgnoreLoadImg = true;
                    }
                    // on foldables the item three pages away is still loaded
                    if (isFold && Math.abs(position - currentItem) == 3) {
                        isIgnoreLoadImg = false;
                    }
                }
            }
        }
        return isIgnoreLoadImg;
    }

    /**
     * True either for non-inner category 1 or 4 items on a foldable, or when the preview height is
     * within 10 px of the real screen height. For example, a 2392 px preview on a 2400 px screen
     * gives 8 - 10 < 0, which is true, while 2380 px gives a difference of 20, which is false.
     * themeItem must be non-null here.
     */
    public final boolean shouldStretchPreview() {
        if (isFold && (themeItem.getCategory() == 1 || themeItem.getCategory() == 4) && !themeItem.getIsInnerRes()) {
            return true;
        }
        // Double division, so a zero previewWidth gives Infinity or NaN instead of throwing; the
        // value is only logged.
        screenRatio = ((double)(ScreenUtils.screenWidth(ThemeApp.getInstance())*previewHeight))/(ScreenUtils.realScreenHeight(ThemeApp.getInstance())*previewWidth);
        ThemeLog.d("CuteResPreviewImageItem", String.valueOf(screenRatio) +String.valueOf(previewHeight)+String.valueOf(previewWidth)+String.valueOf(ScreenUtils.realScreenHeight(ThemeApp.getInstance()))+String.valueOf(ScreenUtils.screenWidth(ThemeApp.getInstance())));
        return (Math.abs(previewHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) - 10) <= 0;
    }

    /**
     * Starts the actual image load for the current imageUrl, either through the background preview
     * task or directly through ImageLoadUtils; it returns early once release has cleared
     * previewImage.
     */
    public final void loadPreviewImage() {
        if (previewImage == null) {
            return;
        }

        // Category-12 items whose URL has no recognised scheme and whose res id is neither custom
        // nor one of the four built-in skin ids get their preview from the background task.
        if (ImageDownloader.Scheme.ofUri(imageUrl) == ImageDownloader.Scheme.UNKNOWN
                && themeItem.getCategory() == 12
                && !TextUtils.isEmpty(themeItem.getResId()) && !themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
            startLoadPreviewTask();
        } else {
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = previewImage;
            imageLoadInfo.imageViewSiteMap = siteMapImage;
            // On foldables, widgets (type 16) take their colour key from getFinallyColorKey;
            // everything else uses the item's colour interval.
            imageLoadInfo.colorKey = (CommonUtils2.getInstance().isFold() && resType == 16) ? CommonUtils2.getInstance().getFinallyColorKey(themeItem) : themeItem.getColorInterval();
            imageLoadInfo.url = imageUrl;
            imageLoadInfo.priority = Priority.IMMEDIATE;
            imageLoadInfo.resType = themeItem.getCategory();
            // Small pages load the URL as is and stretch it with FIT_XY. Full-screen pages prefer
            // the PNG version and use the WebP URL as the thumbnail.
            if (smallItem) {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
                imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                if (TextUtils.isEmpty(getPngPreviewUrl())) {
                    imageLoadInfo.url = imageUrl;
                } else {
                    imageLoadInfo.thumbUrl = imageUrl;
                    imageLoadInfo.url = getPngPreviewUrl();
                }
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW;
            }
            // A low-definition entry for this position, when one exists, replaces any thumbnail
            // chosen above; landscape pads use the landscape list for types 1 and 105.
            if (themeItem != null ) {
                if (CommonUtils2.getInstance().isPad()
                        && PadPreviewUtils.isScreenLandscape(activity)
                        && (resType == 1 || resType == 105)) {
                    if (themeItem != null && themeItem.getLdLandscapePreviewUris() != null && position >= 0
                            && themeItem.getLdLandscapePreviewUris().size() > position) {
                        imageLoadInfo.thumbUrl = themeItem.getLdLandscapePreviewUris().get(position);
                    }
                } else {
                    if (themeItem != null && themeItem.getLdPreviewList() != null && position >= 0
                            && themeItem.getLdPreviewList().size() > position) {
                        imageLoadInfo.thumbUrl = themeItem.getLdPreviewList().get(position);
                    }
                }
            }
            if (CommonUtils2.getInstance().isPad() && resType == 105) {
                imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Disk caching is turned off for inner resources of types 1 and 105.
            if (themeItem.getIsInnerRes() && (resType == 1 || resType == 105)) {
                imageLoadInfo.diskcache = false;
            }

            // Widget previews pass the item and URL to the listener; every other type passes only
            // this fragment, which gets loadingComplete or loadingFailed.
            if (resType == 16) {
                imageLoadInfo.listener = new ThumbLoadListener(this, themeItem, imageUrl);
            } else {
                imageLoadInfo.listener = new ThumbLoadListener(this, null);
            }

            ThemeLog.nof("CuteResPreviewImageItem", "loadImg  url == " + imageLoadInfo.url + " ***thumb url == " + imageLoadInfo.thumbUrl);
            ImageLoadUtils.loadImg(imageLoadInfo, 5);
        }
    }

    /**
     * Sets the spacer widths from the page's place in the pager. For example, with three pages,
     * page 0 gets margin/0, page 1 gets margin_8/0 and page 2 gets margin_8/margin, where each
     * pair is start/end. The method returns early while the fragment is detached.
     */
    public final void updateSpaceWidth() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int margin = CuteResLayoutUtils.getHorizontalMargin(activity);
        int spaceWidth = getResources().getDimensionPixelOffset(com.evmerel.theme.cuteui.R.dimen.margin_8);
        VViewUtils.setWidth(startSpace, position == 0 ? margin : spaceWidth);
        VViewUtils.setWidth(endSpace, position == imageCount - 1 ? margin : 0);
        // A single page gets no trailing spacer at all, so the leading margin alone sets its
        // offset.
        if (imageCount == 1 && position == 0) {
            VViewUtils.setVisibility(endSpace, View.GONE);
        }
    }

    /**
     * Copies the preview image's width and height to the overlay layout so overlays keep the
     * image's bounds; it does nothing if either view or either params object is missing.
     */
    public final void syncOverlayLayout() {
        if (previewImage == null || previewLayout == null) {
            return;
        }

        RelativeLayout.LayoutParams previewLayoutParams =
                (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        RelativeLayout.LayoutParams overlayLayoutParams =
                (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        if (previewLayoutParams == null || overlayLayoutParams == null) {
            return;
        }

        overlayLayoutParams.width = previewLayoutParams.width;
        overlayLayoutParams.height = previewLayoutParams.height;
        previewLayout.setLayoutParams(overlayLayoutParams);
    }

    /**
     * Chooses the URL for this page and starts the load; the load begins only when no load is
     * running and an item is set.
     */
    public final void loadImg() {
        if (!imageLoading && themeItem != null) {
            if (imageLoading) {
                ThemeLog.i("CuteResPreviewImageItem", "loadImg: in loading");
                return;
            }
            imageLoading = true;
            // Built-in category-12 skins map to fixed preview files chosen by night mode; other
            // package ids leave imageUrl unchanged and fall through to loadPreviewImage.
            if (themeItem.getCategory() == 12) {
                if (ThemeUtils.isNightMode()) {
                    if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                        imageUrl = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
                    } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                        imageUrl = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
                    } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                        imageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/theme_preview.png";
                    } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                        imageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/theme_preview.png";
                    }
                } else {
                    if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                        imageUrl = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
                    } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                        imageUrl = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
                    } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                        imageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
                    } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                        imageUrl = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
                    }
                }
            } else if (!TextUtils.isEmpty(themeItem.getResId()) && !themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) &&
                    (TextUtils.isEmpty(imageUrl) || ImageDownloader.Scheme.ofUri(imageUrl) == ImageDownloader.Scheme.UNKNOWN)) {
                androidx.compose.material.ripple.n_2.x(new StringBuilder("loadImg is null so load previewTask")
                        .append(imageUrl).append(",mDiyShowType="), diyShowType, "CuteResPreviewImageItem");
                // Category 105, or list type 15 with an existing local file, is loaded directly as
                // a file URL. Downloaded, inner or DIY items are fetched through the preview task;
                // any other item returns without loading.
                if (themeItem.getCategory() == 105 ||
                        (listType == 15 && !TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists())) {
                    imageUrl = ImageDownloader.Scheme.FILE.wrap(imageUrl);
                    loadPreviewImage();
                } else if (themeItem.getFlagDownload() || themeItem.getIsInnerRes() || diyShowType > 0) {
                    // For category 105 the URL is taken from the item's "preview/" folder at this
                    // position, and no load is started here.
                    if (themeItem.getCategory() == 105) {
                        File [] files = new File(themeItem.getFilePath() + "preview/").listFiles();
                        if (files != null && files.length > 0) {
                            imageUrl = files[position].getAbsolutePath();
                        }
                    } else {
                        startLoadPreviewTask();
                    }
                }
                return;
            }
            // Diy show types 12 and 13 draw a bundled asset through Glide directly. No
            // ThumbLoadListener is attached, so loadingComplete never fires and imageLoading
            // stays true.
            if (themeItem.getCategory() == 105
                    && (diyShowType == 12 || diyShowType == 13)) {
                previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String renderImagePath;
                if (diyShowType == 12) {
                    renderImagePath = "file:///android_asset/diy_icons.webp";
                } else {
                    renderImagePath = "file:///android_asset/diy_system.png";
                }
                Glide.with(previewImage.getContext()).load(renderImagePath).into(previewImage);
                return;
            }
            // Reached for category 12, for custom or empty res ids, and for URLs with a known
            // scheme.
            loadPreviewImage();
        } else {
            // This branch runs both while a load is already in progress and when themeItem is
            // null; in either case, if the host is the full-preview route, that activity is
            // closed.
            if (RouteNavigator.isInstance(getActivity(),"/BizCuteUI/CuteResFullPreview")) {
                getActivity().finish();
            }
        }
    }

    /**
     * Reports the tap and then routes it: a tap inside the full-preview activity closes it,
     * downloaded live wallpapers open their local preview, and small pages open the full preview.
     */
    @Override
    public void onClick(View v) {
        if (themeItem == null) {
            return;
        }
        // Widget previews on foldables ignore taps.
        if (CommonUtils2.getInstance().isFold() && resType == 16) {
            ThemeLog.d("CuteResPreviewImageItem", "widget preview is clicked ");
            return;
        }
        // Taps inside the full-preview activity are reported as non-local and close that activity
        // with a fade.
        boolean bIsLocal = true;
        if (RouteNavigator.isInstance(activity,"/BizCuteUI/CuteResFullPreview")) {
            if (!activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            bIsLocal = false;
        }
        // Media type 2 marks GIF URLs by their suffix, and 1 marks everything else.
        int mediaType = imageUrl.endsWith("gif")?2:1;
        VivoDataReporter.getInstance().reportResPreviewClick(resType, themeItem.getResId(), position, bIsLocal, mediaType);
        VivoDataReporter.getInstance().reportCuteResPreviewExposeButClick(themeItem, mResListInfo, 2);
        if (resType == 2 && themeItem.getFlagDownload()) {
            LiveWallpaperHelper.jumpToLocalPreview(getActivity(), themeItem);
            return;
        }
        // The extras reuse the saved-state keys, so the full-preview page can read the same fields
        // as onCreateView.
        if (smallItem) {
            Class routeClass = RouteNavigator.getRouteClass("/BizCuteUI/CuteResFullPreview");
            if( routeClass != null ){
                Intent intent = new Intent(activity, routeClass);
                intent.putExtra("themeItem", themeItem);
                intent.putExtra("pos", position);
                intent.putExtra("imageUrlList", imageUrlList);
                intent.putExtra("imageCount", imageCount);
                intent.putExtra("resType", resType);
                intent.putExtra("listType", listType);
                intent.putExtra("is_cpd", false);
                intent.putExtra("fromSetting", fromSetting);
                intent.putExtra("resListInfo", mResListInfo);
                activity.startActivity(intent);
                getActivity().overridePendingTransition(com.evmerel.theme.cuteui.R.anim.cute_vigour_activity_open_enter, android.R.anim.fade_out);
            }else{
                ThemeLog.e("CuteResPreviewImageItem","onClick err : routeClass is null");
            }
        }
    }

    /**
     * Called with the pager's current page. It returns when this page is already loading for that
     * same page or the view is gone. Otherwise pages within two of pos load; for example, pos 3
     * loads positions 1 to 5, while position 7 returns.
     */
    public void updateItem(int pos) {
        if ((position == pos && imageLoading) || previewImage == null) {
            return;
        }
        if (Math.abs(position - pos) > 2) {
            if (!(imageCount > 3 && pos == imageCount - 3
                    && position == imageCount - 1) && !(position == pos && !imageLoading)) {
                return;
            }
        }
        loadImg();
    }

    /**
     * Stores the item and page data and sets the spacing. item must be non-null. With a null list
     * the URL list stays empty, and an out-of-range pos leaves imageUrl and the preview size
     * unchanged.
     */
    public void setData(ThemeItem item, ArrayList<String> list, int pos, int style, int count) {
        androidx.profileinstaller.c_2.s(new StringBuilder("setData: "), list == null ? " " : list.toString(),
                "CuteResPreviewImageItem");
        if (imageUrlList != null) {
            imageUrlList.clear();
        } else {
            imageUrlList = new ArrayList<>();
        }
        if (list != null) {
            // Sorts a copy, so the caller's list order is left as it is.
            list = ThemePreviewFinder.sortByPriority(new ArrayList<>(list));
            ThemeLog.d("CuteResPreviewImageItem", "sortByPriority after: " + list);
            imageUrlList.addAll(list);
        }

        themeItem = item;
        position = pos;
        diyShowType = style;
        imageCount = count;
        innerRes = item.getIsInnerRes();
        if (imageUrlList != null && position >= 0 && position < imageUrlList.size()) {
            imageUrl = imageUrlList.get(position);
        }

        List<ThemeItem.NewSizeResOnlineImg> mupreviewimg = item.getNewPreviewImgs();
        if (mupreviewimg != null && position >= 0 && position < mupreviewimg.size()) {
            ThemeItem.NewSizeResOnlineImg tmp = mupreviewimg.get(position);
            if (tmp != null) {
                // Only positive sizes overwrite the stored size, so a zero from the server keeps
                // the earlier value.
                if (tmp.getWidth() > 0) {
                    previewWidth = tmp.getWidth();
                }
                if (tmp.getHeight() > 0) {
                    previewHeight = tmp.getHeight();
                }
            }
        }
        // Applies the new position's spacing right away if the fragment is attached; otherwise
        // updateSpaceWidth returns and onCreateView sets it later.
        updateSpaceWidth();
    }

    /**
     * The list info is sent with click reports and passed to the full-preview activity.
     */
    public void setReslistInfo(ResListInfo reslistInfo){
        mResListInfo = reslistInfo;
    }

    /**
     * Loader success: the failure count is reset so a later failure can retry again, the site-map
     * placeholder is hidden and loading ends.
     */
    @Override
    public void loadingComplete(String s) {
        loadFailedCount = 0;
        siteMapImage.setVisibility(View.GONE);
        ThemeLog.nof("CuteResPreviewImageItem", "loadingComplete: s = " + s);
        imageLoading = false;

        // Removes a placeholder background that updatePreview may have set for built-in skins.
        resetBackground();
    }

    /**
     * The first failure retries once through the preview task, which calls back into
     * updatePreview. The second failure only ends loading, and the counter stays raised until a
     * load succeeds.
     */
    @Override
    public void loadingFailed(String s) {
        ThemeLog.nofi("CuteResPreviewImageItem", "loadingFailed cacheUrl=" + s + ", " +
                "path=" + (themeItem == null ? "" : themeItem.getPath())
                + ", mLoadFailedCount=" + loadFailedCount);
        if (loadFailedCount > 0) {
            imageLoading = false;
        } else {
            loadFailedCount++;
            startLoadPreviewTask();
        }
    }

    /**
     * Called by the preview task with a cached preview path. An empty path shows built-in
     * placeholders; any other path is loaded as a file, with pad and offline fallbacks.
     */
    @Override
    public void updatePreview(String previewCachePath) {
        if (TextUtils.isEmpty(previewCachePath)) {
            // By operator precedence this branch runs for resType 12 with the "add" id, or for the
            // default id whatever the resType.
            if (resType == 12
                    && TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)
                    || TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                    previewImage.setBackgroundResource(R.drawable.customeize_skin_add);
                } else if (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    if (ThemeUtils.isNightMode()) {
                        previewImage.setBackgroundResource(R.drawable.dark_theme_preview);
                    } else {
                        previewImage.setBackgroundResource(R.drawable.default_theme_preview);
                    }
                }
            }
        } else {
            // The file URL is adapted for pad orientation first; small pages use the rounded
            // preview mode and full-screen pages use the full preview mode.
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = previewImage;
            imageLoadInfo.url = ImageDownloader.Scheme.FILE.wrap(previewCachePath);
            if (smallItem) {
               imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND;
            } else {
               imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW;
            }
            imageLoadInfo.url = PadAdapterHelper.getInstance().getAdaptedPreviewUrl(getContext(), imageLoadInfo.url, resType);
            // For inner category-1 files, the file's modification time is used as the cache
            // signature, so a changed file is not served from an older cache entry.
            if (themeItem != null && themeItem.getIsInnerRes() && themeItem.getCategory() == 1
                    && !TextUtils.isEmpty(imageLoadInfo.url) && MiscHelpers.fileExists(imageLoadInfo.url.replace("file://",""))) {
                imageLoadInfo.signature = new ObjectKey(new File(imageLoadInfo.url).lastModified());
            }
            imageLoadInfo.listener = new ThumbLoadListener(this, null);
            androidx.compose.material.ripple.n_2.x(new StringBuilder("updatePreview--info.url:").append(imageLoadInfo.url)
                    .append(",mPos:"), position, "CuteResPreviewImageItem");
            // On pads with no network, when the cached preview file is missing, the URL for this
            // position is taken from the item's preview URL list, using the landscape entries in
            // pad land mode and the portrait entries otherwise.
            if (themeItem!=null && !TextUtils.isEmpty(imageLoadInfo.url) && imageLoadInfo.url.contains(StorageManagerWrapper.getInstance().getPreviewCachePath(themeItem.getCategory())) &&
                    !ThemeFileUtils.isFileExistsAndNotEmpty(imageLoadInfo.url) && NetworkUtilities.isNetworkDisConnect() && CommonUtils2.getInstance().isPad()) {
                //网络不佳 本地裁切预览图兜底
                if (themeItem!=null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                    if (themeItem!=null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                        landPreviewUrls.clear();
                        portraitPreviewUrls.clear();
                        for (String url : themeItem.getPreviewUrlList()) {
                            if (url.contains("deep_landscape")) {
                                landPreviewUrls.add(url);
                            } else {
                                portraitPreviewUrls.add(url);
                            }
                        }
                        ThemeLog.e("CuteResPreviewImageItem", "previewUrlLand:" + landPreviewUrls.toString());
                        ThemeLog.e("CuteResPreviewImageItem", "previewUrlPortrait:" + portraitPreviewUrls.toString());
                    }

                    if (PadAdapterHelper.getInstance().isPadLandMode(getContext()) && !landPreviewUrls.isEmpty() && position >=0 && position < landPreviewUrls.size()) {
                        imageLoadInfo.url = landPreviewUrls.get(position);
                        androidx.profileinstaller.c_2.s(new StringBuilder("land url:"), imageLoadInfo.url,
                                "CuteResPreviewImageItem");
                    } else if (!portraitPreviewUrls.isEmpty() && position >=0 && position < portraitPreviewUrls.size()) {
                        imageLoadInfo.url = portraitPreviewUrls.get(position);
                        androidx.profileinstaller.c_2.s(new StringBuilder("portrait url:"), imageLoadInfo.url,
                                "CuteResPreviewImageItem");
                    }
                }
            }
            // If the chosen URL is not an existing, non-empty file, the page's own imageUrl is
            // loaded instead.
            if (!ThemeFileUtils.isFileExistsAndNotEmpty(imageLoadInfo.url)) {
                imageLoadInfo.url = imageUrl;
            }
            ThemeLog.d("CuteResPreviewImageItem", "updatePreview--ImageLoadUtils--info.url:" + imageLoadInfo.url + ",mPos:" + position);
            ImageLoadUtils.loadImg(imageLoadInfo, 5);
        }
        // The site-map placeholder is hidden once a result arrives, whether it is a placeholder or
        // a real load.
        if (siteMapImage != null && siteMapImage.getVisibility() == View.VISIBLE) {
            siteMapImage.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any running preview task with a new one for the current item, position and DIY
     * type.
     */
    public final void startLoadPreviewTask() {
        // Callbacks are detached before cancelling, so an old task that finishes late cannot call
        // updatePreview with stale data; cancel(false) lets a running task finish without being
        // interrupted.
        if (previewTask != null) {
            previewTask.setCallBacks(null);
            if (!previewTask.isCancelled()) {
                previewTask.cancel(false);
            }
        }
        previewTask = new GetPreviewImgTask(themeItem, position);
        previewTask.setParams(diyShowType);
        previewTask.setCallBacks(this);
        // The task runs on the app's thread manager and gets one empty string as its parameter.
        ThreadManager.getInstance().postTask(previewTask, new String[]{""});
    }

    /**
     * Saves the page data only when the parent fragment is visible to the user and has URLs; on a
     * pad the orientation is always saved so onCreateView can drop the data after a rotation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if ((getParentFragment() != null) && getParentFragment().getUserVisibleHint()) {
                if (imageUrlList != null && !imageUrlList.isEmpty()) {
                    // The list is saved as a copy, so later clear calls on imageUrlList do not
                    // change the saved bundle.
                    ArrayList<String> sourceImageUrlList = new ArrayList<>(imageUrlList);
                    outState.putSerializable("themeItem", themeItem);
                    outState.putStringArrayList("imageUrlList", sourceImageUrlList);
                    outState.putString("imgUrl", imageUrl);
                    outState.putInt("pos", position);
                    outState.putInt("diyShowType", diyShowType);
                    outState.putInt("imageCount", imageCount);
                    outState.putInt("resType", resType);
                    outState.putInt("listType", listType);
                    outState.putBoolean("smallItem", smallItem);
                    outState.putBoolean("isInnerRes", innerRes);
                }
            }
            if (CommonUtils2.getInstance().isPad()) {
                outState.putBoolean("isScreenLandscape", PadPreviewUtils.isScreenLandscape(getContext()));
            }
        }
    }

    /**
     * Ends loading, cancels the preview task and releases the image; it is called from
     * onDestroyView and release, and is safe to repeat.
     */
    public final void clearImg() {
        imageLoading = false;
        if (previewTask != null) {
            previewTask.setCallBacks(null);
            if (!previewTask.isCancelled()) {
                previewTask.cancel(false);
            }
        }
        // For small pages the bitmap is released through ThemeUtils, unless the ResPreviewLocal
        // fragment's service asks to keep it; the drawable is always cleared afterwards.
        if (smallItem) {
            FragmentActivity ac = getActivity();
            if (RouteNavigator.isInstance(ac,"/BizCommon/ResPreview")) {
                Fragment fg = null;
                BizCommonService bccs = RouteNavigator.getService(BizCommonService.class);
                if( bccs != null){
                    fg = bccs.getResCurrentFragment(ac);
                }
                if(RouteNavigator.isInstance(fg,"/BaseRich/main/ResPreviewLocal")) {
                    ResPreviewService rps = RouteNavigator.getService(ResPreviewService.class);
                    if (rps == null || !rps.ignoreReleaseForResPreviewLocal(fg)) {
                        ThemeUtils.clearImg(previewImage);
                    }
                } else {
                    ThemeUtils.clearImg(previewImage);
                }
            } else {
                ThemeUtils.clearImg(previewImage);
            }
        }
        if (previewImage != null) {
            previewImage.setImageDrawable(null);
        }
    }

    /**
     * Unregisters before release, so no size event can re-run the layout on a view that release
     * has already dismantled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        release();
    }

    /**
     * Only the image is cleared here, because the fragment may create its view again; onCreateView
     * then inflates fresh views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearImg();
    }

    /**
     * Detaches click listeners, cancels pending loads, clears the image and drops previewImage, so
     * later calls to loadPreviewImage, updateItem and adaptTalkBack return early.
     */
    public void release() {
        if (previewImage != null) {
            previewImage.setOnClickListener(null);
            if (isFold) {
                View vParent = (ViewGroup) previewImage.getParent();
                if (vParent != null) {
                    vParent.setOnClickListener(null);
                }
            }
            ImageLoadUtils.cancelTask(previewImage);
            clearImg();
            previewImage = null;
        }
        // Clearing the list means a fragment reused after release has no URLs until setData is
        // called again.
        if (imageUrlList != null) {
            imageUrlList.clear();
        }
    }

    /**
     * Clears any placeholder background once a real image has loaded.
     */
    public void resetBackground() {
        if (previewImage != null) {
            previewImage.setBackground(null);
        }
    }

    /**
     * Re-sizes small pages in list type 1 for the pad's current orientation, using the same
     * screen-ratio rule as onCreateView's pad branch.
     */
    @Override
    public void onPadViewAdapte() {
        if (listType == 1 && smallItem) {
            boolean landScreenMode = PadPreviewUtils.isScreenLandscape(activity);
            int padScreenWidth = ScreenUtils.realScreenWidthInPad(activity,
                    ThemeUtils.getFocusScreenId(activity));
            int padScreenHeight = ScreenUtils.realScreenHeightInPad(activity,
                    ThemeUtils.getFocusScreenId(activity));
            float padScreenRatio = 0.0f;
            if (padScreenWidth != 0) {
                padScreenRatio = padScreenHeight / (float) padScreenWidth;
            }
            androidx.compose.material.ripple.n_2.x(new StringBuilder("onPadViewAdapt padScreenRatio:")
                    .append(padScreenRatio).append(";mResType:"), resType, "CuteResPreviewImageItem");
            // Types 1 and 105 get the same size in both orientations. In landscape the width comes
            // from res_preview_height, and in both orientations the height is the width multiplied
            // by the screen ratio when that ratio is known.
            if (resType == 1 || resType == 105) {
                if (landScreenMode) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    if (resType == 105) {
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.res_preview_height);
                    } else {
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.res_preview_height);
                    }
                    layoutParams.height = activity.getResources()
                            .getDimensionPixelSize(R.dimen.res_preview_width);
                    if (padScreenRatio != 0) {
                        layoutParams.height = (int) (layoutParams.width * padScreenRatio);
                    }
                    previewImage.setLayoutParams(layoutParams);
                    syncOverlayLayout();
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    if (resType == 105) {
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.res_preview_width);
                    } else {
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.res_preview_width);
                    }
                    layoutParams.height = activity.getResources()
                            .getDimensionPixelSize(R.dimen.res_preview_height);
                    if (padScreenRatio != 0) {
                        layoutParams.height = (int) (layoutParams.width * padScreenRatio);
                    }
                    previewImage.setLayoutParams(layoutParams);
                    syncOverlayLayout();
                }
            }
            // Font (type 4) and type-12 previews are pinned to the top of a full-height container
            // and given fixed dimension sizes, but only when both the preview and the stroke view
            // have layout params.
            if (resType == 4) {
                previewContainer.setGravity(Gravity.TOP);
                if (previewContainer.getLayoutParams() != null) {
                    previewContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    previewContainer.setLayoutParams(previewContainer.getLayoutParams());
                }
                if (previewImage.getLayoutParams() != null) {
                    previewImage.getLayoutParams();
                    if (previewImage.getLayoutParams() != null
                            && strokeImage.getLayoutParams() != null) {
                        RelativeLayout.LayoutParams layoutParams =
                                (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.respre_font_preview_image_width);
                        layoutParams.height = activity.getResources()
                                .getDimensionPixelSize(R.dimen.respre_font_preview_image_height);
                        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        previewImage.setLayoutParams(layoutParams);
                        syncOverlayLayout();
                    }
                }
            }
            if (resType == 12) {
                previewContainer.setGravity(Gravity.TOP);
                if (previewContainer.getLayoutParams() != null) {
                    previewContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    previewContainer.setLayoutParams(previewContainer.getLayoutParams());
                }
                if (previewImage.getLayoutParams() != null) {
                    previewImage.getLayoutParams();
                    if (previewImage.getLayoutParams() != null
                            && strokeImage.getLayoutParams() != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        layoutParams.width = activity.getResources()
                                .getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                        layoutParams.height = activity.getResources()
                                .getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                        previewImage.setLayoutParams(layoutParams);
                        syncOverlayLayout();
                    }
                }
            }
        }
    }

    /**
     * Handles a new preview size from an event and re-runs the whole layout; any exception is
     * logged and not thrown.
     */
    public void updateWidth(int width, int height) {
        try {
            previewWidth = width;
            previewHeight = height;
            updateLayoutParams();
            previewContainer.invalidate();
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("updateWidth: "), "CuteResPreviewImageItem");
        }
    }

    /**
     * Same three-way layout as the non-foldable path of onCreateView, with foldable-specific
     * sizes; it also loads the image and sets the spacing, and needs the views to exist.
     */
    public final void updateLayoutParams() {
        if (imageCount == 1 && smallItem) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // On foldable devices, font previews pick their width from the focused screen height.
            // For example, 900 dp gives the max width, 700 dp gives the mid width and 500 dp gives
            // the base width.
            if (FoldScreenUtils.foldAble && resType == 4) {
                int screenDp = (int) (DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance()))));
                if (screenDp >= 837) {
                    layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.max_font_res_preview_width);
                } else if (screenDp >= 600) {
                    layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.mid_font_res_preview_width);
                } else {
                    layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.font_res_preview_width);
                }
            } else {
                if (resType == 12) {
                    layoutParams.width = fullWidth;
                } else {
                    layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                }
            }
            // Inner font previews crop to fill and get rounded outlines using the margin_10
            // radius.
            if (resType == 4) {
                if (innerRes) {
                    previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ThemeIconUtils.setOutlineProvider(previewImage, activity.getResources().getDimensionPixelSize(R.dimen.margin_10));
                }
                layoutParams.setMargins(0, 0, 0, activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_12));
                // When shouldStretchPreview is false the width follows the image's aspect ratio;
                // when it is true the width follows the screen's aspect ratio, as in onCreateView.
                if (themeItem != null && (listType != 1) && themeItem.getNewPreviewImgs() != null && previewWidth > 0 && previewHeight > 0) {
                    if (!shouldStretchPreview()) {
                        layoutParams.width = (int)(((double)activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height)*previewWidth/previewHeight));
                        ThemeLog.d("CuteResPreviewImageItem", "has been stretched");
                    }
                    if (shouldStretchPreview()) {
                        layoutParams.width = (int)(((double)activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height))*ScreenUtils.screenWidth(ThemeApp.getInstance())/((double) ScreenUtils.realScreenHeight(ThemeApp.getInstance())));
                    }
                }
            }
            // Type 105 ends with the fixed small size, overriding the width set above.
            if (resType == 105) {
                layoutParams.width = DeviceTypeUtils.isOverseas() ? activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_200): smallWidth;
                layoutParams.height = activity.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_469);
            }
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            previewImage.setLayoutParams(layoutParams);
            syncOverlayLayout();
            // The stroke frame is hidden except for types 7 and 105, which keep the visibility
            // they already have.
            if (strokeImage != null && resType != 7 && resType != 105) {
                strokeImage.setVisibility(View.GONE);
            }
            if (resType == 105) {
                VViewUtils.setVisibility(startSpace, View.VISIBLE);
                VViewUtils.setVisibility(endSpace, View.VISIBLE);
            }
        } else if (smallItem) {
            if (resType == 12) {
                // Small multi-page type 12 uses the fold-specific fullWidth and no frame.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                layoutParams.width = fullWidth;
                previewImage.setLayoutParams(layoutParams);
                if (strokeImage != null) {
                    strokeImage.setVisibility(View.GONE);
                }
            } else if (resType == 105) {
                // Type 105 shows the frame and uses smallWidth, or full width on overseas builds.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                if (DeviceTypeUtils.isOverseas()) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = smallWidth;
                }
                previewImage.setLayoutParams(layoutParams);
                syncOverlayLayout();
                if (strokeImage != null) {
                    strokeImage.setVisibility(View.VISIBLE);
                }
            } else if (resType == 5 && isFold) {
                // Type 5 on foldables uses smallWidth; the frame is hidden only when it has layout
                // params.
                if (previewImage.getLayoutParams() != null) {
                    ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
                    layoutParams.width = smallWidth;
                    previewImage.setLayoutParams(layoutParams);
                }
                if (strokeImage.getLayoutParams() != null) {
                    strokeImage.setVisibility(View.GONE);
                }
            }
            // For types 1, 4 and 18 with per-image sizes, a stretch match sets both the image and
            // frame widths from the image's own aspect ratio.
            if (themeItem != null && (resType == 1 ||
                    resType == 4 ||
                    resType == 18)
                    && listType != 1 && themeItem.getNewPreviewImgs() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                ViewGroup.LayoutParams strokeParams = strokeImage.getLayoutParams();
                if (previewWidth > 0 && previewHeight > 0 && shouldStretchPreview()) {
                    layoutParams.width = (int)(((double)activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height)*previewWidth)/((double)previewHeight));
                    strokeParams.width = (int)(((double)activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height)*previewWidth)/((double)previewHeight));
                    ThemeLog.d("CuteResPreviewImageItem", String.valueOf(layoutParams.width));
                    previewImage.setLayoutParams(layoutParams);
                    ThemeLog.d("CuteResPreviewImageItem", "has been stretched");
                }
                ThemeLog.d("CuteResPreviewImageItem", "has not been stretched");
            }
            // Foldable widget previews are sized by the grid size named in the URL: 2x2 is S by S,
            // 4x2 is L by S and 4x4 is M by M, each centred in the parent.
            if (CommonUtils2.getInstance().isFold() && resType == 16 && !TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.contains("widget_2x2")) {
                    if (this.previewImage != null && strokeImage != null && siteMapImage != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        previewImage.setLayoutParams(layoutParams);
                        ThemeLog.d("CuteResPreviewImageItem", " - widget_2x2");
                    }
                } else if (imageUrl.contains("widget_4x2")) {
                    if (this.previewImage != null && strokeImage != null && siteMapImage != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
                        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        previewImage.setLayoutParams(layoutParams);
                        ThemeLog.d("CuteResPreviewImageItem", " - widget_4x2");
                    }
                } else if (imageUrl.contains("widget_4x4")) {
                    if (this.previewImage != null && strokeImage != null && siteMapImage != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        previewImage.setLayoutParams(layoutParams);
                        ThemeLog.d("CuteResPreviewImageItem", " - widget_4x4");
                    }
                }
            }
            // Multi-page small items always show both spacers; updateSpaceWidth sets their widths
            // at the end.
            VViewUtils.setVisibility(startSpace, View.VISIBLE);
            VViewUtils.setVisibility(endSpace, View.VISIBLE);
        } else {
            // Full-screen page that has per-image sizes: it fills the container and uses
            // FIT_CENTER when a stretch match applies.
            if ((resType == 1 || resType == 4 || resType == 12 || resType == 18)
                    && listType != 1 && themeItem != null && themeItem.getNewPreviewImgs() != null) {
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (previewWidth > 0 && previewHeight > 0 && shouldStretchPreview()) {
                    previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                previewImage.setLayoutParams(layoutParams);
                if (strokeImage != null) {
                    strokeImage.setVisibility(View.GONE);
                }
                VViewUtils.setVisibility(startSpace, View.GONE);
                VViewUtils.setVisibility(endSpace, View.GONE);
            } else if (isFold) {
                // Full-screen pages on foldables: type 12 fills and fits the whole image. Other
                // types are centred with a width of 9/20 of the screen height, or 9/16 when no
                // per-image sizes exist. For example, a 2400 px height gives 1080 px or 1350 px.
                RelativeLayout.LayoutParams al;
                if (resType == 12) {
                    al = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    al = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // With no item the width stays at MATCH_PARENT.
                    if (themeItem != null) {
                        if (themeItem.getIsInnerRes()) {
                            al.width = (int) (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 20.0 * 9.0);
                        } else if (themeItem.getNewPreviewImgs() == null) {
                            al.width = (int) (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 16.0 * 9.0);
                            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            al.width = (int) (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 20.0 * 9.0);
                        }
                    }
                    al.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                previewImage.setLayoutParams(al);
                syncOverlayLayout();
                if (strokeImage != null) {
                    strokeImage.setVisibility(View.GONE);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (resType == 105) {
                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                previewImage.setLayoutParams(layoutParams);
                syncOverlayLayout();
                if (strokeImage != null) {
                    strokeImage.setVisibility(View.GONE);
                }
                VViewUtils.setVisibility(startSpace, View.GONE);
                VViewUtils.setVisibility(endSpace, View.GONE);
            }
        }
        // On the inner screen the page loads even when shouldIgnoreLoad says to wait.
        if (!shouldIgnoreLoad() || FoldScreenUtils.isInnerScreen()) {
            loadImg();
        }
        PadAdapterHelper.getInstance().adapterPadView(this);
        updateSpaceWidth();
    }

    /**
     * The accessibility text is built only after the view exists, replacing the plain "image"
     * description set in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adaptTalkBack();
    }

    /**
     * Builds the spoken description as category, then picture, then "n of count", then the
     * double-tap hint. For example, position 0 of 3 passes 1 and 3 to the count string. The
     * category part is left out when no item is set.
     */
    public void adaptTalkBack() {
        if (previewImage == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (themeItem != null) {
            sb.append(AccessibilityUtils2.getCategoryDesc(themeItem.getCategory())).append("-");
        }
        sb.append(getString(R.string.msg_picture)).append("-").
                append(getString(R.string.desc_paper_count,position + 1,imageCount)).append("-").
                append(getString(R.string.barrier_free_audio_double_click));
        AccessibilityUtils2.setPlainTextDesc(previewImage, sb.toString());
    }

    /**
     * Delivered on the main thread because updateWidth changes view layout params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(PreviewSizeChangeMessage event) {
        updateWidth(event.width, event.height);
    }
}
