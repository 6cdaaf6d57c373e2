package com.evmerel.theme.widget;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.material.ripple.n_2;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import java.util.ArrayList;

import app.feedbackmenu.FeedbackMenuAdapter;
import app.feedbackmenu.FeedbackMenuPopup;
import app.feedbackmenu.MenuItem2;
import app.feedbackmenu.MenuItemClickListener;
import fontsymbol.FontSymbolSupport;

public class ResItemLayout extends AnimConstraintLayout {
    private int mItemPosition;
    private ImageView mItemPreviewMsk;
    private int mListType;
    private boolean mRecordsEditMode;
    private ResListUtils.ResListInfo mResListInfo;
    private int sLiveWallPaperWidth;
    private FeedbackMenuPopup mVFeedbackMenu;
    private Context mContext = null;
    private FilterImageView mItemPreview = null;
    private FilterImageView mItemPreviewStroke = null;
    private TextView mItemTitle = null;
    private RelativeLayout mItemStyleViewLeft = null;
    private TextView mItemStyleViewText = null;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private WaterfallItemCoverLayout mWaterfallItemCoverLayout = null;
    private ThemeItem mThemeItem = null;

    @Override
    public boolean shouldInterceptTouchForCollectView() {
        if (FontSymbolSupport.isSupported() && FontSymbolSupport.getInstance().isEnabled()) {
            if (this.mResListInfo == null) {
                return false;
            }
            int listType = this.mResListInfo.listType;
            // Interception applies only to list types 5 and 6 with a visible cover layout, and
            // then only while its collect view is shown. Every other case, including a missing
            // list info or disabled font symbols, returns false.
            if ((listType == 5 || listType == 6) && this.mWaterfallItemCoverLayout != null && this.mWaterfallItemCoverLayout.getVisibility() != GONE) {
                return this.mWaterfallItemCoverLayout.isCollectViewShown();
            }
        }

        return false;
    }

    public void showFeedbackView(final boolean isShowFeedbackView) {
        if (!isShowFeedbackView) {
            if (this.mVFeedbackMenu != null && this.mVFeedbackMenu.isShowing()) {
                this.mVFeedbackMenu.dismiss();
            }

        } else {
            this.mVFeedbackMenu = new FeedbackMenuPopup(this.mContext);
            ArrayList<MenuItem2> menuList = new ArrayList();
            MenuItem2 menuItem = new MenuItem2(ThemeApp.getInstance().getResources().getString(R.string.feedback_feedback));
            MenuItem2 favourite = new MenuItem2(ThemeApp.getInstance().getResources().getString(R.string.favorite_cancel));
            // The order of these adds fixes the positions 0 and 1 seen by the click listener
            // below.
            menuList.add(menuItem);
            menuList.add(favourite);
            this.mVFeedbackMenu.setItems(menuList);
            // This equals Gravity.START | Gravity.BOTTOM (8388611 + 80).
            this.mVFeedbackMenu.setMenuGravity(8388691);
            this.mVFeedbackMenu.setPopupOrientation(0);
            int topMaxWidth = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.ex_res_preview_div_line_width);
            this.mVFeedbackMenu.listMaxWidth = topMaxWidth;
            FeedbackMenuAdapter menuAdapter = this.mVFeedbackMenu.adapter;
            if (menuAdapter != null) {
                // The adapter width is only ever narrowed to the preview divider width, never
                // widened.
                menuAdapter.maxWidth = Math.min(menuAdapter.maxWidth, topMaxWidth);
            }
            this.mVFeedbackMenu.fixedAnchorPosition = true;
            int[] anchorLocation = new int[2];
            this.getLocationOnScreen(anchorLocation);
            ScreenUtils.realScreenHeight(this.getContext());
            int navTypeHeight = (new NavBarManager(ThemeApp.getInstance())).getNavbarHeight();
            this.mContext.getResources().getDimensionPixelOffset(R.dimen.margin_90);
            int halfItemViewHeight = this.getHeight() / 2;
            int cardCoveredByNavBHeight = this.calculateCardCoveredByNavBar();
            int cardCoveredByTopBHeight = this.calculateCardCoveredByTopBar();
            // Vertical offset of the menu, moved up when the card is covered by the nav bar or top bar
            int y;
            // Example with item height 200 (half 100): nav bar covering 60 gives y = -100.
            // Covering 130 leaves 30 past the middle, within the 50 allowance, so y = -30.
            // Covering 180 leaves 80, so the menu shifts by the nav bar height, or half of it on a
            // fold device.
            if (cardCoveredByNavBHeight > 0) {
                if (cardCoveredByNavBHeight < halfItemViewHeight) {
                    y = -halfItemViewHeight;
                } else {
                    int tempCoveredheight = cardCoveredByNavBHeight - halfItemViewHeight;
                    if (tempCoveredheight <= halfItemViewHeight / 2) {
                        y = -tempCoveredheight;
                    } else if (CommonUtils2.getInstance().isFold()) {
                        y = -navTypeHeight / 2;
                    } else {
                        y = -navTypeHeight;
                    }
                }
            } else if (cardCoveredByTopBHeight > 0 && cardCoveredByTopBHeight >= halfItemViewHeight) {
                int tempCoveredheight = cardCoveredByTopBHeight - halfItemViewHeight;
                if (tempCoveredheight <= halfItemViewHeight / 2) {
                    y = -tempCoveredheight;
                } else if (CommonUtils2.getInstance().isFold()) {
                    y = -navTypeHeight / 2;
                } else {
                    y = -navTypeHeight;
                }
            } else {
                y = -halfItemViewHeight;
            }

            this.mVFeedbackMenu.yOffset = y;
            this.mVFeedbackMenu.setAnchorView(this);
            this.mVFeedbackMenu.measureAndShow();
            this.mVFeedbackMenu.menuItemClickListener = new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, MenuItem2 item2) {
                    if (position == 0) {
                        ResItemLayout.this.doJumpFeedback();
                    } else if (position == 1) {
                        ResItemLayout.this.doJumpFeedback();
                    }

                }
            };
        }
    }

    public void updateAiFontView(boolean isNeedShow) {
        // Only the container is null-checked, so the text view must exist whenever the container
        // does.
        if (this.mItemStyleViewLeft != null) {
            if (isNeedShow) {
                this.mItemStyleViewLeft.setVisibility(VISIBLE);
                this.mItemStyleViewText.setVisibility(VISIBLE);
                Drawable brandBgDrawable = this.mItemStyleViewLeft.getBackground();
                // The rounded background replaces an existing one only. A container with no
                // background keeps none and gets no extra padding.
                if (brandBgDrawable != null) {
                    this.mItemStyleViewLeft.setBackground(null);
                    int rHeight = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10);
                    int mGradientRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), rHeight, 100);
                    VRoundedCornerDrawable roundedDrawable = new VRoundedCornerDrawable();
                    roundedDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.corner_marker_bg_color));
                    // Layout direction 1 is right-to-left, so the corner flags are mirrored to
                    // round the opposite side.
                    if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1) {
                        roundedDrawable.setCornerRadii(mGradientRadius, true, false, true, false);
                    } else {
                        roundedDrawable.setCornerRadii(mGradientRadius, false, true, false, true);
                    }

                    roundedDrawable.setG2RoundRect(true);
                    this.mItemStyleViewLeft.setBackground(roundedDrawable);
                    int position = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_5);
                    VViewUtils.setPadding(this.mItemStyleViewLeft, position);
                }

                this.mItemStyleViewText.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAiFontStrId());
            } else {
                // The text is cleared before hiding, so stale text can't reappear if the view is
                // shown without a new label.
                this.mItemStyleViewText.setText("");
                this.mItemStyleViewLeft.setVisibility(GONE);
            }

        }
    }

    /**
     * themeItem must be non-null. The applied mark is shown only when the item is in use and the
     * records list is not in edit mode.
     */
    public void updateApplyState(ThemeItem themeItem) {
        this.mThemeItem = themeItem;
        if (themeItem.getUsage() && !this.mRecordsEditMode) {
            this.updateItemApplyView(true);
        } else {
            this.updateItemApplyView(false);
        }

    }

    public void updateDownloadView(ThemeItem themeItem, int type) {
        this.mThemeItem = themeItem;
        // Overseas builds use the overloads without the list type for progress, and pass false to
        // the style update.
        if (this.mIsOverseas) {
            this.updateItemStyleView(themeItem, type, false);
            this.updateDownloadingProgress(themeItem);
        } else {
            this.updateItemStyleView(themeItem, type);
            this.updateDownloadingProgress(themeItem, type);
        }

    }

    public void updateGiftView(ThemeItem themeItem, int position) {
        // A null item leaves the view untouched. An empty name still sets the title color but
        // skips binding and selection.
        if (themeItem != null) {
            this.mThemeItem = themeItem;
            String resName = themeItem.getName();
            this.mItemTitle.setTextColor(this.getResources().getColor(R.color.primary_text_normal_light));
            String currencySymbol = this.mThemeItem.getCurrencySymbol();
            if (!TextUtils.isEmpty(resName)) {
                this.bind(resName);
                // Overseas prices come from the Google price strings, while other builds use the
                // item's own price fields.
                if (this.mIsOverseas) {
                    this.bind(this.mThemeItem, resName, this.mThemeItem.getGooglePriceStr(), this.mThemeItem.getGooglePrePriceStr(), this.mThemeItem.getCategory(), this.mThemeItem.getPointDeduct(), currencySymbol, position);
                } else {
                    this.bind(this.mThemeItem, resName, this.mThemeItem.getPrice(), this.mThemeItem.getPrePrice(), this.mThemeItem.getCategory(), this.mThemeItem.getPointDeduct(), currencySymbol, position);
                }

                this.updateItemSelectView(position, this.mThemeItem.getCategory());
            }
        }
    }

    public void updateLiveWallPaperLayout() {
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rate != 1.0F) {
            // The compound assignment scales the stored width in place and truncates to int, so
            // each call scales it again. For example, 300 at rate 1.5 becomes 450, then 675 on the
            // next call.
            this.sLiveWallPaperWidth *= rate;
        }

        // The preview, stroke and mask views are given the same LayoutParams instance, so all
        // three keep the same width.
        ViewGroup.LayoutParams params = this.mItemPreview.getLayoutParams();
        params.width = this.sLiveWallPaperWidth;
        if (this.mListType == 1) {
            n_2.x(new StringBuilder("sLiveWallPaperWidth :"), this.sLiveWallPaperWidth, "ResItemLayout");
        }

        this.mItemPreview.setLayoutParams(params);
        if (this.mItemPreviewStroke != null) {
            this.mItemPreviewStroke.setLayoutParams(params);
        }

        if (this.mItemPreviewMsk != null) {
            this.mItemPreviewMsk.setLayoutParams(params);
        }

    }

    public void updateTryUse(int itemPosition, ThemeItem themeItem, int listType) {
        this.mThemeItem = themeItem;
        // Position and list type are stored before the button update, which runs with this state.
        this.mItemPosition = itemPosition;
        this.mListType = listType;
        this.updateTryUseButton(listType);
    }

    public enum ITEM_STYLE {
        NONE,
        UPDATE,
        DOWNLOADED,
        SCENE_THEME,
        WHOLE_THEME,
        LIVE_DESKTOP,
        INCOMPELETE_DIY,
        NOTHUMB_DIY,
        PAPER_DESK,
        PAPER_LOCK,
        PAPER_LOCK_PRIMARY,
        PAPER_LOCK_SECONDARY,
        PAPER_DESK_LOCK_PRIMARY,
        DAILY_DISCOVERY,
        PAPER_DESK_LOCK_SECONDARY,
        PAPER_LIVE,
        PAPER_EXCHANGE,
        ONLINE,
        CLOCK_LARGE,
        CLOCK_SMALL,
        BROWSE_RECORDS,
        VIDEO_WALLPAPER,
        VIDEO_RINGTONE,
        VIDEO_RINGTONE1,
        VIDEO_RINGTONE2,
        VIDEO_DESKTOP,
        VIDEO_RINGTONE1_WALLPAPER,
        VIDEO_RINGTONE2_WALLPAPER,
        VIDEO_RINGTONE1_DESKTOP,
        VIDEO_RINGTONE2_DESKTOP,
        VIDEO_RINGTONE_WALLPAPER,
        VIDEO_RINGTONE_DESKTOP,
        OFFICIAL_RECOMMEND,
        SPLIT_SCREEN,
        SEARCH_RESULT_TAG
    }

    public interface TryUseBtnOnListPageCallback {
        void onTryUseBtnClick(View view);
    }
}
