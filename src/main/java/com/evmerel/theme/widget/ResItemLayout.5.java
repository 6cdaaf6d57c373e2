package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener;
import com.torviria.core.utils.VRoundedCornerDrawable;

/**
 * This class defines the item layout which contains ImageViews and TextViews
 */
public class ResItemLayout extends AnimConstraintLayout {
    /**
     * These sizes are static, so every item in every list shares them. A value of -1 means the
     * size has not been computed yet. Writing one from any instance changes what all later items
     * use.
     */
    private static int sTwoItemSpaceWidth1 = -1;
    private static int sTwoItemSpaceWidth2 = -1;
    private static int sFontPreviewWidth = -1;
    private static int sFontPreviewHeight = -1;
    private static int sWaterfallPreviewHeight = -1;
    private static int sThreeItemSpaceWidth1 = -1;
    private static int sThreeItemSpaceWidth2 = -1;
    private static int sPreviewWidth = -1;
    private static int sWaterfallPreviewWidth = -1;
    private static int sPreviewHeight = -1;
    private static int sFontPreviewBgHeight = -1;
    private static int sBrowserRecordsWidgetItemPreviewMarBottom;
    private static int sBrowserRecordsIconsItemPreviewMarBottom;
    private static int sBrowserRecordsSyriBexItemPreviewMarBottom;
    private static int sBrowserRecordsBaiduSyriBexItemPreviewMarBottom;
    private static int sDailyDiscoveryWidth = -1;
    private static int sDailyDiscoveryHeight = -1;
    private static int mItemStyleViewTextMaxWidth = -1;
    private static int sItemPriceBgHeight = -1;
    private int mListType;
    private Context mContext = null;
    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mSyriBexBrowserRecordBg = null;
    private FilterImageView mFontPreviewShadow = null;
    private FilterImageView mSyriBexBrowserBg;
    private ViewGroup mItemPreviewLayout = null;
    private LinearLayout mPreviewLayout = null; //ItemPreviewLayout中LinearLayout内的子view的容器。以便需要时只动态处理这个容器内部的子控件。
    private FilterImageView mItemPreview = null;
    private FilterImageView mItemPreviewNew = null;
    private FilterImageView mItemPreviewStroke = null;
    private ImageView mItemPreviewMsk;
    private ImageView mNightModeBg = null;
    private View mItemBottomLayout;
    private Resources mResources;
    private boolean isOverIconsOrFonts;
    private View mBenchmarkView = null;
    private TextView mItemStyleViewText = null;
    private EllipsizeButton mTryUseButton;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private View mItemPriceBg = null;
    private int mResType = 1;
    private ThemeItem mThemeItem = null;
    private OnTryUseButtonClickListener mOnTryUseButtonClickListener;
    private int mItemPosition;
    private int mDataCount;
    private TryUseBtnOnListPageCallback mTryUseBtnOnListPageCallback;

    //折叠屏，获取的是设置item的个数
    private int itemColumns;

    //折叠屏适配,资源的一些信息
    private ResListUtils.ResListInfo mResListInfo;

    /**
     * 宽度dp发生的变化，导致资源的长和宽全部都要做调整
     */
    private void adjustWidthDpChangeLayoutIm(float rate) {
        // Items with a benchmark view keep their layout sizes unchanged.
        if (mBenchmarkView != null) {
            //说明不需要
            return;
        }

        if (mItemStyleViewText != null) {
            // This max width is static, so the last scaled value applies to all items.
            mItemStyleViewTextMaxWidth = (int)
                    (mResources.getDimensionPixelSize(R.dimen.reslist_three_item_style_maxwidth) * rate);
            mItemStyleViewText.setMaxWidth(mItemStyleViewTextMaxWidth);
        }
        if (mFontPreviewBg != null) {
            if (isOverIconsOrFonts) {
                // Type 18 takes the icon height for both the background and the preview. Other
                // types take the font height and also swap the preview background and hide the
                // stroke.
                if (mResType == 18) {
                    sFontPreviewBgHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_icons) * rate);
                    sFontPreviewHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_icons) * rate);
                } else {
                    sFontPreviewBgHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_font) * rate);
                    sFontPreviewHeight = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height_ex_font) * rate);

                    mItemPreviewLayout.setBackgroundResource(R.drawable.font_item_bg);
                    mItemPreviewStroke.setVisibility(GONE);
                }
                // Width and heights are recomputed only for the icon or font case. Otherwise the
                // statics keep whatever earlier code or scaling left in them.
                sFontPreviewWidth = (int) (mResources.getDimensionPixelSize(R.dimen.reslist_icon_two_item_image_width) * rate);
            }
            ViewGroup.LayoutParams lp = mFontPreviewBg.getLayoutParams();
            lp.width = sFontPreviewWidth;
            lp.height = sFontPreviewBgHeight;
            mFontPreviewBg.setLayoutParams(lp);

            ViewGroup.LayoutParams lp2 = mItemPreview.getLayoutParams();
            lp2.width = sFontPreviewWidth;
            lp2.height = sFontPreviewHeight;
            mItemPreview.setLayoutParams(lp2);

            if (mNightModeBg != null) {
                ViewGroup.LayoutParams lp3 = mNightModeBg.getLayoutParams();
                lp3.width = sFontPreviewWidth;
                lp3.height = sFontPreviewHeight;
                mNightModeBg.setLayoutParams(lp3);
            }

            if (mItemPreviewNew != null) {
                ViewGroup.LayoutParams lp4 = mItemPreviewNew.getLayoutParams();
                lp4.width = sFontPreviewWidth;
                // The new-flag, shadow, stroke, mask and container views follow the background
                // height. The preview and night background follow the preview height.
                lp4.height = sFontPreviewBgHeight;
                mItemPreviewNew.setLayoutParams(lp4);
            }

            if (mFontPreviewShadow != null) {
                ViewGroup.LayoutParams lpShadow = mFontPreviewShadow.getLayoutParams();
                lpShadow.width = sFontPreviewWidth;
                lpShadow.height = sFontPreviewBgHeight;
                mFontPreviewShadow.setLayoutParams(lpShadow);
            }

            if (mItemPreviewStroke != null) {
                ViewGroup.LayoutParams lpStroke = mItemPreviewStroke.getLayoutParams();
                lpStroke.width = sFontPreviewWidth;
                lpStroke.height = sFontPreviewBgHeight;
                mItemPreviewStroke.setLayoutParams(lpStroke);
            }

            if (mItemPreviewMsk != null) {
                ViewGroup.LayoutParams lpStroke = mItemPreviewMsk.getLayoutParams();
                lpStroke.width = sFontPreviewWidth;
                lpStroke.height = sFontPreviewBgHeight;
                mItemPreviewMsk.setLayoutParams(lpStroke);
            }

            if (mItemPreviewLayout != null) {
                ViewGroup.LayoutParams lpItemView = mItemPreviewLayout.getLayoutParams();
                lpItemView.width = sFontPreviewWidth;
                lpItemView.height = sFontPreviewBgHeight;
                mItemPreviewLayout.setLayoutParams(lpItemView);
            }

            if (mPreviewLayout != null) {
                ViewGroup.LayoutParams lpLinearItemView = mPreviewLayout.getLayoutParams();
                lpLinearItemView.width = sFontPreviewWidth;
                lpLinearItemView.height = sFontPreviewBgHeight;
                mPreviewLayout.setLayoutParams(lpLinearItemView);
            }
            if (mItemBottomLayout != null) {
                // Only the width is set, so the bottom layout keeps its own height.
                ViewGroup.LayoutParams lpstyleText = mItemBottomLayout.getLayoutParams();
                lpstyleText.width = sFontPreviewWidth;
                mItemBottomLayout.setLayoutParams(lpstyleText);
            }
            if (mItemPriceBg != null) {
                ViewGroup.LayoutParams lpPriceBg = mItemPriceBg.getLayoutParams();
                // The price background follows the waterfall width, not the font width used by the
                // views around it.
                lpPriceBg.width = sWaterfallPreviewWidth;
                lpPriceBg.height = sItemPriceBgHeight;
                mItemPriceBg.setLayoutParams(lpPriceBg);
            }
        } else {
            if (!CommonUtils2.getInstance().isFold()) {
                // The minimum height is scaled only off fold devices.
                setMinimumHeight((int) (getMinimumHeight() * rate));
            }

            ViewGroup.LayoutParams lp = mItemPreview.getLayoutParams();
            boolean isOverseas = DeviceTypeUtils.isOverseas();
            // Overseas sizes are rebuilt from dimension resources times rate, so repeating the
            // call gives the same result. Otherwise the current params are multiplied, so each
            // call compounds. That branch needs concrete pixel sizes, because MATCH_PARENT or
            // WRAP_CONTENT would be scaled into a different number.
            if(isOverseas){
                lp.width =  (int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_width)*rate);
                lp.height =(int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_height)*rate);
            }else{
                lp.width = (int) (lp.width * rate);
                lp.height = (int) (lp.height * rate);
            }
            mItemPreview.setLayoutParams(lp);
            if (mItemPreviewStroke != null) {
                ViewGroup.LayoutParams lpStroke = mItemPreviewStroke.getLayoutParams();
                if(isOverseas){
                    lpStroke.width =  (int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_width)*rate);
                    lpStroke.height =(int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_height)*rate);
                }else{
                    lpStroke.width = (int) (lpStroke.width * rate);
                    lpStroke.height = (int) (lpStroke.height * rate);
                }
                mItemPreviewStroke.setLayoutParams(lpStroke);
            }
            if (mItemPreviewMsk != null) {
                ViewGroup.LayoutParams lpMsk = mItemPreviewMsk.getLayoutParams();
                // The mask is always scaled from its current params, even overseas, so repeated
                // calls compound here.
                lpMsk.width = (int) (lpMsk.width * rate);
                lpMsk.height = (int) (lpMsk.height * rate);
                mItemPreviewMsk.setLayoutParams(lpMsk);
            }
            if (mNightModeBg != null) {
                ViewGroup.LayoutParams lp3 = mNightModeBg.getLayoutParams();
                if(isOverseas){
                    lp3.width =  (int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_width)*rate);
                    lp3.height =(int)(mResources.getDimensionPixelOffset(R.dimen.reslist_three_item_image_height)*rate);
                }else{
                    lp3.width = (int) (lp3.width * rate);
                    lp3.height = (int) (lp3.height * rate);
                }
                mNightModeBg.setLayoutParams(lp3);
            }
            if (mSyriBexBrowserBg != null) {
                ViewGroup.LayoutParams lp4 = mSyriBexBrowserBg.getLayoutParams();
                // Both input-skin backgrounds take the shared static preview size instead of
                // scaling their own params.
                lp4.width = sPreviewWidth;
                lp4.height = sPreviewHeight;
                mSyriBexBrowserBg.setLayoutParams(lp4);
            }
            if (mSyriBexBrowserRecordBg != null) {
                ViewGroup.LayoutParams lp5 = mSyriBexBrowserRecordBg.getLayoutParams();
                lp5.width = sPreviewWidth;
                lp5.height = sPreviewHeight;
                mSyriBexBrowserRecordBg.setLayoutParams(lp5);
            }
            if (mItemPriceBg != null) {
                ViewGroup.LayoutParams lpPriceBg = mItemPriceBg.getLayoutParams();
                lpPriceBg.width = sWaterfallPreviewWidth;
                lpPriceBg.height = sItemPriceBgHeight;
                mItemPriceBg.setLayoutParams(lpPriceBg);
            }
        }
    }

    /**
     * 宽度dp发生的变化，导致资源的长和宽全部都要做调整
     */
    private void adjustWidthDpChangeValues() {
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // An exact rate of 1.0 means no width change, so the statics are left as they are.
        if (rate == 1.0f) {
            //说明不需要调整
            return;
        }

        // Scaling happens in place on the shared statics. Each call multiplies the current values
        // again, so it may run only once per freshly computed set of sizes. For example, a width
        // of 300 at rate 1.2 becomes 360, and a second call would make it 432. An unset value of
        // -1 stays -1 for rates below 2.
        sTwoItemSpaceWidth1 = (int) (sTwoItemSpaceWidth1 * rate);
        sTwoItemSpaceWidth2 = (int) (sTwoItemSpaceWidth2 * rate);
        sFontPreviewWidth = (int) (sFontPreviewWidth * rate);
        sFontPreviewHeight = (int) (sFontPreviewHeight * rate);
        sWaterfallPreviewHeight = (int) (sWaterfallPreviewHeight * rate);
        sThreeItemSpaceWidth1 = (int) (sThreeItemSpaceWidth1 * rate);
        sThreeItemSpaceWidth2 = (int) (sThreeItemSpaceWidth2 * rate);
        sPreviewWidth = (int) (sPreviewWidth * rate);
        sWaterfallPreviewWidth = (int) (sWaterfallPreviewWidth * rate);
        sPreviewHeight = (int) (sPreviewHeight * rate);
        sFontPreviewBgHeight = (int) (sFontPreviewBgHeight * rate);
        sBrowserRecordsWidgetItemPreviewMarBottom = (int) (sBrowserRecordsWidgetItemPreviewMarBottom * rate);
        sBrowserRecordsIconsItemPreviewMarBottom = (int) (sBrowserRecordsIconsItemPreviewMarBottom * rate);
        sBrowserRecordsSyriBexItemPreviewMarBottom = (int) (sBrowserRecordsSyriBexItemPreviewMarBottom * rate);
        sBrowserRecordsBaiduSyriBexItemPreviewMarBottom = (int) (sBrowserRecordsBaiduSyriBexItemPreviewMarBottom * rate);
        sDailyDiscoveryWidth = (int) (sDailyDiscoveryWidth * rate);
        sDailyDiscoveryHeight = (int) (sDailyDiscoveryHeight * rate);
        sItemPriceBgHeight = (int) (sItemPriceBgHeight * rate);
    }

    private void appendWallpaperStatus(StringBuilder tips) {
        // The position is 0-based but announced 1-based, so item 0 of 10 is read as 1 of 10.
        tips.append(mContext.getString(R.string.speech_pop_window_count
                , mItemPosition + 1, mDataCount));

        // Inner resources never announce download status.
        if (!mThemeItem.getIsInnerRes()) {
            // A negative progress skips the status and progress text entirely.
            if (mThemeItem.getFlagDownloading() && mThemeItem.getDownloadingProgress() >= 0) {
                // Only state 0 is announced as downloading. Every other state is announced as
                // paused.
                if (mThemeItem.getDownloadState() == 0) {
                    tips.append(getResources().getString(R.string.downloading));
                } else {
                    tips.append(getResources().getString(R.string.talkback_paused));
                }
                // The progress value picks the plural form and is also the number shown.
                tips.append(AccessibilityUtils2.separator).append(
                        getResources().getQuantityString(
                                R.plurals.description_text_download_progress,
                                mThemeItem.getDownloadingProgress(),
                                mThemeItem.getDownloadingProgress())).append(AccessibilityUtils2.separator);
            }
        }

        if (mThemeItem.getUsage()) {
            // The applied target is read out only when the style text is visible and not empty.
            // Otherwise the general success text is used.
            if (mItemStyleViewText != null && mItemStyleViewText.getVisibility() == VISIBLE && !TextUtils.isEmpty(mItemStyleViewText.getText())) {
                tips.append(AccessibilityUtils2.separator);
                tips.append(getResources().getString(R.string.description_text_applied_to));
                tips.append(mItemStyleViewText.getText());
            } else {
                tips.append(AccessibilityUtils2.separator);
                tips.append(getResources().getString(R.string.toast_apply_success_new));
            }
        }
    }

    /**
     * This static entry point forwards a click on the view to this layout's ellipsize-button
     * handler.
     */
    public static void onEllipsizeButtonClick(ResItemLayout resItemLayout, View view) {
        resItemLayout._lambda$initEllipsizeButtonLayout$0(view);
    }

    public interface TryUseBtnOnListPageCallback {
        void onTryUseBtnClick(View view);
    }

    /**
     * 计算当前View有多少被导航栏遮挡（底部导航栏高度）
     *
     * @return 被遮挡的像素数，如果没有被遮挡返回0
     */
    private int calculateCardCoveredByNavBar() {
        Rect visibleRect = new Rect();

        //自身可见区域
        if (!getLocalVisibleRect(visibleRect)) {
            // A view with no visible part at all reports 0, not its full height.
            return 0;
        }

        //获取自身在屏幕的绝对坐标
        int[] location = new int[2];
        getLocationOnScreen(location);

        int cardAbsoluteTop = location[1];

        int cardAbsoluteBottom = cardAbsoluteTop + getHeight();

        //自身底部在屏幕的绝对坐标中的位置：
        int visibleBottomOnScreen = cardAbsoluteTop + visibleRect.bottom;

        ThemeLog.debug("ResItemLayout", "calculateCardCoveredByNavBar: \n viewScreenTop=" + cardAbsoluteTop + " \n viewHeight=" + getHeight() +
                " \n visibleRect=" + visibleRect + " \n cardAbsoluteBottom=" + cardAbsoluteBottom + " \n visibleBottomOnScreen=" + visibleBottomOnScreen);

        // The result is the part of the view below its visible bottom. For example, a top of 2000,
        // a height of 300 and a visible bottom of 200 give 2300 - 2200 = 100 px covered.
        return cardAbsoluteBottom - visibleBottomOnScreen;
    }

    /**
     * 计算当前View有多少被顶部栏遮挡
     *
     * @return 被遮挡的像素数，如果没有被遮挡返回0
     */
    private int calculateCardCoveredByTopBar() {
        Rect visibleRect = new Rect();

        //自身可见区域
        if (!getLocalVisibleRect(visibleRect)) {
            return 0;
        }

        //获取自身在屏幕的绝对坐标
        int[] location = new int[2];
        getLocationOnScreen(location);

        int cardAbsoluteTop = location[1];

        //自身顶部在屏幕的绝对坐标中的位置：
        int visibleTopOnScreen = cardAbsoluteTop + visibleRect.top;

        ThemeLog.debug("ResItemLayout", "calculateCardCoveredByTopBar: \n viewScreenTop=" + cardAbsoluteTop + " \n viewHeight=" + getHeight() +
                " \n visibleRect=" + visibleRect + " \n cardAbsoluteTop=" + cardAbsoluteTop + " \n visibleTopOnScreen=" + visibleTopOnScreen);

        // This equals visibleRect.top. A visible rect starting at 40 means 40 px are hidden above.
        return visibleTopOnScreen - cardAbsoluteTop;
    }

    private int calculateColumnWidth() {
        // Zero or negative columns give 0 and avoid dividing by zero below.
        if (itemColumns <= 0) {
            return 0;
        }
        float matchDensityValue = DensityUtil.getMatchDensityValue(mContext);
        //列表页横向面板间距
        int PAD_ITEM_SPACE = (int) (DensityUtil.dp2px(8.0f) * matchDensityValue);
        //内容横向间距
        int contentMargin = RecyclerListLayoutKt.adaptiveListMargins();
        boolean isScreenPortrait = !FoldUtils.isScreenLandscape(ThemeApp.getInstance());
        // Portrait passes true and landscape passes false to the real-width lookup.
        int screenWidth = isScreenPortrait ? DensityUtil.getRealScreenWidth(ThemeApp.getInstance(),
            true) : DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), false);
        int rvWidth = screenWidth - contentMargin * 2;
        //计算每个列的宽度
        return (rvWidth - PAD_ITEM_SPACE * (itemColumns - 1)) / itemColumns;
    }

    private String calculateTargetRatio() {
        // List type 11, and the pairing of list type 5 with resource type 99, always use 9:16
        // whatever the resource type is.
        if (mListType != 11 && !(mResListInfo != null && mResListInfo.listType == 5 && mResListInfo.resType == 99)) {
            int resType = mResType;
            if (resType == 4 || resType == 12 || resType == 18) {
                return "152:101";
            } else if (resType == 16) {
                return "1:1";
            } else if (resType == 17) {
                return "182:152";
            } else if (resType == 1 || resType == 2 || resType == 5 || resType == 7
                    || resType == 9 || resType == 14 || resType == 105) {
                // These types switch to 16:9 only on a pad in landscape. In every other case they
                // fall through to 9:16.
                if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    return "16:9";
                }
            }
        }
        return "9:16";
    }

    private void changeFoldFontRadius(View imageView){
        //获取圆角设设置状态
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        VRoundedCornerDrawable vRda = new VRoundedCornerDrawable();
        vRda.setDrawG2RoundRectRadii(true);
        // Domestic devices always use the fold font background. Only the stroke width differs:
        // margin_1 on the inner screen and 0.2dp elsewhere. Overseas devices get a white
        // background with the local resource stroke.
        if (!mIsOverseas){
            if (FoldScreenUtils.isInnerScreen()){
                vRda.setColor(ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_bg));
                vRda.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_1),
                        ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_stroke));
            }else {
                vRda.setColor(ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_bg));
                vRda.setStroke(DensityUtil.dp2px(0.2f),
                        ThemeApp.getInstance().getResources().getColor(R.color.list_fold_font_stroke));
            }
        }else {
            vRda.setStroke(DensityUtil.dp2px(0.2f),
                    ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
            vRda.setColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color_white_no_night));
        }
        vRda.setRadius(fillet);
        imageView.setBackground(vRda);
    }

    private void changeImageViewStrokeBgRadius(View imageView) {
        // 获取圆角设设置状态
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        VRoundedCornerDrawable vRda = new VRoundedCornerDrawable();
        vRda.setRadius(fillet);
        vRda.setDrawG2RoundRectRadii(true);
        // Overseas, no stroke is set, so only the rounded shape is drawn.
        if (!DeviceTypeUtils.isOverseas()) {
            vRda.setStroke(DensityUtil.dp2px(0.5f),
                    ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
        }
        imageView.setBackground(vRda);
    }

    private void clickTryUseButton(){
        // The listener is skipped when the button is null, because its text is read here.
        if (mOnTryUseButtonClickListener != null &&
                mTryUseButton != null) {
            mOnTryUseButtonClickListener.onTryUseButtonClick(
                    mItemPosition,mTryUseButton.getButtonTextView().getText().toString());
        }

        // The list-page callback runs even when the button is null and then receives null.
        if (mTryUseBtnOnListPageCallback!=null) mTryUseBtnOnListPageCallback.onTryUseBtnClick(mTryUseButton);
    }

}
