/*
 * Shows one preview image of a theme item as a page of a ViewPager, either as a small thumbnail or
 * as a large full preview. The caller supplies the item, the URL list, the position and the image
 * count through setData, or a restored Bundle supplies them. onCreateView inflates the layout and
 * sizes the image view by device kind (fold, pad, phone) and by resType. loadImage then picks a
 * source: a fixed file path, an asset, a background GetPreviewImgTask, or the stored URL through
 * ImageLoadUtils. Task results return through updatePreview and loader results through
 * loadingComplete and loadingFailed, while isLoading blocks duplicate loads. Event-bus size
 * messages re-run adjustLayoutParams.
 */
package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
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

import imageload.PadImageUtils;
import imageload.PadUtils;
import imageload.PadViewAdapter;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.PreviewSizeChangeMessage;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.VRoundedCornerDrawable;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.dispatch2.IconCornerApplier;
import app.dispatch2.RoundCornerRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.fold.FoldScreenUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import app.service.RouteNavigator;
import com.bumptech.glide.signature.ObjectKey;

import org.greenrobot.eventbus.ThreadMode;

public class ResPreviewImageItem extends Fragment implements GetPreviewImgTask.Callbacks,
        View.OnClickListener, ImageLoadCallback2, PadViewAdapter {
    /**
     * Static, so every instance shares it: each constructor rewrites it, and the most recently
     * built item decides whether all instances log with the _SMALL or the _BIG suffix.
     */
    public static String logTag = "ResPreviewImageItem";

    /**
     * Set in onCreateView from the inflated layout; onPadViewAdapte and updateWidth use it, and
     * before inflation it is null.
     */
    public RelativeLayout rootView = null;
    public FragmentActivity activity = null;
    /**
     * The four spacers are shown or hidden by position, so the first, middle and last thumbnails
     * get different leading and trailing gaps.
     */
    public Space leftSpace1 = null;
    public Space leftSpace2 = null;
    public Space leftSpace3 = null;
    public Space leftSpace4 = null;
    /**
     * Nulled only in release; displayImage, updateItem and adaptTalkBack check it for null because
     * callbacks can arrive after that.
     */
    public ImageView2 previewImage = null;
    public ImageView2 previewStroke = null;
    /**
     * Overlay that is hidden once a load completes or a task result arrives; displayImage also
     * passes it to the loader as imageViewSiteMap.
     */
    public ImageView siteMapImage = null;
    /**
     * Raw list of URL strings for every page. setData refills the same list, onSaveInstanceState
     * saves a copy, and onClick passes it on to the full preview.
     */
    public ArrayList imageUrlList = new ArrayList<>();
    /**
     * Holds at most one live task: startPreviewTask detaches and cancels the previous one before
     * replacing it, and clearPreview does the same without replacing.
     */
    public GetPreviewImgTask previewTask = null;
    public LayoutInflater layoutInflater = null;
    public ThemeItem themeItem = null;
    /**
     * The URL for this page. setData takes it from imageUrlList[position], and loadImage may
     * replace it with a fixed file path or a file-scheme wrapped path.
     */
    public String imageUrl = "";
    /**
     * Numeric kind code compared against 1, 2, 4, 5, 7, 12, 16, 18 and 105 to choose layout, scale
     * type and click behavior. It is restored from the Bundle only while it still equals the
     * default 1.
     */
    public int resType;
    /**
     * When it is 1, the layout branches that use new-size preview images are skipped, and
     * onPadViewAdapte only works for this value.
     */
    public int listType;
    public boolean smallItem; // 是否缩略图
    public boolean isInnerRes; // 是否内置资源

    /**
     * Set at the start of loadImage and cleared by loadingComplete, by a second loadingFailed and
     * by clearPreview; while it is set, loadImage returns at once.
     */
    public boolean isLoading = false;
    /**
     * Index of this page into imageUrlList and into the item's new preview image list; 0 also
     * marks the first page for spacer layout.
     */
    public int position = 0;
    /**
     * -1 means unset. A value above 0 lets loadImage start a preview task for items that are not
     * downloaded, and 12 or 13 selects a bundled asset for category 105.
     */
    public int diyShowType = -1;
    /**
     * Total page count. A count of 1 with smallItem selects the single centered layout, and
     * imageCount - 1 marks the last page for the spacers.
     */
    public int imageCount = 1;

    /**
     * Both sizes start at 0, and the aspect-ratio branches run only when both are above 0. setData
     * and onCreateView fill them from the matching NewSizeResOnlineImg, and updateWidth overwrites
     * them.
     */
    public int imageWidth = 0; // 图片实际宽度
    public int imageHeight = 0; // 图片实际高度
    /**
     * Written by isSizeMatchingScreen and only logged; no branch reads it.
     */
    public double stretchRatio = 0; // 影响拉伸的参数

    /**
     * Set by the host and read only on the fold widget path of adjustLayoutParams, where a
     * positive value widens leftSpace1 on the first page.
     */
    public int firstSheetStartDistance = 0;

    // 预览图加载但是failed了的次数
    public int loadFailedCount = 0;

    // 输入法皮肤预览图宽度
    public int inputImgWidth = -1;

    // 官方预览小图宽度
    public int officialSmallWidth = -1;

    /**
     * No-arg form the framework uses when it recreates the fragment. These defaults match the
     * sentinel values onCreateView tests before it takes values from the Bundle.
     */
    public ResPreviewImageItem() {
        resType = 1;
        listType = 1;
        smallItem = true;
        isInnerRes = false;
        logTag = "ResPreviewImageItem" + "_SMALL"; // 默认是小图
    }

    /**
     * showSmall picks between thumbnail and full-preview behavior for the whole lifetime of the
     * item, including rounded corners, spacer handling and whether a click opens the full preview.
     */
    public ResPreviewImageItem(int resType, int listType, boolean showSmall, boolean isInnerRes) {
        this.resType = resType;
        this.listType = listType;
        this.smallItem = showSmall;
        this.isInnerRes = isInnerRes;
        if (showSmall) {
            logTag = "ResPreviewImageItem" + "_SMALL";
        } else {
            logTag = "ResPreviewImageItem" + "_BIG";
        }
    }

    /**
     * Task callback with the local path the preview task resolved. A non-empty path is loaded
     * through ImageLoadUtils; an empty one falls back to bundled drawables for the default skin
     * ids.
     */
    @Override
    public void updatePreview(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
            imageLoadInfo.imageView = previewImage;
            // The task returns a plain path, so it is wrapped in the file scheme before the pad
            // adapter and the loader see it.
            imageLoadInfo.url = ImageDownloader.Scheme.FILE.wrap(url);
            if (smallItem) {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND; // 缩略图圆角
            } else {
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW; // 长图无特效
            }

            if (CommonUtils2.getInstance().isPad() && resType == 1 && themeItem.getIsInnerRes()) {
                imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // The pad adapter may swap the URL for a resolution-specific one, so the signature
            // check below runs on the adapted URL.
            imageLoadInfo.url = PadImageUtils.getAdaptedPreviewUrl(getContext(), imageLoadInfo.url, resType);
            if (themeItem != null && themeItem.getIsInnerRes() && themeItem.getCategory() == 1 && !TextUtils.isEmpty(imageLoadInfo.url) && MiscHelpers.fileExists(imageLoadInfo.url.replace("file://", ""))) {
                imageLoadInfo.signature = new ObjectKey(new File(imageLoadInfo.url.replace("file://", "")).lastModified());
            }
            // Passing null as the second argument, unlike the type 16 call in displayImage, gives
            // a listener with no item attached.
            imageLoadInfo.listener = new ThumbLoadListener(this, null);
            ImageLoadUtils.loadImg(imageLoadInfo, 5);
        } else if (resType == 12 && TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) || TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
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
        // A task result counts as a shown preview, so the site map overlay is hidden whichever
        // branch ran.
        if (siteMapImage != null && siteMapImage.getVisibility() == View.VISIBLE) {
            siteMapImage.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before the view is created, and itemData must be non-null because getIsInnerRes is
     * called on it. The list is refilled in place, and imageUrl changes only when position is in
     * range: with 3 URLs and position 3, the previous imageUrl stays.
     */
    public void setData(ThemeItem itemData, ArrayList<String> urls, int position, int diyShowType, int size) {
        ThemeLog.e(logTag, "setData: " + (urls == null ? " " : urls.toString()));

        // The existing list object is kept so any other holder of the reference sees the new
        // contents; it is rebuilt only if something nulled it.
        if (imageUrlList != null) {
            imageUrlList.clear();
        } else {
            imageUrlList = new ArrayList();
        }
        if (urls != null) {
            imageUrlList.addAll(urls);
        }
        this.themeItem = itemData;
        this.position = position;
        this.diyShowType = diyShowType;
        this.imageCount = size;
        this.isInnerRes = themeItem.getIsInnerRes();
        if (imageUrlList != null && this.position >= 0 && this.position < imageUrlList.size()) {
            imageUrl = (String) imageUrlList.get(this.position);
        }

        // 通过resolution匹配
        List<ThemeItem.NewSizeResOnlineImg> newSizeResOnlineImgs = itemData.getNewPreviewImgs();
        // Width and height are taken separately and only when positive, so an entry with width
        // 1080 and height 0 updates imageWidth and keeps the old imageHeight.
        if (newSizeResOnlineImgs != null && this.position >= 0 && this.position < newSizeResOnlineImgs.size()) {
            ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg = newSizeResOnlineImgs.get(this.position);
            if (newSizeResOnlineImg != null) {
                if (newSizeResOnlineImg.getWidth() > 0) {
                    imageWidth = newSizeResOnlineImg.getWidth();
                }
                if (newSizeResOnlineImg.getHeight() > 0) {
                    imageHeight = newSizeResOnlineImg.getHeight();
                }
            }
        }
    }

    /**
     * Runs before onCreateView, so inputImgWidth and officialSmallWidth are ready when layout
     * starts. The registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The inflater is stored because onCreateView inflates with it instead of with its own
        // parameter.
        layoutInflater = LayoutInflater.from(activity);
        layoutInflater = LayoutInflater.from(activity);
        // 计算图片宽度
        if (FoldScreenUtils.foldAble) {
            // The focus screen height is turned from px into dp before the tiers are tested: 800
            // dp on the inner screen gives the max width, 700 dp the mid width, and 600 dp or any
            // outer screen the base fold width.
            int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
            if (height > 770 && FoldScreenUtils.isInnerScreen()) { // 内屏层面才判断
                inputImgWidth = getResources().getDimensionPixelSize(R.dimen.max_preview_input_img_width_fold);
            } else if (height >= 640 && FoldScreenUtils.isInnerScreen()) { // 内屏层面才判断
                inputImgWidth = getResources().getDimensionPixelSize(R.dimen.mid_preview_input_img_width_fold);
            } else {
                inputImgWidth = getResources().getDimensionPixelSize(R.dimen.preview_input_img_width_fold);
            }
        } else {
            inputImgWidth = getResources().getDimensionPixelSize(R.dimen.banner_item_width);
        }
        officialSmallWidth = getResources().getDimensionPixelSize(R.dimen.official_preview_small_width);
        // After this call, onHandleResChangedEvent receives PreviewSizeChangeMessage events on the
        // main thread until onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Bundle values fill a field only while it still holds its constructor or field default, so
     * data given through setData before recreation wins. The method then inflates the layout,
     * builds the stroke, sizes the views and, on non-fold devices, starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (themeItem == null) {
                themeItem = (ThemeItem) savedInstanceState.getSerializable("themeItem");
            }
            if (imageUrlList == null || imageUrlList.size() == 0) {
                imageUrlList = savedInstanceState.getStringArrayList("imageUrlList");
            }
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = savedInstanceState.getString("imgUrl", "");
            }
            // Position 0 counts as unset, so a saved 0 and the default 0 lead to the same result.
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
            // Only a true flag can be replaced; a fragment built with showSmall false keeps false
            // whatever the Bundle holds.
            if (smallItem) {
                smallItem = savedInstanceState.getBoolean("smallItem", true);
            }
            if (!isInnerRes) {
                isInnerRes = savedInstanceState.getBoolean("isInnerRes", false);
            }

            // Same size lookup as in setData, repeated because a restored item has not passed
            // through setData.
            if (themeItem == null) {
                ThemeLog.v(logTag, "readData mThemeItem = null");
            } else {
                // 通过resolution匹配
                List<ThemeItem.NewSizeResOnlineImg> newSizeResOnlineImgs = themeItem.getNewPreviewImgs();
                if (newSizeResOnlineImgs != null && position >= 0 && position < newSizeResOnlineImgs.size()) {
                    ThemeItem.NewSizeResOnlineImg newSizeResOnlineImg = newSizeResOnlineImgs.get(position);
                    if (newSizeResOnlineImg != null) {
                        if (newSizeResOnlineImg.getWidth() > 0) {
                            imageWidth = newSizeResOnlineImg.getWidth();
                        }
                        if (newSizeResOnlineImg.getHeight() > 0) {
                            imageHeight = newSizeResOnlineImg.getHeight();
                        }
                    }
                }
            }
        }
        // Inflated with a null parent, so the root's XML layout params are not applied here; the
        // pager applies its own when it attaches the view.
        rootView = (RelativeLayout) layoutInflater.inflate(com.evmerel.theme.bizcommon.R.layout.res_preview_img_item, null);

        leftSpace1 = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_space_left1);
        leftSpace2 = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_space_left2);
        leftSpace3 = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_space_left3);
        leftSpace4 = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_space_left4);
        previewImage = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_img);
        // Inside the full preview screen the image keeps its orientation; elsewhere, RTL locales
        // mirror it with a negative X scale.
        if (!RouteNavigator.isInstance(getContext(), "/BizCommon/ResFullPreview")) {
            // RTL 布局时水平翻转预览图
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                previewImage.setScaleX(-1);
            }

        }

        if (CommonUtils2.getInstance().isPad() && previewImage != null) {
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.margin_10);
            ThemeIconUtils.setOutlineProvider(previewImage, margin);
        }

        siteMapImage = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_img_stroke_site_map);
        if (siteMapImage != null) {
            // Posted so the corner runnable runs on a later UI loop pass, not during inflation.
            siteMapImage.post(new RoundCornerRunnable(this));
        }

        previewStroke = rootView.findViewById(com.evmerel.theme.bizcommon.R.id.preview_img_stroke);
        if (previewStroke != null) {
            previewStroke.setImageDrawable(null);
            // Corner radius comes from the icon manager's fillet for style 101, with margin_10 as
            // the base size, so the stroke follows the current corner style.
            int radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10),
                    101);
            // The drawable draws only an outline: a margin_1 stroke in the local stroke color on a
            // transparent fill.
            VRoundedCornerDrawable mStrokeRoundedDrawable = new VRoundedCornerDrawable();
            mStrokeRoundedDrawable.setRadius(radius);
            mStrokeRoundedDrawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1), ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
            mStrokeRoundedDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));

            mStrokeRoundedDrawable.setG2RoundRect(true);
            previewStroke.setBackground(mStrokeRoundedDrawable);
        }

        // Only thumbnails may animate; the full preview shows the image without animation.
        previewImage.setAllowAnim(smallItem);
        previewImage.setImageStroke(previewStroke);
        previewImage.setOnClickListener(this);
        AccessibilityUtils2.setPlainTextDesc(previewImage, getString(R.string.image));
        ThemeUtils.setNightMode(previewStroke, 0);

        // On fold devices, adjustLayoutParams does the sizing and the first load; the other branch
        // sizes inline and loads at the end of this method.
        if (FoldScreenUtils.foldAble) {
            adjustLayoutParams();
            if (FoldScreenUtils.isInnerScreen()) { // 内屏后续处理
                // Runs after adjustLayoutParams, so on the inner screen this margin_8 width
                // replaces the margin_20 that adjustLayoutParams sets for type 12.
                RelativeLayout.LayoutParams rlpTempPreview = (RelativeLayout.LayoutParams) leftSpace2.getLayoutParams();
                rlpTempPreview.width = getResources().getDimensionPixelSize(R.dimen.margin_8);
                leftSpace2.setLayoutParams(rlpTempPreview);
            } else if (!smallItem && resType == 105) {
                previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            if ((resType == 12) && !CommonUtils2.getInstance().isPad()) {
                RelativeLayout.LayoutParams rlpTempPreview = (RelativeLayout.LayoutParams) leftSpace2.getLayoutParams();
                rlpTempPreview.width = getResources().getDimensionPixelSize(R.dimen.margin_20);
                leftSpace2.setLayoutParams(rlpTempPreview);
            }
            // A single thumbnail gets one centered view of fixed width with the stroke hidden;
            // several thumbnails and the large view are handled in the branches below.
            if (imageCount == 1 && smallItem) {
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                if (resType == 12) {
                    parms.width = inputImgWidth;
                } else {
                    parms.width = getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                }

                if (resType == 4) {
                    //字体小图切图位置居中
                    parms.setMargins(0, 0, 0, DensityUtil.dp2px(12.0f));
                    if (themeItem != null && themeItem.isAiFont()) {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Width follows the image aspect ratio: with a res_preview_height of 400 px
                    // and a 1080 x 2400 image, the width is 400 * 1080 / 2400 = 180. If the height
                    // matches the screen, the screen's width-to-height ratio is used instead.
                    if (themeItem != null && listType != 1 && themeItem.getNewPreviewImgs() != null) {
                        if (imageWidth > 0 && imageHeight > 0) {
                            // 按图片原始宽高比计算宽度
                            if (!isSizeMatchingScreen()) {
                                parms.width = (int) ((double) activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * imageWidth / imageHeight);
                                ThemeLog.d(logTag, "has been stretched");
                            }
                            if (isSizeMatchingScreen()) {
                                parms.width = (int) ((double) activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * ScreenUtils.screenWidth(ThemeApp.getInstance()) / ScreenUtils.realScreenHeight(ThemeApp.getInstance()));
                            }
                        }
                    }
                    // On pad, a tier chosen by focus screen height in dp replaces any width set
                    // above: 837 and above gives max, 600 to 836 gives mid, and below 600 gives
                    // base.
                    if (CommonUtils2.getInstance().isPad()) {
                        int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
                        if (height >= 837) {
                            parms.width = activity.getResources().getDimensionPixelSize(R.dimen.max_font_res_preview_image_width);
                        } else if (height >= 600) {
                            parms.width = activity.getResources().getDimensionPixelSize(R.dimen.mid_font_res_preview_image_width);
                        } else {
                            parms.width = activity.getResources().getDimensionPixelSize(R.dimen.font_res_preview_image_width);
                        }
                    }
                }
                // Pad type 12 sets height as well as width, using the thresholds 770 and 640 dp as
                // in onCreate.
                if (resType == 12 && CommonUtils2.getInstance().isPad()) {
                    int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
                    if (height > 770) {
                        parms.width = activity.getResources().getDimensionPixelSize(R.dimen.max_syribex_preview_image_width);
                        parms.height = activity.getResources().getDimensionPixelSize(R.dimen.max_syribex_preview_image_height);
                    } else if (height >= 640) {
                        parms.width = activity.getResources().getDimensionPixelSize(R.dimen.mid_syribex_preview_image_width);
                        parms.height = activity.getResources().getDimensionPixelSize(R.dimen.mid_syribex_preview_image_height);
                    } else {
                        parms.width = activity.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_width);
                        parms.height = activity.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                    }

                }

                parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                previewImage.setLayoutParams(parms);
                if (previewStroke != null) {
                    previewStroke.setVisibility(View.GONE);
                }
            } else if (smallItem) {
                // 完善输入法皮肤的适配
                if (resType == 12) {
                    RelativeLayout.LayoutParams inputSkinlps = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    inputSkinlps.width = inputImgWidth;
                    previewImage.setLayoutParams(inputSkinlps);
                    if (previewStroke != null) {
                        previewStroke.setVisibility(View.GONE);
                    }
                } else if (resType == 105) {
                    RelativeLayout.LayoutParams inputSkinlps = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                    inputSkinlps.width = officialSmallWidth;
                    previewImage.setLayoutParams(inputSkinlps);
                    if (previewStroke != null) {
                        if (ThemeUtils.isNightMode()) {
                            previewStroke.setVisibility(View.VISIBLE);
                        } else {
                            previewStroke.setVisibility(View.GONE);
                        }

                    }
                }
                // Pad height-to-width ratio of the focus screen, left at 0 when the width is 0 so
                // the fixed dimension height stays. A 1600 x 2560 screen gives 1.6, and a 300 px
                // width then gets a height of 480.
                if (CommonUtils2.getInstance().isPad()) {
                    int maxScreenWidth = ScreenUtils.realScreenWidthInPad(activity, FocusScreenUtils.getFocusScreenId(activity));
                    int maxScreenHeight = ScreenUtils.realScreenHeightInPad(activity, FocusScreenUtils.getFocusScreenId(activity));
                    float ratio = 0;
                    if (maxScreenWidth != 0) {
                        ratio = (float) maxScreenHeight / (float) maxScreenWidth;
                    }

                    // In landscape, the width and height dimensions swap, and the stroke takes the
                    // same params object so both views stay the same size.
                    if (resType == 1 || resType == 105) {
                        if (PadPreviewUtils.isScreenLandscape(activity)) {
                            RelativeLayout.LayoutParams innerSkinlpIcon = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                            innerSkinlpIcon.width = activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                            innerSkinlpIcon.height = activity.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                            previewImage.setLayoutParams(innerSkinlpIcon);
                            previewStroke.setLayoutParams(innerSkinlpIcon);
                        } else {
                            RelativeLayout.LayoutParams osSkinlpIcon = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                            osSkinlpIcon.width = activity.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                            osSkinlpIcon.height = activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                            previewImage.setLayoutParams(osSkinlpIcon);
                            previewStroke.setLayoutParams(osSkinlpIcon);
                        }
                    }

                    if (resType == 4) {
                        // 计算 PAD 字体界面高宽比
                        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        parms.width = activity.getResources().getDimensionPixelSize(R.dimen.res_preview_image_width);
                        parms.height = activity.getResources().getDimensionPixelSize(R.dimen.res_preview_image_height);
                        if (ratio != 0) {
                            parms.height = (int) (parms.width * ratio);
                        }
                        previewImage.setLayoutParams(parms);
                        previewStroke.setLayoutParams(parms);
                    }
                    // On pad the first page shows leftSpace1, the last shows leftSpace2 and
                    // leftSpace4, and the others show leftSpace2; phone adds leftSpace3 for the
                    // first and middle pages.
                    int resPos = position;
                    if (resPos == 0) {
                        leftSpace1.setVisibility(View.VISIBLE);
                    } else if (resPos == imageCount - 1) {
                        leftSpace2.setVisibility(View.VISIBLE);
                        leftSpace4.setVisibility(View.VISIBLE);
                    } else {
                        leftSpace2.setVisibility(View.VISIBLE);
                    }
                } else { // phone
                    int pos = position;
                    if (pos == 0) {
                        leftSpace1.setVisibility(View.VISIBLE);
                        leftSpace3.setVisibility(View.VISIBLE);
                    } else if (pos == imageCount - 1) {
                        leftSpace2.setVisibility(View.VISIBLE);
                        leftSpace4.setVisibility(View.VISIBLE);
                    } else {
                        leftSpace2.setVisibility(View.VISIBLE);
                        leftSpace3.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Large view with new-size images: fill the parent, switch to FIT_CENTER when the
                // image height is more than 10 px away from the screen height, and hide every
                // spacer.
                if ((resType == 1 || resType == 4 || resType == 12 || resType == 18) && listType != 1
                        && themeItem != null && themeItem.getNewPreviewImgs() != null) {
                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    if (imageWidth > 0 && imageHeight > 0) {
                        if (!isSizeMatchingScreen()) {
                            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                    previewImage.setLayoutParams(parms);
                    if (previewStroke != null) {
                        previewStroke.setVisibility(View.GONE);
                    }
                    leftSpace1.setVisibility(View.GONE);
                    leftSpace2.setVisibility(View.GONE);
                    leftSpace3.setVisibility(View.GONE);
                    leftSpace4.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    if (resType == 105) {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    // Pad and phone or flip devices always end on FIT_CENTER, so the FIT_XY and
                    // CENTER_INSIDE choice above lasts only on other devices.
                    if (CommonUtils2.getInstance().isPad() ||
                            CommonUtils2.getInstance().isPhoneOrFlip()) {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    previewImage.setLayoutParams(parms);
                    if (previewStroke != null) {
                        previewStroke.setVisibility(View.GONE);
                    }
                    leftSpace1.setVisibility(View.GONE);
                    leftSpace2.setVisibility(View.GONE);
                    leftSpace3.setVisibility(View.GONE);
                    leftSpace4.setVisibility(View.GONE);
                }
            }
            // Thumbnails far from the current pager page skip their first load; updateItem loads
            // them once the pager comes near.
            if (!shouldIgnoreLoad()) {
                loadImage();
            }
            PadUtils.adapterPadView(this);
        }
        return rootView;
    }

    /**
     * Fold devices treat non-inner category 1 and 4 items as matching without measuring. Otherwise
     * the image matches when its height is within 10 px of the real screen height: 2400 against
     * 2408 matches, 2340 against 2400 does not. themeItem must be non-null.
     */
    public final boolean isSizeMatchingScreen() {
        // 折叠屏上的非内置主题、字体直接视为匹配
        if (FoldScreenUtils.foldAble && (themeItem.getCategory() == 1 || themeItem.getCategory() == 4) && !themeItem.getIsInnerRes()) {
            return true;
        }
        // Ratio of screen aspect to image aspect; a 1080 x 2400 image on a 1080 x 2400 screen
        // gives 1.0.
        stretchRatio = (double) (ScreenUtils.screenWidth(ThemeApp.getInstance()) * imageHeight) / (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) * imageWidth);
        ThemeLog.d(logTag, String.valueOf(stretchRatio) + String.valueOf(imageHeight) + String.valueOf(imageWidth) + String.valueOf(ScreenUtils.realScreenHeight(ThemeApp.getInstance())) + String.valueOf(ScreenUtils.screenWidth(ThemeApp.getInstance())));
        // 图片高度与屏幕高度相差不超过 10 时视为匹配
        if (Math.abs(imageHeight - ScreenUtils.realScreenHeight(ThemeApp.getInstance())) <= 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies only to thumbnails inside the ResPreview host whose current fragment is
     * ResBasePreview and has a pager. A page more than 2 from the current one is skipped: position
     * 5 with current 1 is skipped, while on fold devices position 4 with current 1 still loads.
     */
    public final boolean shouldIgnoreLoad() {
        if (!smallItem) {
            // 大图忽略这个规则
            return false;
        }

        boolean ignoreLoad = false;
        FragmentActivity parentFragmentActivity = getActivity();
        if (RouteNavigator.isInstance(parentFragmentActivity, "/BizCommon/ResPreview")) {
            Fragment resBasePreviewFragment = null;
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                resBasePreviewFragment = bizCommonService.getResCurrentFragment(parentFragmentActivity);
            }
            if (RouteNavigator.isInstance(resBasePreviewFragment, "/BaseRich/main/ResBasePreview")) {
                ViewPager viewPager = null;
                ResPreviewService resPreviewService = RouteNavigator.getService(ResPreviewService.class);
                if (resPreviewService != null) {
                    viewPager = resPreviewService.getViewPagerForResBasePreview(resBasePreviewFragment);
                }

                if (viewPager != null) {
                    int curPos = viewPager.getCurrentItem();
                    if (Math.abs(position - curPos) > 2) {
                        ThemeLog.v(logTag, "ignoreLoadImg, mPos:" + position + ", curPos:" + curPos);
                        ignoreLoad = true;
                    }
                    if (FoldScreenUtils.foldAble && Math.abs(position - curPos) == 3) {
                        ignoreLoad = false;
                    }
                }
            }
        }

        return ignoreLoad;
    }


    /**
     * Picks a source and starts exactly one of a file path load, a bundled asset, a preview task
     * or a plain URL load. With no item it closes the full preview screen. isLoading, set here,
     * makes repeated calls return until a callback or clearPreview clears it.
     */
    public final void loadImage() {
        if (themeItem == null) {
            if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ResFullPreview")) {
                getActivity().finish();
            }
            return;
        }
        if (isLoading) {
            ThemeLog.i(logTag, "loadImg: in loading");
            return;
        }
        isLoading = true;

        // Category 12 maps the four default skin package ids to fixed light or dark preview paths
        // chosen by night mode. Other ids keep imageUrl, and this branch falls through to
        // displayImage at the end.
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
        } else if (!TextUtils.isEmpty(themeItem.getResId()) && !themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                && (TextUtils.isEmpty(imageUrl) || ImageDownloader.Scheme.ofUri(imageUrl) == ImageDownloader.Scheme.UNKNOWN)) {
            ThemeLog.v(logTag, "loadImg is null so load previewTask" + imageUrl + ",mDiyShowType=" + diyShowType);
            // Category 105 items, and listType 15 items whose path exists on disk, are shown from
            // the file system once the path is wrapped in the file scheme.
            if (themeItem.getCategory() == 105 ||
                    (listType == 15 && !TextUtils.isEmpty(imageUrl) &&
                            new File(imageUrl).exists())) {
                imageUrl = ImageDownloader.Scheme.FILE.wrap(imageUrl);
                displayImage();
            } else if (themeItem.getFlagDownload() || themeItem.getIsInnerRes() || diyShowType > 0) {
                if (themeItem.getCategory() == 105) {
                    File dir = new File(themeItem.getFilePath() + "preview/");
                    File[] listfiles = dir.listFiles();
                    if (listfiles != null && listfiles.length > 0) {
                        imageUrl = listfiles[position].getAbsolutePath();
                    }
                } else {
                    startPreviewTask();
                }
            }
            return;
        }

        if (themeItem.getCategory() == 105) {
            // Types 12 and 13 load a bundled asset straight through Glide with no load listener,
            // so neither loadingComplete nor loadingFailed runs for them.
            if (diyShowType == 12 || diyShowType == 13) {
                previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String uri;
                if (diyShowType == 12) {
                    uri = "file:///android_asset/diy_icons.webp";
                } else {
                    uri = "file:///android_asset/diy_system.png";
                }
                Glide.with(previewImage.getContext())
                        .load(uri)
                        .into(previewImage);

                return;
            }
        }

        displayImage();
    }

    /**
     * If the URL has no known scheme and the item is a non-default category 12 skin, a preview
     * task resolves the path instead. Otherwise the loader gets the site map overlay, a color key,
     * IMMEDIATE priority and the category, with rounded corners only for thumbnails.
     */
    public final void displayImage() {
        if (previewImage == null) {
            return;
        }
        if (ImageDownloader.Scheme.ofUri(imageUrl) == ImageDownloader.Scheme.UNKNOWN && themeItem.getCategory() == 12 && !TextUtils.isEmpty(themeItem.getResId()) && !themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID) && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID) && !TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
            startPreviewTask();
            return;
        }
        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
        imageLoadInfo.imageView = previewImage;
        imageLoadInfo.imageViewSiteMap = siteMapImage;
        // Fold devices with type 16 take the color key computed by CommonUtils2 for the item
        // instead of the item's own color interval.
        if (CommonUtils2.getInstance().isFold() && resType == 16) {
            imageLoadInfo.colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        } else {
            imageLoadInfo.colorKey = themeItem.getColorInterval();
        }
        imageLoadInfo.url = imageUrl;
        imageLoadInfo.priority = Priority.IMMEDIATE;
        imageLoadInfo.resType = themeItem.getCategory();

        if (smallItem) {
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.PREVIEW_ROUND; // 缩略图圆角
            imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.FULL_PREVIEW; // 长图无特效
        }

        // Runs after the thumbnail FIT_XY setting, so pad type 105 thumbnails end on CENTER_CROP.
        if (CommonUtils2.getInstance().isPad() && resType == 105) {
            imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Type 16 gives the listener the item and URL; all other types pass null.
        imageLoadInfo.listener = resType == 16 ? new ThumbLoadListener(this, themeItem, imageUrl) : new ThumbLoadListener(this, null);
        ImageLoadUtils.loadImg(imageLoadInfo, 5);
    }

    /**
     * The previous task loses its callback before it is cancelled, so it no longer refers to this
     * fragment. The new task gets the item, position and diyShowType, and is posted to the shared
     * thread manager with a single empty string argument.
     */
    public final void startPreviewTask() {
        if (previewTask != null) {
            previewTask.setCallBacks(null);
            if (!previewTask.isCancelled()) {
                previewTask.cancel(true);
            }
        }
        previewTask = new GetPreviewImgTask(themeItem, position);
        previewTask.setParams(diyShowType);
        previewTask.setCallBacks(this);
        ThreadManager.getInstance().postTask(previewTask, new String[]{""});
    }

    /**
     * Clears isLoading first so a later loadImage can run. For thumbnails, the view is released
     * through ThemeUtils.clearImg unless the current ResPreviewLocal fragment asks to skip
     * release; a missing service or any other host means release. The drawable is always removed
     * at the end.
     */
    public final void clearPreview() {
        isLoading = false;
        if (previewTask != null) {
            previewTask.setCallBacks(null);
            if (!previewTask.isCancelled()) {
                previewTask.cancel(true);
            }
        }
        if (smallItem) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof ResPreview) {
                if (ContextUtils2.isContextValid(fragmentActivity)) {
                    Fragment resPreviewFragment = ((ResPreview) fragmentActivity).getResCurrentFragment();
                    if (RouteNavigator.isInstance(resPreviewFragment, "/BaseRich/main/ResPreviewLocal")) {
                        ResPreviewService resPreviewService = RouteNavigator.getService(ResPreviewService.class);
                        if (resPreviewService == null || !resPreviewService.ignoreReleaseForResPreviewLocal(resPreviewFragment)) {
                            ThemeUtils.clearImg(previewImage);
                        }
                    } else {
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
     * 新的尺寸数据方式刷新界面
     */
    public void updateWidth(int width, int height) {
        // Stores the new size, then re-runs adjustLayoutParams, which can also reload the image.
        // Exceptions, such as those thrown before the views exist, are logged and dropped.
        try {
            imageWidth = width;
            imageHeight = height;
            adjustLayoutParams();
            rootView.invalidate();
        } catch (Exception e) {
            ThemeLog.e(logTag, "updateWidth: " + e.getMessage());
        }
    }

    /**
     * A success resets the failure count, so the next failure may retry again. It also hides the
     * site map overlay and removes the placeholder background.
     */
    @Override
    public void loadingComplete(String s) {
        ThemeLog.i(logTag, "loadingComplete: s = " + s);
        loadFailedCount = 0;
        siteMapImage.setVisibility(View.GONE);
        isLoading = false;
        resetBackground();
    }

    /**
     * The first failure starts one preview task retry and leaves isLoading set. A second failure
     * before any success ends loading: the count goes 0 to 1 on the first call, and the second
     * call sees 1 and stops.
     */
    @Override
    public void loadingFailed(String s) {
        ThemeLog.nofi(logTag, "loadingFailed cacheUrl=" + s + ", path=" + (themeItem == null ? "" : themeItem.getPath()) + ", mLoadFailedCount=" + loadFailedCount);
        if (loadFailedCount > 0) {
            isLoading = false;
            return;
        }
        loadFailedCount++;

        startPreviewTask();
    }

    public void resetBackground() {
        if (previewImage != null) {
            previewImage.setBackground(null);
        }
    }

    /**
     * Called with the pager's current index. It does nothing while this page is the current one
     * and still loading. Otherwise pages within 2 of the current one load: position 4 with current
     * 2 loads, and position 4 with current 1 does not.
     */
    public void updateItem(int curPos) {
        if ((position != curPos || !isLoading) && previewImage != null) {
            if (Math.abs(position - curPos) <= 2) {
                loadImage();
            } else if (imageCount > 3 && curPos == imageCount - 3 && position == imageCount - 1) {
                loadImage();
            } else if (position == curPos && !isLoading) {
                loadImage();
            }
        }
    }

    /**
     * Layout pass used on fold devices and on size messages; it covers the same three cases as
     * onCreateView (single thumbnail, several thumbnails, large view) with extra fold and widget
     * rules. At the end it loads the image, on the inner screen even for pages shouldIgnoreLoad
     * would skip.
     */
    public final void adjustLayoutParams() {
        // 输入法皮肤特殊处理
        if (resType == 12) {
            RelativeLayout.LayoutParams rlpTempPreview = (RelativeLayout.LayoutParams) leftSpace2.getLayoutParams();
            rlpTempPreview.width = getResources().getDimensionPixelSize(R.dimen.margin_20);
            leftSpace2.setLayoutParams(rlpTempPreview);
        }

        if (imageCount == 1 && smallItem) {
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);


            // 折叠屏预览页的适配
            if (FoldScreenUtils.foldAble && resType == 4) {
                int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()))); // 获取聚焦屏幕高度
                if (height >= 837) {
                    parms.width = getResources().getDimensionPixelSize(R.dimen.max_font_res_preview_width);
                } else if (height >= 600) {
                    parms.width = getResources().getDimensionPixelSize(R.dimen.mid_font_res_preview_width);
                } else {
                    parms.width = getResources().getDimensionPixelSize(R.dimen.font_res_preview_width);
                }
            } else {
                if (resType == 12) {
                    parms.width = inputImgWidth;
                } else {
                    parms.width = getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                }
            }

            if (resType == 4) {
                // Inner type 4 items are cropped to fill, and IconCornerApplier is posted to run
                // after the view has been laid out.
                if (isInnerRes) { //内置资源适配
                    previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (previewImage != null) {
                        IconCornerApplier iconRunnable = new IconCornerApplier(this);
                        previewImage.post(iconRunnable);
                    }
                }

                //字体小图切图位置居中
                parms.setMargins(0, 0, 0, DensityUtil.dp2px(12.0f));
                if (themeItem != null && listType != 1 && themeItem.getNewPreviewImgs() != null) {
                    if (imageWidth > 0 && imageHeight > 0) {
                        // 按图片原始宽高比计算宽度
                        if (!isSizeMatchingScreen()) {
                            parms.width = (int) ((double) activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * imageWidth / imageHeight);
                            ThemeLog.d(logTag, "has been stretched");
                        }
                        if (isSizeMatchingScreen()) {
                            parms.width = (int) ((double) activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * ScreenUtils.screenWidth(ThemeApp.getInstance()) / ScreenUtils.realScreenHeight(ThemeApp.getInstance()));
                        }
                    }
                }
            }


            parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
            previewImage.setLayoutParams(parms);
            // The stroke stays visible only for type 7; every other single-thumbnail type hides
            // it.
            if (previewStroke != null && resType != 7) {
                previewStroke.setVisibility(View.GONE);
            }
        } else if (smallItem) {
            // 完善输入法皮肤的适配
            if (resType == 12) {
                RelativeLayout.LayoutParams inputSkinlps = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                inputSkinlps.width = inputImgWidth;
                previewImage.setLayoutParams(inputSkinlps);
                if (previewStroke != null) {
                    previewStroke.setVisibility(View.GONE);
                }
            } else if (resType == 105) {
                RelativeLayout.LayoutParams inputSkinlps = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                inputSkinlps.width = officialSmallWidth;
                previewImage.setLayoutParams(inputSkinlps);
                if (previewStroke != null) {
                    previewStroke.setLayoutParams(inputSkinlps);
                    previewStroke.setVisibility(View.VISIBLE);
                }
            } else if (resType == 5 && FoldScreenUtils.foldAble) {
                if (previewImage.getLayoutParams() != null) {
                    ViewGroup.LayoutParams inputSkinlps = previewImage.getLayoutParams();
                    inputSkinlps.width = officialSmallWidth;
                    previewImage.setLayoutParams(inputSkinlps);
                }
                if (previewStroke.getLayoutParams() != null) {
                    previewStroke.setVisibility(View.GONE);
                }
            }

            // When the image matches the screen height, image and stroke take the aspect-ratio
            // width: a 400 px preview height with a 1080 x 2400 image gives 180 px.
            if (themeItem != null && (resType == 1 || resType == 4 || resType == 18) && listType != 1
                    && themeItem.getNewPreviewImgs() != null) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                ViewGroup.LayoutParams p2 = previewStroke.getLayoutParams();
                if (imageWidth > 0 && imageHeight > 0) {
                    if (isSizeMatchingScreen()) {
                        p.width = (int) ((double) activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * imageWidth / imageHeight);
                        p2.width = (int) ((double) activity.getResources().getDimensionPixelSize(R.dimen.res_preview_height) * imageWidth / imageHeight);
                        ThemeLog.d(logTag, String.valueOf(p.width));
                        previewImage.setLayoutParams(p);
                        previewStroke.setLayoutParams(p2);
                        ThemeLog.d(logTag, "has been stretched");
                    }
                }
                ThemeLog.d(logTag, "has not been stretched");
            }

            // 折叠屏桌面小组件详情页分辨率适配
            if (CommonUtils2.getInstance().isFold() && resType == 16 && !TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.contains("widget_2x2")) {
                    if (previewImage != null && previewStroke != null && siteMapImage != null) {
                        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        previewParams.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        previewParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        previewImage.setLayoutParams(previewParams);
                        previewStroke.setLayoutParams(previewParams);
                        siteMapImage.setLayoutParams(previewParams);
                        ThemeLog.d(logTag, " - widget_2x2");
                    }
                } else if (imageUrl.contains("widget_4x2")) {
                    if (previewImage != null && previewStroke != null && siteMapImage != null) {
                        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        previewParams.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_L);
                        previewParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_S);
                        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        previewImage.setLayoutParams(previewParams);
                        previewStroke.setLayoutParams(previewParams);
                        siteMapImage.setLayoutParams(previewParams);
                        ThemeLog.d(logTag, " - widget_4x2");
                    }
                } else if (imageUrl.contains("widget_4x4")) {
                    if (previewImage != null && previewStroke != null && siteMapImage != null) {
                        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        previewParams.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                        previewParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_preview_height_width_M);
                        previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        previewImage.setLayoutParams(previewParams);
                        previewStroke.setLayoutParams(previewParams);
                        siteMapImage.setLayoutParams(previewParams);
                        ThemeLog.d(logTag, " - widget_4x4");
                    }
                }

                int resPos = position;
                // Only the first page on the inner screen, and only once the host has set a
                // positive distance, widens leftSpace1 to line up with the first sheet.
                if (resPos == 0 && getFirstSheetStartDistance() > 0 && FoldScreenUtils.isInnerScreen()) {
                    ViewGroup.LayoutParams leftSpace1LayoutParams = leftSpace1.getLayoutParams();
                    leftSpace1LayoutParams.width = getFirstSheetStartDistance();
                    leftSpace1.setLayoutParams(leftSpace1LayoutParams);
                }
            }

            // The first page shows leftSpace1 and leftSpace3, the last shows leftSpace2 and
            // leftSpace4, and middle pages show leftSpace2 and leftSpace3.
            int pos = position;
            if (pos == 0) {
                leftSpace1.setVisibility(View.VISIBLE);
                leftSpace3.setVisibility(View.VISIBLE);
            } else if (pos == imageCount - 1) {
                leftSpace2.setVisibility(View.VISIBLE);
                leftSpace4.setVisibility(View.VISIBLE);
            } else {
                leftSpace2.setVisibility(View.VISIBLE);
                leftSpace3.setVisibility(View.VISIBLE);
            }
        } else {
            if ((resType == 1 || resType == 4 || resType == 12 || resType == 18) && listType != 1
                    && themeItem != null && themeItem.getNewPreviewImgs() != null) {
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                if (imageWidth > 0 && imageHeight > 0) {
                    if (isSizeMatchingScreen()) {
                        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                // Fold devices always end on FIT_CENTER here, whatever the screen match test
                // chose.
                if (CommonUtils2.getInstance().isFold()) {
                    previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                previewImage.setLayoutParams(parms);
                if (previewStroke != null) {
                    previewStroke.setVisibility(View.GONE);
                }
                leftSpace1.setVisibility(View.GONE);
                leftSpace2.setVisibility(View.GONE);
                leftSpace3.setVisibility(View.GONE);
                leftSpace4.setVisibility(View.GONE);
            } else if (CommonUtils2.getInstance().isFold()) {
                RelativeLayout.LayoutParams parms;
                if (resType == 12) {
                    parms = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    parms = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    if (themeItem != null) {
                        if (themeItem.getIsInnerRes()) {
                            // A 9:20 width for inner items and for items with new-size images,
                            // 9:16 with FIT_CENTER otherwise: a 2400 px tall screen gives 1080 px
                            // and 1350 px.
                            parms.width = (int) (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 20.0 * 9.0);
                        } else {
                            if (themeItem.getNewPreviewImgs() == null) {
                                parms.width = (int) (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 16.0 * 9.0);
                                previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                parms.width = (int) (ScreenUtils.realScreenHeight(ThemeApp.getInstance()) / 20.0 * 9.0);
                            }
                        }
                    }
                    parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                previewImage.setLayoutParams(parms);
                if (previewStroke != null) {
                    previewStroke.setVisibility(View.GONE);
                }
            } else {
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                if (resType == 105) {
                    previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                previewImage.setLayoutParams(parms);
                if (previewStroke != null) {
                    previewStroke.setVisibility(View.GONE);
                }
                leftSpace1.setVisibility(View.GONE);
                leftSpace2.setVisibility(View.GONE);
                leftSpace3.setVisibility(View.GONE);
                leftSpace4.setVisibility(View.GONE);
            }
        }
        // Ends the pass with a load, so a size message also refreshes the picture; loadImage
        // returns early while a load is still running.
        if (!shouldIgnoreLoad() || FoldScreenUtils.isInnerScreen()) {
            loadImage();
        }
        // Hands this fragment to PadUtils as a PadViewAdapter after every layout pass.
        PadUtils.adapterPadView(this);
    }

    /**
     * Pad layout pass that applies only to thumbnails with listType 1. Type 1 swaps width and
     * height in landscape, except for inner items on pad; types 4 and 12 pin the root to the top
     * with full height and fixed image sizes.
     */
    @Override
    public void onPadViewAdapte() {
        // 设置布局
        if (listType != 1 || !smallItem) {
            return;
        }
        boolean isLandScreen = PadPreviewUtils.isScreenLandscape(activity);
        if (resType == 1 && !(CommonUtils2.getInstance().isPad() && isInnerRes)) {
            if (previewImage.getLayoutParams() == null || previewStroke.getLayoutParams() == null) {
                return;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            params.width = activity.getResources().getDimensionPixelSize(isLandScreen ? R.dimen.res_preview_height : R.dimen.res_preview_width);
            params.height = activity.getResources().getDimensionPixelSize(isLandScreen ? R.dimen.res_preview_width : R.dimen.res_preview_height);
            previewImage.setLayoutParams(params);
            previewStroke.setLayoutParams(params);
        }
        if (resType == 4) {
            rootView.setGravity(Gravity.TOP);
            if (rootView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The same params object is set back so the height change is applied to the root.
                rootView.setLayoutParams(rootView.getLayoutParams());
            }

            if (previewImage.getLayoutParams() == null) {
                return;
            }
            ViewGroup.LayoutParams params = previewImage.getLayoutParams();
            if (previewImage.getLayoutParams() == null || previewStroke.getLayoutParams() == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.respre_font_preview_image_width);
            layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.respre_font_preview_image_height);
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            previewImage.setLayoutParams(layoutParams);
            previewStroke.setLayoutParams(layoutParams);
        }
        // 输入法皮肤
        if (resType == 12) {
            rootView.setGravity(Gravity.TOP);
            if (rootView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rootView.setLayoutParams(rootView.getLayoutParams());
            }

            if (previewImage.getLayoutParams() == null) {
                return;
            }
            ViewGroup.LayoutParams params = previewImage.getLayoutParams();
            if (previewImage.getLayoutParams() == null || previewStroke.getLayoutParams() == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_width);
            layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
            previewImage.setLayoutParams(layoutParams);
            previewStroke.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs on the main thread because it changes layout params, as the subscription's thread mode
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(PreviewSizeChangeMessage messageEvent) {
        updateWidth(messageEvent.width, messageEvent.height);
    }

    /**
     * The accessibility text set here replaces the plain "image" description set in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adaptTalkBack();
    }

    /**
     * Builds a description of category, picture, page count and double-click hint joined by
     * dashes. Page numbers are one-based: position 0 of 3 reads as 1 of 3, and the category part
     * is left out when there is no item.
     */
    public void adaptTalkBack() {
        if(previewImage == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if(themeItem != null) {
            builder.append(AccessibilityUtils2.getCategoryDesc(themeItem.getCategory()));
            builder.append("-");
        }
        builder.append(getString(R.string.msg_picture))
                .append("-").append(getString(R.string.desc_paper_count, (position + 1), imageCount))
                .append("-")
                .append(getString(R.string.barrier_free_audio_double_click));
        AccessibilityUtils2.setPlainTextDesc(previewImage, builder.toString());
    }

    /**
     * Saves state only when a parent fragment exists and is marked visible to the user, and only
     * when the list is non-null. The keys match those onCreateView reads back, and the list is
     * saved as a copy.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            return;
        }
        if (this.getParentFragment() == null || this.getParentFragment().getUserVisibleHint() == false) {
            return;
        }
        if (imageUrlList != null) {
            ArrayList cKeys = new ArrayList();
            cKeys.addAll(imageUrlList);
            outState.putSerializable("themeItem", themeItem);
            outState.putStringArrayList("imageUrlList", cKeys);
            outState.putString("imgUrl", imageUrl);
            outState.putInt("pos", position);
            outState.putInt("diyShowType", diyShowType);
            outState.putInt("imageCount", imageCount);
            outState.putInt("resType", resType);
            outState.putInt("listType", listType);
            outState.putBoolean("smallItem", smallItem);
            outState.putBoolean("isInnerRes", isInnerRes);
        }
    }

    /**
     * Clicks are ignored with no item and for fold widget previews. A click inside the full
     * preview closes that screen. Downloaded type 2 items open the local live wallpaper preview,
     * and other thumbnails open the full preview with this page's data.
     */
    @Override
    public void onClick(View v) {
        if (themeItem == null) {
            return;
        }

        // 折叠屏适配预览页不需要点击事件
        if (CommonUtils2.getInstance().isFold() && resType == 16) {
            ThemeLog.d(logTag, "widget preview is clicked ");
            return;
        }

        boolean isStartFromLocalPreview = true;
        if (RouteNavigator.isInstance(activity, "/BizCommon/ResFullPreview")) {
            isStartFromLocalPreview = false;
            if (!activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }

        // Reports a file type of 2 when the URL ends in "gif" and 1 otherwise: "a.gif" gives 2,
        // "a.png" gives 1.
        int fileType = imageUrl.endsWith("gif") ? 2 : 1;
        VivoDataReporter.getInstance().reportResPreviewClick(resType, themeItem.getResId(), position, isStartFromLocalPreview, fileType);
        if (resType == 2 && themeItem.getFlagDownload()) {
            LiveWallpaperHelper.jumpToLocalPreview(getActivity(), themeItem);
            return;
        }

        if (smallItem) {
            Class routeClass = RouteNavigator.getRouteClass("/BizCommon/ResFullPreview");
            if (routeClass != null) {
                // Extras carry the item, position, URL list, count and kind values so the full
                // preview can rebuild the same pages.
                Intent i = new Intent(activity, routeClass);
                i.putExtra("themeItem", themeItem);
                i.putExtra("pos", position);
                i.putExtra("imageUrlList", imageUrlList);
                i.putExtra("imageCount", imageCount);
                i.putExtra("resType", resType);
                i.putExtra("listType", listType);
                i.putExtra("is_cpd", false);
                activity.startActivity(i);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                ThemeLog.e(logTag, "onClick err : routeClass is null");
            }
        }
    }

    /**
     * Unregisters before release so no size message arrives after previewImage has been nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        release();
    }

    /**
     * Only clears the picture and the task; the view fields stay set until release runs in
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearPreview();
    }

    /**
     * Detaches the click listener, cancels any pending loader request for the view and clears it.
     * Nulling previewImage makes later callbacks that check it do nothing.
     */
    public void release() {
        if (previewImage != null) {
            previewImage.setOnClickListener(null);
            ImageLoadUtils.cancelTask(previewImage);
            clearPreview();
            previewImage = null;
        }
        if (imageUrlList != null) {
            imageUrlList.clear();
        }
    }

    /**
     * Read only on the fold widget path of adjustLayoutParams, so setting it after that pass has
     * run has no effect until the next pass.
     */
    public int getFirstSheetStartDistance() {
        return firstSheetStartDistance;
    }

    public void setFirstSheetStartDistance(int firstSheetStartDistance) {
        this.firstSheetStartDistance = firstSheetStartDistance;
    }
}
