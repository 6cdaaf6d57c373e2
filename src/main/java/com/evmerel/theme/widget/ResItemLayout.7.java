package com.evmerel.theme.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.LogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AccessibilityDescUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import java.util.Locale;

public class ResItemLayout extends AnimConstraintLayout {
    private Context mContext = null;
    private FilterImageView mFontPreviewBg = null;
    private FilterImageView mFontPreviewShadow = null;
    private ViewGroup mItemPreviewLayout = null;
    private FilterImageView mItemPreview = null;
    private ImageView mItemPreviewMsk;
    private View mBenchmarkView = null;
    private RelativeLayout mBottomLayout = null;
    private View mItemBottomLayout;
    private VCheckBox mItemApplyView = null;
    /**
     * Read once, when the view is created.
     */
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private boolean mIsRtl;
    private boolean mGiftsSelectMode;
    private int mGiftSelectState;

    private int mResType = 1;
    private ThemeItem mThemeItem = null;
    private int mSubListType = 0;

    private RelativeLayout mRankPositionLayout;
    private TextView mTvRankPosition;
    private TextView mItemStyleTextRtlRight;

    private boolean mFromSettings = false;
    private boolean mIsDelSelectRes = false;
    private VCheckBox mCbItemSelected = null;
    private boolean mRecordsEditMode;
    private boolean mRecordsEditSelected;
    private Resources mResources;

    public RelativeLayout mCpdItemDataStyleView;
    private TextView mCpdItemDataStyleText;

    /**
     * Shows at most one video style tag, chosen from the ringtone and wallpaper usage flags, and
     * returns true only when a tag was shown. A ringtone flag of -1 with a wallpaper flag of 1 or
     * 2 shows nothing. Ringtone flags 0 and 1 show their own tag only when the wallpaper flag is
     * neither 1 nor 2. Any other ringtone flag defers to the wallpaper flag.
     */
    private boolean setSolbeDorStyle(ThemeItem item) {
        int vringtoneFlag = item.getSolbeDorUsage();
        int wallpaperFlag = item.getWallpaperUsage();
        if (vringtoneFlag != -1 || wallpaperFlag != 2) {
            if (vringtoneFlag == -1) {
                if (wallpaperFlag == 1) {
                    return false;
                }
                updateItemStyleView(true, ITEM_STYLE.VIDEO_RINGTONE);
                return true;
            } else if (item.getSolbeDorUsage() == 0) {
                if (wallpaperFlag == 2 || wallpaperFlag == 1) {
                    return false;
                }
                updateItemStyleView(true, ITEM_STYLE.VIDEO_RINGTONE1);
                return true;
            } else if (item.getSolbeDorUsage() == 1) {
                if (wallpaperFlag == 2 || wallpaperFlag == 1) {
                    return false;
                }
                updateItemStyleView(true, ITEM_STYLE.VIDEO_RINGTONE2);
                return true;
            } else if (wallpaperFlag == 2) {
                updateItemStyleView(true, ITEM_STYLE.VIDEO_WALLPAPER);
                return true;
            } else if (wallpaperFlag == 1) {
                updateItemStyleView(true, ITEM_STYLE.VIDEO_DESKTOP);
                return true;
            }
        }
        return false;
    }

    /**
     * A null item keeps the price layout shown. AI fonts and official items hide it.
     */
    private boolean shouldHidePriceLayout(ThemeItem item) {
        if (item == null) {
            return false;
        }

        return item.isAiFont()
                || item.isOfficial();
    }

    /**
     * The field is nulled after cancel, so a repeat call does nothing and a later start builds a
     * new animator.
     */
    private void stopProgressAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private ValueAnimator progressAnimator;

    private void talkForBarrierFree() {
        Context cxt = getContext();
        StringBuilder sb = new StringBuilder();
        String resName = getWallpaperTalkbackName(mThemeItem);
        String checkBoxSpeechFormat = cxt.getResources().getString(R.string.speech_text_checkbox);
        String itemDescFormat = cxt.getResources().getString(R.string.double_click_to_change);
        String selectText = cxt.getResources().getString(R.string.barrier_resitem_checked);
        String unSelectText = cxt.getResources().getString(R.string.barrier_resitem_unchecked);

        // Items covered by the mask keep whatever description they already had.
        if (mItemPreviewMsk != null && mItemPreviewMsk.getVisibility() == VISIBLE) {
            return;
        }

        // With no checkbox created yet, no check state is spoken. The spoken order is state, name,
        // checkbox hint, then the double-click hint.
        String checkState = mCbItemSelected == null ? ""
                : (mCbItemSelected.isChecked() ? selectText : unSelectText);
        this.checkState = checkState;
        sb.append(checkState);
        String separator = AccessibilityUtils2.SEPARATOR;
        LogUtils.appendTalkback(sb, separator, resName, separator, checkBoxSpeechFormat);
        sb.append(separator)
                .append(itemDescFormat);
        AccessibilityUtils2.setPlainTextDesc(this, sb.toString(), false);

    }

    private String checkState;

    /**
     * The checkbox is hidden from accessibility so the whole item is announced as one checkable
     * node. Its checked state follows mGiftSelectState == 1, not the checkbox.
     */
    private void tryInstallAccessibilityDelegate() {
        AccessibilityUtils2.setViewNoAccessibility(mCbItemSelected);
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setChecked(1 == mGiftSelectState);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(1 == mGiftSelectState);
                String giftDesc = getGiftDesc();
                // Without a gift description, the default text and description stay.
                if (!TextUtils.isEmpty(giftDesc)) {
                    info.setText(giftDesc);
                    info.setContentDescription(giftDesc);
                }
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, AccessibilityUtils2.getSelectedState(1 == mGiftSelectState)));
            }

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                String giftDesc = getGiftDesc();
                if (!TextUtils.isEmpty(giftDesc)) {
                    event.getText().add(giftDesc);
                }
            }
        });
    }

    private void upPreviewContentDescription(ThemeItem themeItem) {
        AccessibilityDescUtils.setRecommendListResCustomDesc(mItemPreviewLayout, themeItem, StringResUtils.getString(R.string.speech_text_activate));
    }

    /**
     * No margins change when a benchmark view exists or on overseas devices. The pad case returns
     * early, so the margin_8 below never overrides the 16.
     */
    private void updateBottomLayout(boolean isShowApplyView) {
        if (mBenchmarkView != null || DeviceTypeUtils.isOverseas()) {
            return;
        }
        // on pads, sub list type 101 gets a bottom margin of 16
        if (CommonUtils2.getInstance().isPad() && mResources != null && mSubListType == 101) {
            if (mBottomLayout != null) {
                VViewUtils.setMarginBottom(mBottomLayout, mResources.getDimensionPixelSize(R.dimen.bottom_layout_margin_bottom_16));
            }
            if (mItemBottomLayout != null && !mIsOverseas) {
                VViewUtils.setMarginBottom(mItemBottomLayout, mResources.getDimensionPixelSize(R.dimen.bottom_layout_margin_bottom_16));
            }
            return;
        }
        if (mBottomLayout != null && isShowApplyView) {
            VViewUtils.setMarginBottom(mBottomLayout, mResources.getDimensionPixelSize(R.dimen.margin_8));
        }
    }

    private void updateClockLayout() {
        // Requires mThemeItem and mItemPreview to be set.
        if (mThemeItem.getCategory() == 7 && mThemeItem.getIsInnerRes()) {
            mItemPreview.setBackgroundResource(R.drawable.list_thumb_clock_local_bg);
        }
    }

    /**
     * Both views are needed. An empty flag text hides the tag even when visible is true.
     */
    private void updateCpdLongTryItemStyleView(boolean visible, boolean longTry, int flagType) {
        if (mCpdItemDataStyleView == null || mCpdItemDataStyleText == null) {
            return;
        }

        if (visible) {
            mCpdItemDataStyleView.setVisibility(View.VISIBLE);

            mCpdItemDataStyleText.setMaxLines(1);
            mCpdItemDataStyleText.setEllipsize(TextUtils.TruncateAt.END);

            String flagText = visible ? getItemLongTryFlagText(longTry, flagType) : "";

            if (TextUtils.isEmpty(flagText)) {
                mCpdItemDataStyleView.setVisibility(View.GONE);
            } else {
                mCpdItemDataStyleView.setVisibility(View.VISIBLE);
                mCpdItemDataStyleText.setText(flagText);
            }

            // Night mode is set whether the tag ended up shown or hidden.
            ThemeUtils.setNightMode(mCpdItemDataStyleText, 0);
            ThemeUtils.setNightMode(mCpdItemDataStyleView, 0);
        } else {
            mCpdItemDataStyleView.setVisibility(View.GONE);
        }
    }

    private void updateFontItemPreview(ThemeItem themeItem, int saveType) {
        // Only font items with a thumbnail are resized. Save types 1004, 11 and 12 keep their
        // layout height.
        if (themeItem.getCategory() != 4 || mItemPreview == null || themeItem.getThumbnail() == null
                || saveType == 1004 || saveType == 11 || saveType == 12) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mItemPreview.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            if (themeItem.getThumbnail().contains("preview_fonts_small_0_THUMB_3_0_2")) {
                // Unlike the RelativeLayout branch, a zero height from an unmeasured background is
                // applied as is.
                params.height = mFontPreviewBg.getHeight();
            } else {
                // The gap between the item height and the online image height is rounded down to
                // an even number, so the preview gets equal space above and below. For example, an
                // item 301 high with a 200 image gives a gap of 101, trimmed to 100, so the
                // preview is 201 high.
                params.height = getHeight() -
                        (getHeight() - mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_online_height)) / 2 * 2;
            }
            mItemPreview.setLayoutParams(params);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            if (themeItem.getThumbnail().contains("preview_fonts_small_0_THUMB_3_0_2")) {
                // An unmeasured background reports height 0, which would collapse the preview, so
                // MATCH_PARENT is used until layout has run.
                params.height = mFontPreviewBg.getHeight() == 0 ?
                        LayoutParams.MATCH_PARENT : mFontPreviewBg.getHeight();
            } else {
                params.height = getHeight() -
                        (getHeight() - mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_online_height)) / 2 * 2;
            }
            mItemPreview.setLayoutParams(params);
        }

    }

    private void updateFontShadowBg(ThemeItem item) {
        if (mFontPreviewShadow == null) return;
        if (item.getCategory() == 4) {
            // A value of -1 means no shadow drawable, and the previous background is left in
            // place.
            if (item.getFontShadowDrawableId() != -1) {
                mFontPreviewShadow.setBackgroundResource(item.getFontShadowDrawableId());
            }
        }
    }

    private void updateFontView() {
        if (mItemPreview != null) {
            ViewGroup.LayoutParams layoutParams = mItemPreview.getLayoutParams();
            // Only RelativeLayout params are adjusted, but setLayoutParams is called either way.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                if (mIsOverseas) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ex_reslist_two_item_image_exchange_margin_top);
                } else {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.START_OF);
                }
            }
            mItemPreview.setLayoutParams(layoutParams);
        }
    }

    private void updateItemApplyView(boolean isShowApplyView) {
        if (!isShowApplyView) {
            if (mItemApplyView != null) {
                // The view is removed, but the field keeps its reference.
                removeView(mItemApplyView);
            }
        } else {
            initItemApplyView();
        }
    }

    private void updateItemPreviewRleateParamsInPad(View target, int w, int h) {
        if (target != null && mContext != null) {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // Nothing changes until the target has layout params.
            if (params == null) {
                return;
            }
            params.width = w;
            params.height = h;
            target.setLayoutParams(params);
        }
    }

    /**
     * Rank badges show the position plus one, so position 0 reads "1". The layout direction comes
     * from ThemeUtils.sLocale, not from this view.
     */
    private void updateItemRankLayout(ThemeItem item, int listType) {
        Locale locale = ThemeUtils.sLocale;
        int direction = TextUtils.getLayoutDirectionFromLocale(locale);
        boolean rtl = direction == View.LAYOUT_DIRECTION_RTL;
        boolean showRtlRank = mIsOverseas && rtl;
        if (mSubListType == 12 && (listType == 1004 || listType == 2) && !mIsOverseas
        ) {
            if (mRankPositionLayout == null || item == null) return;
            int position = mThemeItem.getRealItemPos();
            if (mTvRankPosition == null) return;
            // For resource type 4 the number is set before the range check, and positions 0 to 9
            // all share one background.
            if (mResType == 4) {
                mTvRankPosition.setText(String.valueOf(position + 1));
                // A negative position fails this test but passes the next one, so it is still
                // shown.
                if (position >= 0 && position < 4) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                } else if (position < 8) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                } else if (position < 10) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                } else {
                    mRankPositionLayout.setVisibility(View.GONE);
                }
            } else {
                if (position >= 0 && position < 3) {
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mTvRankPosition.setText(String.valueOf(position + 1));

                    if (position == 0) {
                        mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_first_tag_two_pointeds);
                    } else if (position == 1) {
                        mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_two_tag_two_pointeds);
                    } else {
                        mRankPositionLayout.setBackgroundResource(R.drawable.img_normal_three_tag_two_pointeds);
                    }
                } else if (position < 10) {
                    mRankPositionLayout.setBackgroundResource(R.drawable.grid_list_item_index);
                    mRankPositionLayout.setVisibility(View.VISIBLE);
                    mTvRankPosition.setText(String.valueOf(position + 1));
                } else {
                    mRankPositionLayout.setVisibility(View.GONE);
                }
            }
        } else if ((mSubListType == 25 && listType == 2 && !mIsOverseas) ||
                (mIsOverseas && mSubListType == 12 && !showRtlRank)) {
            if (mRankPositionLayout == null || item == null) return;
            int position = mThemeItem.getRealItemPos();
            PluginUtils.appendIntAndDebug("updateItemRankLayout realItemPos=", position, "ResItemLayout");
            //between 0-10
            if (position >= 10) return;
            mRankPositionLayout.setVisibility(View.VISIBLE);
            // The top three tag drawables carry the rank themselves, so only later positions show
            // the number text.
            mTvRankPosition.setVisibility(View.GONE);
            if (position == 0) {
                mRankPositionLayout.setBackgroundResource(R.drawable.tag_rank_1);
            } else if (position == 1) {
                mRankPositionLayout.setBackgroundResource(R.drawable.tag_rank_2);
            } else if (position == 2) {
                mRankPositionLayout.setBackgroundResource(R.drawable.tag_rank_3);
            } else {
                mRankPositionLayout.setBackgroundResource(mIsOverseas ? R.drawable.rank_other_num : R.drawable.tag_rank_n);
                mTvRankPosition.setVisibility(View.VISIBLE);
                mTvRankPosition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mTvRankPosition.setText(String.valueOf(position + 1));
                // The cast requires mTvRankPosition to sit in a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvRankPosition.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                mTvRankPosition.setLayoutParams(lp);
            }
        }

        // Overseas right-to-left lists draw the rank in the right-side style text instead, so the
        // regular badge views are hidden here. This needs mRankPositionLayout and mTvRankPosition
        // to be present.
        if (showRtlRank && mItemStyleTextRtlRight != null && mSubListType == 12) {
            int position = mThemeItem.getRealItemPos();
            mRankPositionLayout.setVisibility(View.GONE);
            mTvRankPosition.setVisibility(View.GONE);

            if (position >= 0 && position < 3) {
                if (position == 0) {
                    mItemStyleTextRtlRight.setBackgroundResource(R.drawable.tag_rank_1);
                } else if (position == 1) {
                    mItemStyleTextRtlRight.setBackgroundResource(R.drawable.tag_rank_2);
                } else {
                    mItemStyleTextRtlRight.setBackgroundResource(R.drawable.tag_rank_3);
                }
                // The text is cleared because the tag drawable carries the rank; otherwise a
                // recycled view could keep a stale number.
                mItemStyleTextRtlRight.setText("");
                mItemStyleTextRtlRight.setVisibility(VISIBLE);
            } else if (position < 10) {
                mItemStyleTextRtlRight.setVisibility(VISIBLE);
                mItemStyleTextRtlRight.setText(String.valueOf(position + 1));
                mItemStyleTextRtlRight.setBackgroundResource(mIsOverseas ? R.drawable.rank_other_num : R.drawable.tag_rank_n);
            } else {
                mItemStyleTextRtlRight.setVisibility(GONE);
            }
        }
    }

    /**
     * The checkbox and mask are hidden first so a recycled view starts clean. They come back only
     * in records edit or gift select mode, and item animation is off in those modes.
     */
    private void updateItemSelectView(int type, int category) {
        if (mCbItemSelected != null) {
            mCbItemSelected.setVisibility(GONE);
        }
        if (mItemPreviewMsk != null) {
            mItemPreviewMsk.setVisibility(GONE);
        }

        setAllowAnim(true);
        if (mRecordsEditMode || mGiftsSelectMode) {
            if (mRecordsEditMode || mGiftsSelectMode) {
                setAllowAnim(false);
            }
            // The checkbox is created once and reused on later binds. It gets a margin_5 at the
            // top and on the end side, which is left for RTL and right otherwise.
            if (mCbItemSelected == null) {
                ThemeLog.error("ResItemLayout", "updateItemSelectView !");
                mCbItemSelected = new VCheckBox(mContext, null);

                mCbItemSelected.changeCheckBoxType(3);

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.h = 0;
                params.s = 0;

                if (mIsRtl) {
                    params.setMargins(mResources.getDimensionPixelSize(R.dimen.margin_5),
                            mResources.getDimensionPixelSize(R.dimen.margin_5), 0, 0);
                } else {
                    params.setMargins(0, mResources.getDimensionPixelSize(R.dimen.margin_5), mResources.getDimensionPixelSize(R.dimen.margin_5), 0);
                }
                addView(mCbItemSelected, params);

                if ((mFromSettings && (category == 4 || category == 5))
                        || (CommonUtils2.getInstance().isLite()
                )) {
                    mCbItemSelected.setCheckBackgroundAndFrameColor(mContext.getColor(R.color.setting_main_font_color), mContext.getColor(R.color.white));
                } else {
                    mCbItemSelected.setCheckBackgroundAndFrameColor(mContext.getColor(CommonUtils2.getThemeColor(mContext)), mContext.getColor(R.color.white));
                }

                // Not focusable or clickable, so taps and focus go to the item itself.
                mCbItemSelected.setFocusable(false);
                mCbItemSelected.setClickable(false);
                mCbItemSelected.fixedFont(true);

                if (!OsVersionUtils.isSystemRom130Version()) {
                    try {
                        // outside ROM 13.0, use the os_1_0 checkbox drawable
                        Drawable checkboxDrawable = ThemeApp.getInstance().getDrawable(R.drawable.vigour_checkbox_part_drawable_os_1_0);
                        mCbItemSelected.setVButtonDrawable(checkboxDrawable);
                    } catch (Exception e) {
                        ThemeLog.error("ResItemLayout", "updateItemSelectView err :", e);
                    }
                }

            } else {
                mCbItemSelected.setVisibility(View.VISIBLE);
            }

            // Gift state 4 disables and unchecks the box. Any other state re-enables it and checks
            // it when it is selected in records mode or when the gift state is 1.
            if (4 == mGiftSelectState) {
                if (mCbItemSelected.isEnabled()) {
                    mCbItemSelected.setEnabled(false);
                }
                mCbItemSelected.setChecked(false);
            } else {
                if (!mCbItemSelected.isEnabled()) {
                    mCbItemSelected.setEnabled(true);
                }
                mCbItemSelected.setChecked(mRecordsEditSelected || 1 == mGiftSelectState);
            }

            if (mThemeItem != null) {
                mCbItemSelected.setVisibility(View.VISIBLE);
                if (mIsDelSelectRes) {
                    if (!mFromSettings) {
                        // Outside settings, the mask covers inner resources, items whose
                        // getDownloadedDelete is false, and in-use items when the passed category
                        // is 105.
                        if (mThemeItem.getIsInnerRes() || !mThemeItem.getDownloadedDelete()
                                || (mThemeItem.getUsage() && category == 105)) {
                            if (mItemPreviewMsk != null) {
                                mItemPreviewMsk.setVisibility(VISIBLE);
                                // Brought to front so the mask lies above the checkbox added after
                                // it.
                                mItemPreviewMsk.bringToFront();
                            }
                        }
                    } else if (mThemeItem.getCategory() == 105 || !mThemeItem.getDownloadedDelete()) {
                        if (mItemPreviewMsk != null) {
                            mItemPreviewMsk.setVisibility(VISIBLE);
                            mItemPreviewMsk.bringToFront();
                        }
                    }
                }
            }
        }
    }
}
