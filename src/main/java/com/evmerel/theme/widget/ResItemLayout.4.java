package com.evmerel.theme.widget;
import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import wallpaper2.MiscHelpers;

import java.io.File;

// -------------------------------------------------------------------------
// 自定义view : 主题、铃声、壁纸、字体、锁屏、桌面小部件等的item，适配多种view的显示样式
// -------------------------------------------------------------------------
public class ResItemLayout extends AnimConstraintLayout {

    private static int sFontPreviewBgHeight = -1;
    private static int sPreviewHeight = -1;

    private Context mContext = null;
    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mItemPreview = null;
    private FilterImageView mItemPreviewStroke = null;
    private View mBenchmarkView = null; //基准view


    private TextView mItemTitle = null;
    private EllipsizeButton mTryUseButton;


    private PriceLayout mPriceLayout = null;

    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private int mResType = 1;
    private int mListType = 0;
    private ThemeItem mThemeItem = null;

    private RelativeLayout mGuideLayout;
    private NegativeFeedbackNoviceGuideLayout mNoviceGuide;
    private int mSubListType = 0;


    private int mItemPosition;
    private int mDataCount;
    private boolean mGiftsSelectMode=false;

    // -------------------------------------------------------------------------
    // 功能：资源item的各种样式更新 （优先级由代码执行流程而定）
    // -------------------------------------------------------------------------
    public void updateItemStyleView(ThemeItem themeItem, int subListType, boolean hasSetGlobalTheme) {

        int category = themeItem.getCategory();
        mResType = category;
        int paymentType = themeItem.getPaymentType();
        boolean isDownloaded = themeItem.getFlagDownload();


        // Category 105 items that are neither downloaded nor downloading get the
        // official-recommend badge and return at once, so it wins even over the update badge
        // below.
        if (!isDownloaded && !themeItem.getFlagDownloading() && themeItem.getCategory() == 105) {
            // 优先级最高：官方推荐
            updateItemStyleView(true, ITEM_STYLE.OFFICIAL_RECOMMEND);
            return;
        }

        // An available update shows only the update badge. No other style below is applied in that
        // case.
        if (themeItem.getHasUpdate()) {
            // 优先级最高：更新
            updateItemStyleView(true, ITEM_STYLE.UPDATE);
        } else {

            boolean isWholeSupport = "whole".equals(themeItem.getThemeStyle());

            // When subListType is 1, the usage and download badges are skipped. The checks against
            // 25 and 28 read the field mSubListType, not this argument.
            if (subListType != 1) {
                updateCpdLongTryItemStyleView(mSubListType == 25, themeItem.isCpdResUsed(), themeItem.getValidityPeriod());
                // 壁纸中正在使用动态桌面标识
                if (themeItem.getUsage() && category == 2 && !LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
                    // The live-desktop badge shows only for a wallpaper (category 2) in use while
                    // the lock screen is not using a live wallpaper.
                    updateItemStyleView(true, ITEM_STYLE.LIVE_DESKTOP);
                    return;
                } else if (isDownloaded) {
                    // 下载标识
                    if (category == 7 && ThemeUtils.isSmallScreenExist()) {
                        // 正在使用标识
                        if (themeItem.getClockUseFlag() == 4) {
                            updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                        } else if (themeItem.getClockUseFlag() == 5) {
                            updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                        } else {
                            updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                        }
                        return;
                    }
                    // Every downloaded category except 9 stops here. Category 9 falls through, so
                    // the payment and use-flag styles below can apply after DOWNLOADED.
                    updateItemStyleView(mSubListType != 25, ITEM_STYLE.DOWNLOADED);
                    if (category != 9) {
                        return;
                    }
                } else if(mSubListType == 25 && !themeItem.getFlagDownloading()) {
                    updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    return;
                }
            }

            // Points-exchange badge, not shown in sub list 28. Other categories return right after
            // it. Category 9 keeps going, so a use-flag style can follow.
            if (paymentType == 2
                    && 28 != mSubListType) {
                // 积分兑换标识
                if (category != 9) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);
                    return;
                } else {
                    if (isDownloaded) {
                        updateItemStyleView(true, ITEM_STYLE.DOWNLOADED);
                    } else {
                        // 显示积分兑换标识
                        updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);
                    }
                }
            }

            // If a global theme is already applied, the whole-theme badge is hidden. Otherwise it
            // shows only for items whose style is "whole".
            if (category == 1) {
                // 主题类型的样式如下：
                if (hasSetGlobalTheme) {
                    // 优先级1：整体使用了全局主题
                    updateItemStyleView(false, ITEM_STYLE.WHOLE_THEME);
                } else {
                    // 优先级2：支持全局，则显示为全局样式
                    updateItemStyleView(isWholeSupport, ITEM_STYLE.WHOLE_THEME);
                }
            } else if (category == 3) {
                // 情景模式主题样式
                updateItemStyleView(true, ITEM_STYLE.SCENE_THEME);
            } else if (category == 10 && !themeItem.isDiyComplete()) {
                // DIY资源，未制作完成的显示
                ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(themeItem.getThumbnail());
                // The no-thumbnail DIY style needs all three: a file URI, no file on disk and no
                // memory-cache entry. Any other URI scheme gets the incomplete style.
                if (scheme == ImageDownloader.Scheme.FILE &&
                        !new File(ImageDownloader.Scheme.FILE.crop(themeItem.getThumbnail())).exists() &&
                        ImageLoadUtils.getMemoryCache(themeItem.getThumbnail()) == null) {
                    updateItemStyleView(true, ITEM_STYLE.NOTHUMB_DIY);
                } else {
                    updateItemStyleView(true, ITEM_STYLE.INCOMPELETE_DIY);
                }

            } else if (category == 9 || category == 2)
            {
                // 分屏使用标识
                boolean showSplitScreenStyle = false;
                if (FoldScreenUtils.foldAble) {
                    // Keeps only bits 0x04 through 0x20 of the use flag, and 60 (0x3c) means all
                    // four are set. The split-screen style needs some, but not all, of them.
                    // Example: flag 12 gives 12 and shows split screen. Flag 61 gives 60 and does
                    // not.
                    int multipleFlag = themeItem.getUseFlag() & 0x3c;
                    if (multipleFlag > 0 && multipleFlag != 60 && ThemeUtils.isSupportMultiWallpaper()) {
                        showSplitScreenStyle = true;
                    }
                }

                ThemeLog.d("ResItemLayout", "updateItemStyleView: themeItem.getUseFlag() = " + themeItem.getUseFlag() + " , showSplitScreenStyle : " + showSplitScreenStyle + "|" + themeItem);

                if (showSplitScreenStyle) {
                    updateItemStyleView(true, ITEM_STYLE.SPLIT_SCREEN, themeItem.getUseFlag());
                } else if (themeItem.getUseFlag() == 1) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK);
                } else if (themeItem.getUseFlag() == 2) {
                    if (ThemeUtils.isSmallScreenExist()) {
                        updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK_PRIMARY);
                    } else {
                        updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                    }
                } else if (category == 2) {
                    if (isDownloaded || themeItem.getFlagDownloading()) {
                        updateItemStyleView(false, ITEM_STYLE.NONE);
                    } else {
                        updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    }
                } else if (themeItem.getUseFlag() == 3) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_PRIMARY);
                } else if (themeItem.getUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_DESK_LOCK_SECONDARY);
                } else if (themeItem.getUseFlag() == 6) {
                    // Flag 6 maps to the same lock style as flag 2 without a small screen.
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK);
                } else if (themeItem.getUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LOCK_SECONDARY);
                } else if (!isDownloaded || subListType == 1) {
                    if (!isDownloaded && (paymentType == 2)
                            && 28 != mSubListType && subListType != 1) {
                        updateItemStyleView(true, ITEM_STYLE.PAPER_EXCHANGE);

                    } else if (themeItem.isOfficial() && !themeItem.getIsInnerRes() && !isDownloaded
                            && !themeItem.getFlagDownloading() && subListType == 1) {
                        updateItemStyleView(true, ITEM_STYLE.ONLINE);
                    } else {
                        updateItemStyleView(false, ITEM_STYLE.NONE);
                    }
                }
            } else if (category == 7) {
                // 时钟样式
                if (themeItem.getClockUseFlag() == 4) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_LARGE);
                } else if (themeItem.getClockUseFlag() == 5) {
                    updateItemStyleView(true, ITEM_STYLE.CLOCK_SMALL);
                } else {
                    updateItemStyleView(false, ITEM_STYLE.NONE);
                }

                // A dynamic night style adds the live badge on top of whichever clock style was
                // set just before.
                if (themeItem.getNightPearlive().equals("dynamic")) {
                    // 缩略图显示动态标识
                    updateItemStyleView(true, ITEM_STYLE.PAPER_LIVE);
                }
            } else {
                updateItemStyleView(false, ITEM_STYLE.NONE);
            }
        }
    }

    private void adaptFontTalkBack() {
        // No spoken description is built in gift-select mode. mThemeItem must already be set when
        // this runs.
        if(mGiftsSelectMode)return;
        if (mContext == null) return;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AccessibilityUtils.getCategoryDesc(mResType));//类型描述
        stringBuilder.append(mThemeItem.getName());

        if (!mIsOverseas && AccessibilityUtils.isViewVisible(mPriceLayout)) {
            stringBuilder.append(mPriceLayout.getPriceAndVipDesc());
        }

        //判断是否显示位置信息
        if (mResType == 4 && mListType == 14) {//需要播报位置前缀
            // Only fonts (type 4) in list type 14 announce their position. It is passed 1-based:
            // index 0 of 10 items gives 1 and 10.
            stringBuilder.append(mContext.getString(R.string.desc_item_num_count, mItemPosition + 1, mDataCount));//N|M
        }
        // The item itself is silenced, so the description lives on the font preview background.
        // That description is set only while the preview is visible.
        AccessibilityUtils.setViewNoAccessibility(this);
        if (AccessibilityUtils.isViewVisible(mFontPreviewBg)) {
            stringBuilder.append(mContext.getString(R.string.barrier_free_audio_double_click));//双击使用
            AccessibilityUtils.setPlainTextDesc(mFontPreviewBg, stringBuilder.toString());
        }
    }

    /**
     * These heights are static and shared by every item. They change only on the inner screen and
     * otherwise keep their last values, with -1 meaning never set. The host context must be a
     * FragmentActivity.
     */
    private void adapterFoldUi() {
        if (FoldScreenUtils.isInnerScreen()) {
            Resources res = mContext.getResources();
            if (FoldScreenUtils.isFromSettings((FragmentActivity) getContext())) {
                sFontPreviewBgHeight = res.getDimensionPixelSize(R.dimen.font_item_setting_fold_height);
                sPreviewHeight = res.getDimensionPixelSize(R.dimen.theme_item_setting_fold_height);
            } else {
                sFontPreviewBgHeight = res.getDimensionPixelSize(R.dimen.font_item_fold_height);
                sPreviewHeight = res.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
            }
        }
    }

    private void adapterItemTitleMaterialColor() {
        if (mItemTitle == null) return;
        if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mItemTitle.setTextColor(mContext.getColor(R.color.material_dynamic_color_n30));
        }
    }

    private void adapterSearchTalkBack(ThemeItem themeItem) {
        if(mGiftsSelectMode)return;
        Context context = getContext();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AccessibilityUtils.getCategoryDesc(mResType));//类型描述
        stringBuilder.append(themeItem.getName());//资源名称

        // Wallpapers (type 2) announce no price. For other types, a pre-price below zero is read
        // out as free instead of the shown price text.
        if (mResType != 2) {
            if (MathUtils.isFloatLessThanZero(themeItem.getPrePrice())) {       // 判断是不是免费
                stringBuilder.append(context.getResources().getString(R.string.default_prize));//免费
            } else {
                RelativeLayout itemPriceLayout = findViewById(R.id.item_price_layout);
                if (AccessibilityUtils.isViewVisible(itemPriceLayout)) {
                    TextView priceTv = itemPriceLayout.findViewById(R.id.price_view1);
                    if (AccessibilityUtils.isTextNotEmpty(priceTv)) {
                        MiscHelpers.appendTextViewText(priceTv, stringBuilder);
                    }
                    TextView vipTv = itemPriceLayout.findViewById(R.id.item_vip_free);
                    if (vipTv != null && AccessibilityUtils.isTextNotEmpty(vipTv)) {
                        MiscHelpers.appendTextViewText(vipTv, stringBuilder);
                    }
                }
            }
        }
        // Double tap opens the details, and the long-click action is removed so it is not
        // announced.
        AccessibilityUtils.setDoubleTapDesc(this, stringBuilder.toString());//双击查看详情
        AccessibilityUtils.removeLongClickAction(this);
    }

    // -------------------------------------------------------------------------
    // 功能  : 构造反馈入口view的布局参数
    // 参数  : 无
    // 返回值: 无
    // -------------------------------------------------------------------------
    private void addFeedbackView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mFontPreviewBg != null) {

            params.addRule(RelativeLayout.ALIGN_TOP, ThemeUiHelper.getIdItemBgHolderTag());
            params.addRule(RelativeLayout.ALIGN_LEFT, ThemeUiHelper.getIdItemBgHolderTag());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, ThemeUiHelper.getIdItemBgHolderTag());
            params.addRule(RelativeLayout.ALIGN_RIGHT, ThemeUiHelper.getIdItemBgHolderTag());

        } else {
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.item_preview);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_preview);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_preview);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_preview);
        }
    }


    private void addGuideView() {
        NegativeFeedbackService guideViewService = ARouter.getInstance().navigation(NegativeFeedbackService.class);
        // A size of 0 with all four edges constrained stretches the guide over the anchor view.
        // The same params are used for both guide views.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        // Overseas items with a font preview background anchor to that background. All others
        // anchor to item_preview.
        if (mIsOverseas && mFontPreviewBg != null) {
            params.bottomToBottom = R.id.item_preview_bg;
            params.topToTop = R.id.item_preview_bg;
            params.leftToLeft = R.id.item_preview_bg;
            params.rightToRight = R.id.item_preview_bg;
        } else {
            params.bottomToBottom = R.id.item_preview;
            params.topToTop = R.id.item_preview;
            params.leftToLeft = R.id.item_preview;
            params.rightToRight = R.id.item_preview;
        }
        if ( guideViewService != null) {
            // The guide layout from the service is created once and then reused on later calls.
            if (mGuideLayout == null) {
                mGuideLayout = guideViewService.exportGuideViewLayout(mContext);
            }
            mGuideLayout.setClickable(true);
            mGuideLayout.setVisibility(VISIBLE);
            addView(mGuideLayout, params);
        }
        if (mIsOverseas) {
            // A new novice guide is created on each call and added hidden.
            mNoviceGuide = new NegativeFeedbackNoviceGuideLayout(mContext);
            mNoviceGuide.setClickable(true);
            mNoviceGuide.setVisibility(GONE);
            addView(mNoviceGuide, params);
        }
    }

    private void adjustOS6TryButton() {
        if (null == mTryUseButton) {
            ThemeLog.w("ResItemLayout", "mTryUseButton is null.");
            return;
        }
        // Only on domestic devices with ROM version 16. The max width is margin_90 scaled by the
        // density match factor.
        if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
            mTryUseButton.setLimitFontSize(3);
            mTryUseButton.setMaxWidth((int) (getResources().getDimensionPixelSize(R.dimen.margin_90) * DensityUtil.getMatchDensityValue()));
        }
    }

    private void adjustWidthDpChangeLayout() {
        // Skipped when the item has a benchmark view. It is also skipped for a rate of exactly 1.0
        // and on fold devices.
        if (mBenchmarkView != null) return;
        float change = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (change != 1.0f) {
            if (!CommonUtils2.getInstance().isFold()) {
                if (!mIsOverseas) {
                    adjustWidthDpChangeLayoutIm(change);
                } else {
                    adjustWidthDpChangeLayoutEx(change);
                }
            }
        }
    }

    private void adjustWidthDpChangeLayoutEx(float change) {
        if (mFontPreviewBg != null) {
            if (mFontPreviewBg.getBackground() != null && mFontPreviewBg.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mFontPreviewBg.getBackground();
                drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_bg));
                drawable.setStroke(DensityUtil.dp2px(0.2f), ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_stroke));
                // The same drawable is recoloured, restroked and given new corners, then set back
                // so the change shows.
                drawable.setCornerRadius(VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false));
                mFontPreviewBg.setBackground(drawable);
            }
            LinearLayout bottomLayout = findViewById(R.id.item_bottom_layout);
            if (bottomLayout != null) {
                // Setting the existing params again forces a fresh layout pass.
                bottomLayout.setLayoutParams(bottomLayout.getLayoutParams());
            }
        } else if (!FoldScreenUtils.foldAble) {
            // Minimum height and preview heights are scaled by the rate and truncated. Example:
            // 300 px at 1.1 gives 330. mItemPreview must exist on this path.
            setMinimumHeight((int) (getMinimumHeight() * change));
            ViewGroup.LayoutParams params = mItemPreview.getLayoutParams();
            params.height = (int) (params.height * change);
            mItemPreview.setLayoutParams(params);
            if (mItemPreviewStroke != null) {
                ViewGroup.LayoutParams params2 = mItemPreviewStroke.getLayoutParams();
                params2.height = (int) (params2.height * change);
                mItemPreviewStroke.setLayoutParams(params2);
            }
        }
    }

}
