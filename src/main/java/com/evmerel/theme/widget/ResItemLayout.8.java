package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LauncherUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PriceServiceManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import feedback.FeedbackListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import app.price.MathUtils;

public class ResItemLayout extends AnimConstraintLayout {
    /**
     * These shared widths start at -1 and apply to every item.
     */
    private static int sTwoItemSpaceWidth1 = -1;
    private static int sTwoItemSpaceWidth2 = -1;
    private static int sThreeItemSpaceWidth1 = -1;
    private static int sThreeItemSpaceWidth2 = -1;
    private static int sFontPreviewWidth = -1;
    private Context mContext = null;
    private Resources mResources;

    private View mItemBottomLayout;
    /**列表项之间的间隔*/
    private Space mItemSpace = null;
    private int mSpaceWidth;

    /**排行榜名次layout*/
    private RelativeLayout mRankPositionLayout;
    /**排行榜名次*/
    private TextView mTvRankPosition;

    /**卡片边框*/
    private ImageView mFrame;

    private RelativeLayout priceRoot;
    /**字体预览背景*/
    private FilterImageView mFontPreviewBg = null;
    /**输入法皮肤浏览记录背景*/
    private FilterImageView mSyriBexBrowserRecordBg = null;
    /**预览图*/
    private FilterImageView mItemPreview = null;
    /**new标识view*/
    private FilterImageView mItemPreviewNew = null;
    /**预览图描边*/
    private FilterImageView mItemPreviewStroke = null;
    /**原白色覆盖层*/
    private View mMiddleWhiteBg = null;
    /**cover文字背景区域*/
    private RelativeLayout mBottomEntryLayout = null;
    /**资源名称*/
    private TextView mItemTitle = null;
    private PriceLayout mPriceLayout = null;
    
    /**是否为海外*/
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    /**试用按钮*/
    private EllipsizeButton mTryUseButton;
    /**引导layout*/
    private RelativeLayout mGuideLayout;
    /**瀑布流封面布局*/
    private WaterfallItemCoverLayout mWaterfallItemCoverLayout = null;

    private int mResType = 1;
    private ThemeItem mThemeItem = null;
    private int mListType;
    private int mItemPosition;
    private int mDataCount;
    
    private boolean mRecordsEditMode;
    private boolean mRecordsEditSelected;

    /**是否为礼包筛选模式*/
    private boolean mGiftsSelectMode;
    /**礼包筛选模式下是否选中该资源*/
    private int mGiftSelectState;

    /**更新时间*/
    private TextView updataTime;

    /**列表页试用按钮点击回调*/
    private TryUseBtnOnListPageCallback mTryUseBtnOnListPageCallback;

    public interface TryUseBtnOnListPageCallback {
        /**
         * 试用按钮点击回调
         * @param view 当前view
         */
        void onTryUseBtnClick(View view);
    }

    /**
     * 按列数与位置更新间隔宽度，并设置资源类型
     * @param isThreeColumn 是否为三列布局
     * @param position 适配器对应的position
     */
    private void updateItemSpace(boolean isThreeColumn, int position) {
        int spaceWidth;
        if (isThreeColumn) {
            mResType = 1;
            // Columns 0 and 1 get a trailing space and the last column gets 0, so the row ends
            // flush. For example, position 5 gives column 2 and width 0.
            int column = position % 3;
            if (column == 0) {
                spaceWidth = sThreeItemSpaceWidth1;
            } else if (column == 1) {
                spaceWidth = sThreeItemSpaceWidth2;
            } else {
                spaceWidth = 0;
            }
        } else {
            // The two-column layout is treated as font (mResType 4), which also picks the font
            // filter and the font talkback branch.
            mResType = 4;
            if (position % 2 == 0) {
                spaceWidth = sTwoItemSpaceWidth1;
            } else {
                spaceWidth = sTwoItemSpaceWidth2;
            }
        }
        // Layout params are only rewritten when the width changes. mSpaceWidth starts at 0, so a
        // first bind with width 0 does not touch them.
        if (spaceWidth != mSpaceWidth && mItemSpace != null) {
            ViewGroup.LayoutParams layoutParams = mItemSpace.getLayoutParams();
            layoutParams.width = spaceWidth;
            mSpaceWidth = spaceWidth;
            mItemSpace.setLayoutParams(layoutParams);
        }
        // mItemPreview is used without a null check, so it must exist before binding.
        mItemPreview.setFilterType(mResType == 4 ? FilterImageView.FILTERTYPE.FONT : FilterImageView.FILTERTYPE.THEME);
        if (mFontPreviewBg != null) {
            mFontPreviewBg.setFilterType(mResType == 4 ? FilterImageView.FILTERTYPE.FONT
                    : FilterImageView.FILTERTYPE.THEME);
        }
    }

    /**
     * 更新顶部间隔
     * @param topPosition 排名位置，从0开始
     */
    private void updateItemSpaceTop(int topPosition) {
        if (mRankPositionLayout == null) {
            return;
        }
        // Only ranks 0 to 3 show a badge. Ranks 0 to 2 have their own drawables and rank 3 uses
        // the generic index background.
        if (topPosition >= 0 && topPosition < 4) {
            mRankPositionLayout.setVisibility(View.VISIBLE);
            // Integer addition runs before string concatenation, so topPosition 0 shows "1".
            mTvRankPosition.setText(topPosition + 1 + "");
            if (topPosition == 0) {
                mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_first_tag_two_pointeds);
            } else if (topPosition == 1) {
                mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_two_tag_two_pointeds);
            } else if (topPosition == 2) {
                mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_three_tag_two_pointeds);
            } else {
                mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
            }
            isShowPriceLayout(true);
        } else {
            mRankPositionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 特殊布局
     * @param listType 列表类型
     */
    private void updateSpecialLayout(int listType) {
        // listType 1 shows the white overlay, the rounded bottom background and the dark title.
        // listType 2 only recolours the title, and only outside overseas builds. Other types hide
        // the overlay and clear the background. listType 2 leaves the overlay and background as
        // the previous bind set them.
        if (listType == 1) {
            if (mMiddleWhiteBg != null) {
                mMiddleWhiteBg.setVisibility(View.VISIBLE);
            }
            if (mBottomEntryLayout != null) {
                mBottomEntryLayout.setBackgroundResource(R.drawable.text_bottom_round_bg);
            }
            if (mItemTitle != null) {
                mItemTitle.setTextColor(Color.parseColor("#ff343434"));
            }
        } else if (listType == 2) {
            if (mItemTitle != null && !mIsOverseas) {
                mItemTitle.setTextColor(Color.parseColor("#ff343434"));
            }
        } else {
            if (mMiddleWhiteBg != null) {
                mMiddleWhiteBg.setVisibility(View.GONE);
            }
            if (mBottomEntryLayout != null) {
                mBottomEntryLayout.setBackground(null);
            }
        }
    }

    /**
     * 如果支持试用，则显示Button，否则隐藏。如果有定价且未购买，文字设为"试用"，否则设为"应用"
     * @param position 适配器对应的position
     */
    private void updateTryUseButton(int position) {
        // The button stays hidden for a missing item, VIP status, no explicit trial, or a download
        // in progress.
        if (mThemeItem == null || mThemeItem.isVipStatus() || !mThemeItem.isTrialExplicit() || mThemeItem.getFlagDownloading()) {
            if (mTryUseButton != null) {
                mTryUseButton.setVisibility(GONE);
            }
        } else {
            if (mTryUseButton == null) {
                // The button is created lazily on first need. It is still null-checked afterwards.
                initEllipsizeButtonLayout();
            }
            if (mTryUseButton != null) {
                mTryUseButton.setVisibility(View.VISIBLE);
                // The price is only hidden here. Nothing in this method makes it visible again.
                if (isHidePriceLayoutWhenIsInterspersedListLayout(position) && !mIsOverseas && mPriceLayout != null) {
                    mPriceLayout.setVisibility(View.GONE);
                }
                ThemeLog.d("ResItemLayout", "show tryUse button");
                // A paid item shows "apply" when its own flag or BusinessAbilityHelper reports it
                // as paid, and "try" otherwise. A free item always shows "apply".
                if (MathUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
                    ThemeLog.d("ResItemLayout", "tryUse button text: try_to_use");
                    if (mThemeItem.getHasPayed()) {
                        mTryUseButton.setText(getContext().getResources().getString(R.string.apply));
                    } else {
                        boolean themePayed = BusinessAbilityHelper.themeHasPayed(ThemeApp.getInstance(), mThemeItem.getResId(), mThemeItem.getCategory());
                        PluginUtils.infoWithBoolean("updateTryUseButton: ", themePayed, "ResItemLayout");
                        if (themePayed) {
                            mTryUseButton.setText(getContext().getResources().getString(R.string.apply));
                        } else {
                            mTryUseButton.setText(getContext().getResources().getString(R.string.try_to_use));
                        }
                    }
                } else {
                    ThemeLog.d("ResItemLayout", "tryUse button text: apply");
                    mTryUseButton.setText(getContext().getResources().getString(R.string.apply));
                }

            }
        }
    }

    /**
     * The first matching branch wins. Local (1, 11) and search (3) lists come before waterfall,
     * and font (mResType 4) comes before a downloading wallpaper. Gift select mode sets no
     * description at all.
     */
    public void adaptTalkBack() {
        if (mGiftsSelectMode) {
            return;
        }
        if (mThemeItem == null) {
            return;
        }
        if (mListType == 1 || mListType == 11) {
            adapterLocalTalkBack(mThemeItem);
        } else if (mListType == 3) { // 搜索列表
            adapterSearchTalkBack(mThemeItem);
        } else if (AccessibilityUtils.isViewVisible(mWaterfallItemCoverLayout)) { // 瀑布流
            mWaterfallItemCoverLayout.adaptTalkBack(this);
        } else if (mResType == 4) { // 字体
            adaptFontTalkBack();
        } else if (isWallpaperRes(mThemeItem.getCategory()) && mThemeItem.getFlagDownloading()) {
            adaptWallpaperTalkBack(mThemeItem);
        } else {
            Context context = getContext();
            StringBuilder builder = new StringBuilder();
            if (!isWallpaperRes(mThemeItem.getCategory())) {
                builder.append(AccessibilityUtils.getCategoryDesc(mResType));
            }

            // The rank is only spoken when the badge text is non-empty. It is read from
            // getRealItemPos() + 1, not from the badge.
            if (AccessibilityUtils.isTextNotEmpty(mTvRankPosition)) {
                builder.append(context.getString(R.string.desc_num, mThemeItem.getRealItemPos() + 1));
            }

            builder.append(getWallpaperTalkbackName(mThemeItem));

            if (!mIsOverseas && AccessibilityUtils.isViewVisible(mPriceLayout)) {
                // The price is left out only when the item is official and also category 2.
                if (!mThemeItem.isOfficial() || mThemeItem.getCategory() != 2) {
                    builder.append(mPriceLayout.getPriceAndVipDesc());
                }
            }

            if (isWallpaperRes(mThemeItem.getCategory())) {
                builder.append(AccessibilityUtils.separator);
                appendWallpaperStatus(builder);
            }
            AccessibilityUtils.setDoubleTapDesc(this, builder.toString());
        }
    }

    /**
     * 壁纸可访问性
     * @param themeItem item
     */
    public void adaptWallpaperTalkBack(ThemeItem themeItem) {
        int category = themeItem.getCategory();
        // For non-wallpaper categories the whole method does nothing.
        if (isWallpaperRes(category)) {
            ThemeUtils.setTalkBackType(this, Button.class.getName());
            setFocusable(true);
            boolean flagDownload = themeItem.getFlagDownload();
            boolean usage = themeItem.getUsage();
            String displayName = themeItem.getName();
            int downloadingProgress = themeItem.getDownloadingProgress();
            int downloadState = themeItem.getDownloadState();
            int type = themeItem.getDownloadNetChangedType();
            boolean flagDownloading = themeItem.getFlagDownloading();

            StringBuilder builder = new StringBuilder();

            // 资源名称
            if (category == 9) {
                builder.append(getWallpaperTalkbackName(themeItem));
            } else {
                // The name is skipped when it is empty, whitespace only, or starts with
                // "wallpaper".
                if (!TextUtils.isEmpty(displayName) && TextUtils.getTrimmedLength(displayName) != 0 && !displayName.startsWith("wallpaper")) {
                    builder.append(displayName);
                }
            }
            builder.append("-");
            // 资源位置以及总数
            builder.append(mContext.getString(R.string.speech_pop_window_count, mItemPosition + 1, mDataCount));
            builder.append("-");

            boolean isInnerRes = themeItem.getIsInnerRes();
            if (usage) {
                int useFlag = themeItem.getUseFlag();
                // Category 13 uses the applying text whatever useFlag is. For other categories,
                // only useFlag 0, 1 and 2 add text.
                if (category == 13) {
                    builder.append(mResources.getString(R.string.barrier_free_audio_applying));
                } else {
                    switch (useFlag) {
                        case 0:
                            builder.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                                    mResources.getString(R.string.wallpaper_set_lock_and_destop)));
                            break;

                        case 1:
                            builder.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                                    mResources.getString(R.string.flag_as_wallpaper_text)));
                            break;

                        case 2:
                            builder.append(mResources.getString(R.string.speech_text_wallpaper_already_apply,
                                    mResources.getString(R.string.tab_unlock)));
                            break;
                        default:
                            break;
                    }
                }

            } else if (flagDownload && !isInnerRes) {
                builder.append(mResources.getString(R.string.downloaded));
            }

            // 资源正在下载
            if (flagDownloading) {
                // The waiting-for-WLAN text is used only when the state is neither 0 nor 1 and the
                // net-changed type is not -1.
                if (downloadState == 0) {
                    builder.append(mResources.getString(R.string.downloading));
                } else if (downloadState == 1) {
                    builder.append(mResources.getString(R.string.talkback_paused));
                } else if (type != -1) {
                    builder.append(mResources.getString(R.string.description_text_waiting_wlan_downloading));
                }
                // Progress 0 is still spoken here, while the local list needs progress above 0.
                if (downloadingProgress >= 0) {
                    builder.append(mResources.getQuantityString(R.plurals.description_text_download_progress,
                            downloadingProgress, downloadingProgress));
                }
            }
            // 资源未下载
            if (!isInnerRes && !flagDownloading && !flagDownload) {
                builder.append(mResources.getString(R.string.description_text_not_downloaded));
            }
            setContentDescription(builder.toString());
        }
    }
    
    /**
     * 本地模块可访问性播报
     * @param themeItem 资源
     */
    public void adapterLocalTalkBack(ThemeItem themeItem) {
        if (mGiftsSelectMode) {
            return;
        }
        if (themeItem == null) {
            return;
        }

        // The category 12 "add" entry is matched by package id or resource id and is hidden from
        // accessibility.
        if (themeItem.getCategory() == 12 && 
                (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) ||
                        TextUtils.equals(themeItem.getResId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD))) {
            // 皮肤添加项不需要播报
            AccessibilityUtils.setViewNoAccessibility(this);
            return;
        }

        Context context = getContext();
        StringBuilder builder1 = new StringBuilder();

        // 资源分类
        if (!isWallpaperRes(themeItem.getCategory())) {
            builder1.append(AccessibilityUtils.getCategoryDesc(themeItem.getCategory()));
            builder1.append(AccessibilityUtils.separator);
        }

        // 播放壁纸/视频壁纸或资源名称
        builder1.append(getWallpaperTalkbackName(themeItem));
        builder1.append(AccessibilityUtils.separator);

        // 如果没有下载则不播放下载信息
        if (!isWallpaperRes(themeItem.getCategory()) && mThemeItem.getFlagDownloading() && themeItem.getDownloadingProgress() > 0) {
            StringBuilderUtils.appendStringResource(context, R.string.description_text_downloading,
                    builder1, AccessibilityUtils.separator);
            builder1.append(context.getString(R.string.speech_text_res_list_downloading_text,
                    mThemeItem.getDownloadingProgress()));
            builder1.append(AccessibilityUtils.separator);
        }

        if (!mIsOverseas && AccessibilityUtils.isViewVisible(mPriceLayout)) {
            builder1.append(mPriceLayout.getPriceAndVipDesc());
            builder1.append(AccessibilityUtils.separator);
        }

        if (isWallpaperRes(mThemeItem.getCategory())) {
            appendWallpaperStatus(builder1);
        } else if (themeItem.getUsage()) {
            builder1.append(context.getString(R.string.toast_apply_success_new));
        }

        // In edit mode the description comes from talkForBarrierFree instead of the text built
        // above.
        if (mRecordsEditMode) {
            talkForBarrierFree();
        } else {
            String click = context.getString(R.string.click_twice_to_select);
            String doubleClick = context.getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils.setPlainTextDesc(this,
                    new StringBuilder()
                            .append(builder1)
                            .append(AccessibilityUtils.separator)
                            .append(mRecordsEditMode ? click : doubleClick)
                            .toString());
        }
    }

    public void addThumbFrame() {
        if (mItemBottomLayout == null) {
            return;
        }
        mFrame = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The frame width is scaled from the shared font preview width. The frame is aligned to
        // the preview's top and start and to the bottom layout's bottom.
        layoutParams.width = getScaledParams(sFontPreviewWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_bottom_layout);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
        layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.item_preview);
        if (!mGiftsSelectMode) {
            AccessibilityUtils.setViewNoAccessibility(mFrame);
        }
    }
    
    public void bindFeedbackListener(FeedbackListener listener) {
        PriceServiceManager pm = PriceServiceManager.getInstance();
        // Returns quietly when the price service manager is unavailable.
        if (pm == null) {
            return;
        }
        pm.getRichExUiHelperService();
    }

    public void bindUpdate(ThemeItem theme) {
        ThemeLog.d("ResItemLayout", "bindUpdate: themeItem = " + theme + " ;modifyTime = " + (theme == null ? "null" : theme.getModifyTime()));
        if (theme != null && updataTime != null) {
            // A zero or negative time leaves the view's text and visibility unchanged. The value
            // is read as epoch milliseconds and formatted in the default time zone.
            if (theme.getModifyTime() > 0) {
                updataTime.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date(theme.getModifyTime());
                String time = format.format(date);
                updataTime.setText(time);
            }
        }
    }
    /**
     * 获取字体预览图
     * @return 字体预览图
     */
    public FilterImageView getFontPreviewBg() {
        return mFontPreviewBg;
    }
    
    /**
     * 获取new标识view
     * @return new标识view
     */
    public FilterImageView getImageViewNew() {
        return mItemPreviewNew;
    }
    
    /**
     * 获取输入法皮肤浏览记录背景
     * @return 输入法皮肤浏览记录背景
     */
    public FilterImageView getSyriBexBrowserRecordView() {
        return mSyriBexBrowserRecordBg;
    }

    /**
     * 获取预览图描边view
     * @return 预览图描边view
     */
    public FilterImageView getItemPreviewStroke() {
        return mItemPreviewStroke;
    }

    public int getLoadingBg() {
        // Category 4 gets a random background only outside overseas builds. Every other category
        // not listed returns -1.
        boolean isRandomBg = mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 7
                || mThemeItem.getCategory() == 2 || mThemeItem.getCategory() == 9 ||
                mThemeItem.getCategory() == 5 || mThemeItem.getCategory() == 3 ||
                mThemeItem.getCategory() == 14 || mThemeItem.getCategory() == 12 ||
                mThemeItem.getCategory() == 16 || mThemeItem.getCategory() == 18 ||
                mThemeItem.getCategory() == 20 || mThemeItem.getCategory() == 17;
        if ((!mIsOverseas && mThemeItem.getCategory() == 4) || isRandomBg) {
            return getRandomBgIndex(mThemeItem.getRealItemPos());
        } else {
            return -1;
        }
    }

    public int getNavBarHeight() {
        LauncherUtils launcherUtils = new LauncherUtils(ThemeApp.getInstance());
        boolean taskBarShow = false;
        int taskBarHeight = 0;
        // On foldables a visible launcher taskbar's height takes precedence. After that come the
        // gesture bar, then the navigation bar, and 0 if none is on.
        if (CommonUtils2.getInstance().isFold()) {
            taskBarShow = LauncherUtils.getLauncherTaskBarShow(ThemeApp.getInstance());
            if (taskBarShow) {
                taskBarHeight = LauncherUtils.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }

        int navBarHeight = 0;
        if (CommonUtils2.getInstance().isFold()) {
            if (taskBarShow) {
                navBarHeight = taskBarHeight;
            } else if (launcherUtils.getGestureBarOn()) {
                navBarHeight = launcherUtils.getGestureBarHeight();
            } else if (launcherUtils.getNavBarOn()) {
                navBarHeight = launcherUtils.getNavbarHeight();
            }
        } else {
            if (launcherUtils.getGestureBarOn()) {
                navBarHeight = launcherUtils.getGestureBarHeight();
            } else if (launcherUtils.getNavBarOn()) {
                navBarHeight = launcherUtils.getNavbarHeight();
            }
        }
        return navBarHeight;
    }

    public RelativeLayout getPriceRoot() {
        return priceRoot;
    }
    /**
     * 随机颜色，但是尽量不与相邻位置的颜色相同，因为颜色一样时看不出边界
     * @param itemViewPos 在列表中的位置
     * @return 背景颜色下标
     */
    public int getRandomBgIndex(int itemViewPos) {
        // Math.random() is in [0, 1), so colorNub is 0 to 6; for example 0.99 * 7.0 = 6.93, which
        // truncates to 6.
        int colorNub = (int) (Math.random() * 7.0);
        // This map lives in ThemeConstants and is shared by every item. It holds, for each colour
        // index, the last list position that got that colour, and it keeps that state across
        // binds.
        HashMap<Integer, Integer> preIndex = ThemeConstants.BGCOLOR_ARRAY_PREINDEX;
        if (preIndex.get(colorNub) != null) {
            // Distance from this item to the last position that used the same colour.
            int distance = Math.abs(preIndex.get(colorNub) - itemViewPos);
            // Neighbouring positions always move two colours on. For example, colour 5 last used
            // at position 8 and now drawn for position 9 becomes (5 + 2) % BACKGROUD_COLOR.length.
            // The shifted colour is not checked again.
            if (distance == 1) {
                colorNub = (colorNub + 2) % (ThemeConstants.BACKGROUD_COLOR.length);
            } else if (mThemeItem.getDisplayType() == 2 || mThemeItem.getDisplayType() == 1) {
                if (distance == 2) {
                    colorNub = (colorNub + 2) % (ThemeConstants.BACKGROUD_COLOR.length);
                }
            } else if (mThemeItem.getDisplayType() == 0 && distance == 3) {
                colorNub = (colorNub + 2) % (ThemeConstants.BACKGROUD_COLOR.length);
            }
        }

        // Overwrites the earlier position for this colour so the next call compares against this
        // item.
        preIndex.put(colorNub, itemViewPos);
        return colorNub;
    }


    /**
     * 获取真实在列表里面的下标
     * @return 真实在列表里面的下标
     */
    public int getRealItemPos() {
        if (mThemeItem != null) {
            return mThemeItem.getRealItemPos();
        }
        return -1;
    }

    /**
     * 获取Item的类型
     * @return 返回Item的类型
     */
    public int getResType() {
        return mResType; 
    }
    
    public TryUseBtnOnListPageCallback getTryUseBtnOnListPageCallback() {
        return mTryUseBtnOnListPageCallback;
    }

    public void hideGuideView() {
        // Overseas builds leave the guide untouched.
        if (mIsOverseas) {
            return;
        }
        if (mGuideLayout != null) {
            mGuideLayout.setVisibility(View.GONE);
            // The guide is removed and the reference dropped, so a later guide must be built
            // again.
            this.removeView(mGuideLayout);
            mGuideLayout = null;
        }
    }

    /**
     * 初始化 ItemLayout 为编辑模式
     * @param mode     是否为编辑模式
     * @param selected 是否编辑选中
     */
    public void initEditMode(boolean mode, boolean selected) {
        // The log only fires on a change, but both flags are always reassigned and focusability is
        // refreshed.
        if (mRecordsEditMode != mode || mRecordsEditSelected != selected) {
            ThemeLog.i("ResItemLayout", "initEditMode: editMode == " + mode + " selected == " + selected);
        }
        mRecordsEditMode = mode;
        mRecordsEditSelected = selected;
        AccessibilityUtils.setViewGroupFocusableInTouch(this);
    }

    /**
     * 初始化 ItemLayout 为礼包筛选模式
     * @param giftMode           是否礼包筛选模式
     * @param mGiftSelectedState 礼包筛选模式下是否选中该资源
     */
    public void initGiftSelectMode(boolean giftMode, int mGiftSelectedState) {
        if (mGiftsSelectMode != giftMode || mGiftSelectState != mGiftSelectedState) {
            ThemeLog.i("ResItemLayout", "initGiftSelectMode: giftsSelectMode == " + giftMode + " giftSelectState == " + mGiftSelectedState);
        }
        mGiftsSelectMode = giftMode;
        mGiftSelectState = mGiftSelectedState;

        // The delegate is reinstalled after every mode change.
        tryInstallAccessibilityDelegate();
    }
    
    public void initHolidaySkin(int btIcon, int bgSkin, int originPriceColor) {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        // mItemTitle is not null-checked here. Overseas builds return before any colour is
        // applied.
        mItemTitle.setTextColor(btIcon);
        PriceLayout pl = mPriceLayout;
        if (pl != null) {
            pl.setPriceColor(originPriceColor, bgSkin, false);
        }
    }
}
