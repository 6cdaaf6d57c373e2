/*
 * Builds a horizontally scrolling row of topic entry icons from either a list of ThemeItem or,
 * once a component banner is set, a list of ViewItemVo, and the banner field decides which type
 * every list element is read as. setupView drops entries this device cannot show, inflates one
 * child per remaining entry with click and press handlers, and then initHolidaySkin fills each
 * child's title, icon and red dot. Row width and padding depend on whether the entry count exceeds
 * a per-width threshold, in which case each entry gets a fixed share of the screen. An optional
 * external SeekBar mirrors the scroll offset. Exposure reporting walks the children that are more
 * than half visible.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import image.ImageClickListener;
import app.clock.NightPearlUtils;
import com.torviria.core.utils.VResUtils;
import router.ServiceLocator;
import wallpaper2.WallpaperHelper;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.core.utils.VPixelUtils;
import com.vivo.springkit.nestedScroll.NestedScrollHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconTopicLayout extends HorizontalScrollView {
    private static final String TAG = "IconTopicLayout";
    private Context mContext = null;
    /**
     * Holds ThemeItem elements, or ViewItemVo elements once mComponentBannerVo is set.
     * updateLayoutParams removes entries from this list object itself, so the caller's list
     * shrinks too.
     */
    private ArrayList<?> mList = null;
    private LayoutInflater mInflater = null;
    private List<Integer> schedule = new ArrayList<>();
    /**
     * One saved index per list entry, created only by the six-argument constructor and only for a
     * non-empty list, so a null array makes updateRecommendHorizontalIndex do nothing.
     */
    private int[] pageIndex = null;
    private int mResType = 1;
    private int realPos = -1;
    private int mContentType = 0;

    private ImageClickListener mCallback;
    /**
     * When non-null, every list element is cast to ViewItemVo and clicks go to mCallback rather
     * than handleItemClick; it is set only by updateViewWithCompData.
     */
    private HicComponentBannerVo mComponentBannerVo;

    /**
     * Stays 0 on pads because setupView assigns it only on non-pad devices, so pad rows get no
     * side padding.
     */
    private int paddingScrollView;
    private boolean mIsRecommend = false;
    private static boolean setUpMax = true;

    private LinearLayout mViewsContainer;

    /**
     * Scroll indicator supplied from outside through setSeekBar; while it is null, the scroll and
     * visibility hooks skip all indicator work.
     */
    private SeekBar mSeekBar;

    /**
     * Width thresholds converted to pixels once, so they compare directly with the pixel screen
     * width used in setupView.
     */
    private int mPageWidthThreshold638 = VPixelUtils.dp2Px(638.0F);
    private int mPageWidthThreshold920 = VPixelUtils.dp2Px(920.0F);

    private int mIconTopicThresholAmount5 = 5; // 宽度在页面被压缩到小于<638dp, icon数量大于5时start
    private int mIconTopicThresholAmount7 = 7; // 宽度在页面被压缩到>638dp, <920dp, icon数量大于7时start
    private int mIconTopicThresholAmount9 = 9; // 宽度在页面被压缩到>=920dp时，icon数量大于9时start

    private static final String ONLINE_ICON_RANK_NAME = "online_icon_rank";
    private static final String ONLINE_ICON_CLASS_NAME = "online_icon_class";
    private static final String ONLINE_ICON_WALLPAPER_NAME = "online_icon_wallpaper";
    private static final String ONLINE_ICON_CLOCK_NAME = "online_icon_clock";
    private static final String ONLINE_ICON_UNLOCK_NAME = "online_icon_unlock";

    /**
     * Stores the list and builds the row at once. RTL locales start scrolled to the right end so
     * the first entry is in view.
     */
    public IconTopicLayout(Context context, ArrayList<?> list) {
        super(context);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setClipChildren(false);
        setClipToPadding(false);
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mViewsContainer = new LinearLayout(context);

        // Under six entries, the container is pinned to the screen width so the weight-1 item
        // params spread the entries across it. Otherwise the container wraps its content and can
        // scroll.
        if (mList.size() < 6) {
            ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                    ScreenUtils.screenWidth(ThemeApp.getInstance()), ViewGroup.LayoutParams.WRAP_CONTENT);
            mViewsContainer.setLayoutParams(linearParams);
        }

        addView(mViewsContainer);
        setupView();
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }

        NestedScrollHelper.setSpringNestedScroll(mContext, this, true);
    }

    /**
     * Creates an empty row with a screen-wide container and builds nothing. Entries arrive later
     * through updateViewWithCompData, which sets the list and calls setupView.
     */
    public IconTopicLayout(Context context) {
        super(context);

        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setClipChildren(false);
        setClipToPadding(false);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mViewsContainer = new LinearLayout(context);
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ScreenUtils.screenWidth(ThemeApp.getInstance()), ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewsContainer.setLayoutParams(linearParams);
        addView(mViewsContainer);
        NestedScrollHelper.setSpringNestedScroll(mContext, this, true);
    }

    /**
     * Records the recommend flag, resource type, position and content type, and gives pageIndex
     * one zero slot per entry before building the row.
     */
    public IconTopicLayout(Context context, ArrayList<ThemeItem> list, boolean isRecommend, int resType, int pos,
                           int contentType) {
        super(context);
        mContext = context;
        mList = list;
        if (list.size() > 0) {
            pageIndex = new int[mList.size()];
            Arrays.fill(pageIndex, 0);
        }
        mIsRecommend = isRecommend;
        mResType = resType;
        mInflater = LayoutInflater.from(context);
        realPos = pos;
        mContentType = contentType;
        setupView();
    }

    /**
     * Rebuilds every child from mList on each call. removeAllViews comes first so repeated calls,
     * such as from updateViewWithCompData, do not stack duplicate entries.
     */
    private void setupView() {
        mViewsContainer.removeAllViews();

        mViewsContainer.setBackgroundColor(VResUtils.getColor(mContext, R.color.transparent));

        setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.reslist_icon_topic_height));
        if (!CommonUtils2.getInstance().isPad()) {
            paddingScrollView = mContext.getResources().getDimensionPixelSize(R.dimen.margin_4);
        }
        // Widths come from the screen, not from this view's measured size. For example, on a 1080
        // px phone at density 3 the margin is 72 px and needWidth is 1080 - 144 = 936 px.
        int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        int margin = VPixelUtils.dp2Px(CommonUtils2.getInstance().isPad() ? 30.0F : 24.0F);
        int needWidth = screenWidth - margin * 2;
        // Clock entries this device cannot show are removed first, so count is the size the loop
        // below walks. Adaptive rows get left padding only and show the seek bar; other rows get
        // even padding and hide it.
        updateLayoutParams();
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        if (isAdaptive(screenWidth, count)) {
            setPadding(paddingScrollView, 0, 0, 0);
            if (getSeekBar() != null) {
                getSeekBar().setVisibility(VISIBLE);
            }
        } else {
            setPadding(paddingScrollView, 0, paddingScrollView, 0);
            if (getSeekBar() != null) {
                getSeekBar().setVisibility(GONE);
            }
        }

        boolean showComponentBanner = mComponentBannerVo != null;
        for (int i = 0; i < count; i++) {
            // The element type depends on the mode, so a list holding the other type would fail
            // these casts with ClassCastException.
            ViewItemVo viewItemVo = showComponentBanner ? (ViewItemVo) mList.get(i) : null;

            // 非组件化数据
            ThemeItem item = showComponentBanner ? null : (ThemeItem) mList.get(i);
            String contentDes = showComponentBanner ? viewItemVo.getTitle() : item.getName();
            // updateLayoutParams has already removed category 7 entries when the clock check
            // fails, so these two checks only skip elements that were still present.
            if (showComponentBanner && viewItemVo.getCategory() == 7
                    && !NightPearlUtils.isThirdPartyClockSupported()) {
                continue;
            }
            if (!showComponentBanner && item.getCategory() == 7
                    && !NightPearlUtils.isThirdPartyClockSupported()) {
                continue;
            }
            // The video-ring check exists only in component mode; a ThemeItem with any content
            // type is never skipped here.
            if (showComponentBanner && viewItemVo.getContentType() == 25
                    && !WallpaperHelper.isSupportVideoRing(mContext)) {
                continue;
            }
            View itemView = mInflater.inflate(R.layout.topic_entry_item_layout, null);
            // Adaptive rows give each entry a fixed width. For example, with needWidth 936 and
            // five entries per screen, each is 187 px and the rest scroll. Other rows wrap the
            // content with weight 1 so entries share the container width. The divisor is never -1
            // here because isAdaptive and iconTopicThresholdItemAmount test the same conditions.
            LinearLayout.LayoutParams params = isAdaptive(screenWidth, count)
                    ? new LinearLayout.LayoutParams(needWidth / iconTopicThresholdItemAmount(screenWidth, count),
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);

            itemView.setContentDescription(contentDes);
            itemView.setLayoutParams(params);
            // The entry's list index, for initHolidaySkin: skipped entries add no child.
            itemView.setTag(i);
            // Effectively final copies so the anonymous click listener can capture this
            // iteration's values.
            ViewItemVo viewItemVo1 = viewItemVo;
            int position = i;
            boolean showComponentBanner1 = showComponentBanner;
            ThemeItem item1 = item;
            // Hiding the red dot also stores a flag, so setItemView keeps it hidden on later
            // rebuilds. In component mode a click does nothing while no callback is set. The
            // reported position is the list index, not the child index.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    View redDotView = view.findViewById(R.id.red_dot_horizontal_scroll_menu_layout);
                    if (redDotView != null && viewItemVo1 != null) {
                        if (viewItemVo1.getCategory() == 14
                                && viewItemVo1.getContentType() == 25) {
                            redDotView.setVisibility(GONE);
                            SharedPrefUtils.saveRedDotFirstShowOfHorizontalMenu(false);
                            ThemeLog.d(TAG, "click, hide red dot");
                        }
                    }
                    if (mCallback != null && showComponentBanner1) {
                        mCallback.onImageClick(0, position, 0);
                    } else if (!showComponentBanner1) {
                        handleItemClick(item1, position);
                    }
                }
            });

            FilterImageView iconView = itemView.findViewById(R.id.icon);
            TextView titleView = itemView.findViewById(R.id.title);
            // Each entry gets its own helper that animates the icon and title together on press
            // and release.
            final ThemeButtonHelper buttonHelper = new ThemeButtonHelper();
            if (iconView != null) {
                buttonHelper.addAnimView(iconView);
            }
            if (titleView != null) {
                buttonHelper.addAnimView(titleView);
            }
            itemView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (view.isEnabled() && buttonHelper != null) {
                                buttonHelper.animateDown();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (view.isEnabled() && buttonHelper != null) {
                                buttonHelper.animateUp();
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after the press animation.
                    return false;
                }
            });
            mViewsContainer.addView(itemView);
        }
        // Runs after all children are added, because it walks the container's children and reads
        // each one's tag.
        if (mList != null) {
            initHolidaySkin(showComponentBanner);
        }
    }


    /**
     * Only ViewItemVo carries a name here; a ThemeItem or any other object yields an empty string.
     */
    private String getName(Object obj) {
        String name = "";
        if (obj instanceof ViewItemVo) {
            ViewItemVo viewItemVo = (ViewItemVo) obj;
            name = viewItemVo.getTitle();
        }
        return name;
    }

    /**
     * A layout or content type of 6 maps straight to 9 whatever the category; otherwise the
     * category is used, and an unknown object gives -1.
     */
    private int getResType(Object obj) {
        int resType = -1;
        if (obj instanceof ViewItemVo) {
            ViewItemVo viewItemVo = (ViewItemVo) obj;
            if (viewItemVo.getContentType() == 6) {
                return 9;
            }
            resType = viewItemVo.getCategory();
        } else if (obj instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) obj;
            if (themeItem.getLayoutType() == 6) {
                return 9;
            }
            resType = themeItem.getCategory();
        }
        return resType;
    }

    /**
     * get content id
     */
    public static String getContentId(Object obj) {
        String contentId = "";
        if (obj instanceof ViewItemVo) {
            ViewItemVo viewItem = (ViewItemVo) obj;
            contentId = viewItem.getContentDestination();
        } else if (obj instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) obj;
            contentId = themeItem.getPackageId();
            if (ThemeConstants.HTML_LAYOUT_TYPE == themeItem.getLayoutType()) {
                contentId = themeItem.getDescription();
            } else if (ThemeConstants.WALLPAPER_LAYOUT_TYPE == themeItem.getLayoutType()) {
                contentId = themeItem.getSetId();
            } else if (ThemeConstants.PREVIEW_LAYOUT_TYPE == themeItem.getLayoutType()) {
                contentId = themeItem.getPackageId();
            }
        }
        return contentId;
    }

    /**
     * 获取内容类型
     */
    private int getContentType(Object obj) {
        int contentType = 0;
        if (obj instanceof ViewItemVo) {
            ViewItemVo viewItem = (ViewItemVo) obj;
            contentType = viewItem.getContentType();
        } else if (obj instanceof ThemeItem) {
            contentType = 0;
        }
        return contentType;
    }

    /**
     * 处理icontopic中item的点击事件
     */
    private void handleItemClick(ThemeItem item, int pos) {
        if (item == null) {
            return;
        }

        int layoutType = item.getLayoutType();
        ThemeLog.d(TAG, "handle icon topic ItemClick name=" + item.getName()
                + ", contentType=" + layoutType + ", setId:" + item.getSetId());
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        if (layoutType == ThemeConstants.RANK_LAYOUT_TYPE) {
            // Rank entries are marked with sub-list value "1" before the rank screen is opened.
            item.setSubListTypeValue("1");
            ResListUtils.startResRankActivity(mContext, item);
        } else if (layoutType == ThemeConstants.CLASS_LAYOUT_TYPE) {
            ResListUtils.startResClassActivity(mContext, item);
        } else if (layoutType == ThemeConstants.COLUMN_LAYOUT_TYPE) {
            ResListUtils.startResColumnActivity(mContext, item.getCategory());
        } else if (layoutType == ThemeConstants.WALLPAPER_LAYOUT_TYPE) {
            if (ThemeUtils.isOverSeasPaperClass(item.getCategory())) {
                ResListUtils.startResClassActivity(mContext, item);
            } else {
                // The same value 9 is also passed to the tab-change and fragment-enter reports
                // below, so all three stay consistent.
                ResListUtils.startResMainListActivity(mContext, 9);
            }
            DataGatherUtils.reportTabChange(mContext, 9);
            DataGatherManager.getInstance().reportFragmentEnter(9);
        } else if (layoutType == ThemeConstants.LIST_LAYOUT_TYPE) {
            int category = item.getCategory();
            // cfrom is set before the branch so both the main-list path and goToList carry it.
            item.setCfrom(DataGatherUtils.getResListCfromValue(category));
            // An entry without a set id opens the main list for its category and reports a tab
            // change; one with a set id opens that specific list.
            if (TextUtils.isEmpty(item.getSetId())) {
                ResListUtils.startResMainListActivity(mContext, category, item.getCfrom());
                DataGatherUtils.reportTabChange(mContext, category);
                DataGatherManager.getInstance().reportFragmentEnter(category);
            } else {
                ResListUtils.goToList(mContext, item);
            }
        } else if (layoutType == ThemeConstants.HTML_LAYOUT_TYPE) {
            String url = item.getDescription();
            // The description holds the page URL, the same field getContentId reports for HTML
            // entries.
            ResListUtils.goToThemeH5ViewARouter(mContext, "", url, "", -1);
        } else if (layoutType == ThemeConstants.PREVIEW_LAYOUT_TYPE) {
            ResListUtils.goToPreview(mContext, item);
        }

        DataGatherManager.getInstance().reportOtherBtnClick(item);
    }

    /**
     * 返回一屏显示的item数量
     *
     * @param pageWidth     页面宽度
     * @param count         item总数
     * @return 在符合当前页面规格的情况下一屏显示的item数量, 不需要自适应时返回-1
     */
    public int iconTopicThresholdItemAmount(int pageWidth, int count) {
        if (pageWidth < mPageWidthThreshold638 && count > mIconTopicThresholAmount5) {
            return mIconTopicThresholAmount5;
        }
        if (mPageWidthThreshold638 < pageWidth && pageWidth < mPageWidthThreshold920
                && count > mIconTopicThresholAmount7) {
            return mIconTopicThresholAmount7;
        }
        if (pageWidth >= mPageWidthThreshold920 && count > mIconTopicThresholAmount9) {
            return mIconTopicThresholAmount9;
        }
        return -1;
    }

    /**
     * Drops category 7 entries when third-party clocks are unsupported, reading the category from
     * the type that matches the current mode. Elements of the other type are left in place.
     * Removal goes through the iterator so the walk stays valid while it deletes.
     */
    private void updateLayoutParams() {
        if (mList != null) {
            Iterator<?> iterator = mList.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                boolean showComponentBanner = mComponentBannerVo != null;
                int category = -1;
                if (showComponentBanner && (obj instanceof ViewItemVo)) {
                    category = ((ViewItemVo) obj).getCategory();
                } else if (!showComponentBanner && (obj instanceof ThemeItem)) {
                    category = ((ThemeItem) obj).getCategory();
                } else {
                    continue;
                }
                if (category == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Pairs each container child with the list element whose index setupView tagged it with. The
     * background is only set when no whole theme is in use and a skin service exists.
     */
    public void initHolidaySkin(boolean showComponentBanner) {
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        boolean isWholeThemeUse = ThemeUtils.isWholeThemeUsed();
        for (int child = 0; child < mViewsContainer.getChildCount(); child++) {
            View itemView = mViewsContainer.getChildAt(child);
            // The tag is the list index set in setupView, so skipped entries do not shift the
            // pairing between children and list elements.
            int i = (Integer) itemView.getTag();
            Object obj = mList.get(i);
            if (itemView != null && obj != null) {
                setItemView(itemView, obj, isWholeThemeUse, i, showComponentBanner);
            }
        }
        if (!isWholeThemeUse) {
            if (skinService == null) {
                return;
            }
            setBackgroundColor(skinService.getColor(R.color.transparent));
        }
    }

    /**
     * In component mode the content type stands in as the layout type, and only this mode sets
     * contentType, which stays -1 for ThemeItem. Overseas builds only set a wallpaper or unlock
     * background and return early, leaving the title colour, image and red dot untouched. Under a
     * whole theme the icon loads from its URL. Otherwise a skin drawable chosen by position is
     * used, falling back to the URL. With no skin service and no whole theme, only the title is
     * set.
     */
    private void setItemView(View itemView, Object obj, boolean isWholeThemeUse, int position,
                             boolean showComponentBanner) {
        FilterImageView iconView = itemView.findViewById(R.id.icon);
        ThemeUtils.setNightMode(iconView, 0);
        TextView titleView = itemView.findViewById(R.id.title);
        View redDotLayout = itemView.findViewById(R.id.red_dot_horizontal_scroll_menu_layout);
        SkinService skinService = ServiceLocator.getService(SkinService.class);

        int layoutType;
        int category;
        int contentType = -1;
        String title;
        String iconUrl;

        if (showComponentBanner) {
            ViewItemVo viewItemVo = (ViewItemVo) obj;
            layoutType = viewItemVo.getContentType();
            category = viewItemVo.getCategory();
            title = viewItemVo.getTitle();
            iconUrl = viewItemVo.getPicPath();
            contentType = viewItemVo.getContentType();
        } else {
            ThemeItem item = (ThemeItem) obj;
            layoutType = item.getLayoutType();
            category = item.getCategory();
            title = item.getName();
            iconUrl = item.getThumbnail();
        }
        titleView.setText(title);
        // The dimension is read in pixels, so the size is applied with the pixel unit to avoid
        // scaling it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.ditail_expand_title_text_size));
        if (ThemeUtils.isOverseas()) {
            if (layoutType == ThemeConstants.WALLPAPER_LAYOUT_TYPE) {
                iconView.setBackgroundResource(R.drawable.theme_wallpaper_entry);
            } else if (category == 5) {
                iconView.setBackgroundResource(R.drawable.theme_unlock_entry);
            }
            return;
        } else if (isWholeThemeUse) {
            titleView.setTextColor(VResUtils.getColor(mContext, R.color.common_black_topic_text));
            loadImg(iconView, iconUrl);
        } else if (skinService != null) {
            titleView.setTextColor(skinService.getColor(R.color.online_icon_title_color));
            Drawable drawable = getHolidaySkinDrawable(skinService, position);
            if (drawable == null) {
                loadImg(iconView, iconUrl);
            } else {
                iconView.setBackground(drawable);
            }
        }

        // Because contentType stays -1 for ThemeItem, the red dot can only show for component
        // entries with category 14 and content type 25 while the stored first-show flag is set.
        if (category == 14 && contentType == 25) {
            if (SharedPrefUtils.getRedDotFirstShowOfHorizontalMenu()) {
                redDotLayout.setVisibility(VISIBLE);
            } else {
                redDotLayout.setVisibility(GONE);
            }
        } else {
            redDotLayout.setVisibility(GONE);
        }
    }

    /**
     * Cycles through five skin drawables by list position. For example, position 7 gives 7 % 5 = 2
     * and the wallpaper drawable. A negative remainder falls to the default case, the rank
     * drawable.
     */
    private Drawable getHolidaySkinDrawable(SkinService skinService, int position) {
        Drawable drawable = null;
        switch (position % 5) {
            case 0:
            default:
                drawable = skinService.getDrawable(ONLINE_ICON_RANK_NAME, 0);
                break;
            case 1:
                drawable = skinService.getDrawable(ONLINE_ICON_CLASS_NAME, 0);
                break;
            case 2:
                drawable = skinService.getDrawable(ONLINE_ICON_WALLPAPER_NAME, 0);
                break;
            case 3:
                drawable = skinService.getDrawable(ONLINE_ICON_UNLOCK_NAME, 0);
                break;
            case 4:
                drawable = skinService.getDrawable(ONLINE_ICON_CLOCK_NAME, 0);
                break;
        }
        return drawable;
    }

    private void loadImg(ImageView iconView, String url) {
        ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
        loadInfo.imageView = iconView;
        loadInfo.url = url;
        loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ICON;
        ImageLoadUtils.loadImg(loadInfo, 0);
    }

    /**
     * 是否可以自适应间距
     * <p>
     * 页面显示宽度小于638dp时, item数大于5显示
     * 页面显示宽度大于638dp小于920dp时, item数大于7显示
     * 页面显示宽度不小于920dp时, item数大于9显示
     */
    public boolean isAdaptive(int pageWidth, int count) {
        if ((pageWidth < mPageWidthThreshold638 && count > mIconTopicThresholAmount5)
                || (mPageWidthThreshold638 < pageWidth && pageWidth < mPageWidthThreshold920
                && count > mIconTopicThresholAmount7)
                || (pageWidth >= mPageWidthThreshold920 && count > mIconTopicThresholAmount9)) {
            return true;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The child at index 0 is the entries container. The maximum is the content width minus the
     * visible extent, and progress is clamped into that range. For example, 1500 px of content in
     * a 1000 px extent gives a maximum of 500, and an offset of 520 sets progress to 500.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = this.computeHorizontalScrollExtent();
        int allWidth = this.getChildAt(0).getMeasuredWidth();
        if (null != mSeekBar) {
            mSeekBar.setMax(allWidth - width);
            if (l > (allWidth - width)) {
                mSeekBar.setProgress(allWidth - width);
            } else if (l < 0) {
                mSeekBar.setProgress(0);
            } else {
                mSeekBar.setProgress(l);
            }
        }
    }


    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE && mSeekBar != null && mSeekBar.getVisibility() == View.VISIBLE) {
            GradientDrawable thumbDrawable = (GradientDrawable) mSeekBar.getThumb();
            thumbDrawable.setColor(ThemeIconUtils.getOS4SysColor(2,
                    1, mContext.getColor(R.color.theme_color)));
            mSeekBar.setThumb(thumbDrawable);
            mSeekBar.setThumbOffset(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.seek_bar_thumb_offset));
        }
    }

    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    // 横向滑动菜单曝光事件, reportType为5时批量上报
    public void reportIconExpose(String reportFrom, int reportType, String moudlePos, int moudleType) {
        if (mViewsContainer == null) {
            return;
        }
        if (mComponentBannerVo != null) {
            int childCount = mViewsContainer.getChildCount();
            JSONArray arr = new JSONArray();
            for (int i = 0; i < childCount; i++) {
                if (TextViewUtils.viewHorizontalOverHalf(mViewsContainer.getChildAt(i))) {
                    Object obj = mList.get(i);
                    if (reportType == 5) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("pagetype", String.valueOf(moudleType));
                            object.put("module_pos", String.valueOf(mComponentBannerVo.getRealPos()));
                            object.put("pos", String.valueOf(i + 1));
                            object.put("contenttype", getContentType(obj));
                            object.put("contentid", getContentId(obj));
                            object.put("icon_name", getName(obj));
                        } catch (JSONException e) {
                            ThemeLog.e(TAG, "error " + e.getMessage());
                        }
                        arr.put(object);
                    } else {
                        DataGatherManager.getInstance().reportHorizalMenuExpose(reportFrom, reportType, getResType(obj),
                                mComponentBannerVo.getId(), i, mComponentBannerVo.getRealPos(),
                                getContentId(obj), getContentType(obj), moudlePos, moudleType);
                    }
                }
            }
            // The batch is sent even when no child qualified, as an empty JSON array.
            if (reportType == 5)
                VivoDataReporter.getInstance().reportRecommendPageMenuExpose(arr.toString());
        }
    }

    public void setOnClickCallback(ImageClickListener callback) {
        mCallback = callback;
    }

    // 页面记录保存
    public void updateRecommendHorizontalIndex(int pos, int index) {
        ThemeLog.d(TAG, "updateRecommendHorizontalIndex pos is " + pos + ", index is " + index + ", pageIndex is " + Arrays.toString(pageIndex));
        if (null != pageIndex && pageIndex.length > 0) {
            pageIndex[pos] = index;
        }
    }

    /**
     * The banner is stored before setupView runs, so the new list's elements are read as
     * ViewItemVo and clicks are routed to the callback.
     */
    public void updateViewWithCompData(HicComponentBannerVo componentBannerVo) {
        mComponentBannerVo = componentBannerVo;
        mList = componentBannerVo.getList();
        setupView();
    }
}
