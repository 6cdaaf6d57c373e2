/*
 * Runs a four-tab bottom bar with recommend, theme, local and vip tabs, built from child views
 * that onFinishInflate looks up by id. After inflation the bar picks icons, sizes and text colours
 * from, in priority order, an active skin, the system colour list or app resources, and shows
 * either Lottie icons or static state-list drawables. Taps on a tab layout are turned into integer
 * tab ids (8, 1005, 1003, 1010) and passed to a single TabClickListener; the caller then calls
 * resetSelection with the chosen id. Selection state, the Lottie icon animation and text colour
 * changes all compare against mLastTab, the tab last drawn as selected. Separate entry points
 * refresh the local tab's red dot or count badge, the accessibility descriptions and the colours
 * after a system colour change.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ColorInterpolator;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.bumptech.glide.Glide;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.List;

import app.account.BusinessAbilityHelper;
import font2.FontSizeUtils;
import app.task.FontTypeSetter;
import com.airbnb.lottie.model.KeyPath;
import router.ServiceLocator;

/**
 * Later methods assume that every id looked up in onFinishInflate and in the Lottie helpers exists
 * in the inflated layout, because they dereference the results directly.
 */
public class ThemeTabLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ThemeTabLayout";
    /**
     * 成员变量
     */
    private Context mContext = null;
    private TextView mRecommendView = null;
    private TextView mThemeView = null;
    private TabClickListener mListener = null;
    private TextView mLocalView = null;
    private ImageView mEditionView = null;
    private TextView mLocalNumText = null;
    private TextView mVipText = null;
    private TextView mVipTipText = null;
    private RelativeLayout mLocalLayout = null;
    /**
     * Row 0 matches a view that is not selected and row 1 a selected one; the two rows never match
     * at the same time, so each state-list drawable built from them shows exactly one image per
     * state.
     */
    private final int[][] mTabStates = new int[][]{
            new int[]{-android.R.attr.state_selected},
            new int[]{android.R.attr.state_selected}
    };
    /**
     * Written only by setNewVersion; when false, setTabLottieStatus returns at once, so tabs
     * showing static skin drawables are never animated.
     */
    private boolean isLottieVersion;
    /**
     * Holds the most recent text colour crossfade; it is ended before any new colour is applied so
     * its update listener cannot overwrite the new colours.
     */
    private ValueAnimator mTabTitleAnimator;
    /**
     * The three tab size fields are filled by initTabSizeInfo and read by setTabImage(SkinService)
     * and loadVipAreaConfigIcon; they remain 0 if no SkinService is registered when
     * initTabSizeInfo runs.
     */
    private int mTabIconSize;
    private int mTabPaddingTop;
    private int mTabDrPadding;
    /**
     * Paints the divider strip in onDraw, coloured with common_divider_color.
     */
    private Paint mPaint;
    /**
     * Id of the tab whose icon was last drawn as selected; it starts at 0, which matches no tab
     * id, so the first setTabLottieStatus call takes the branch that recolours every other tab.
     */
    private int mLastTab;

    /**
     * setWillNotDraw(false) is required because a LinearLayout otherwise skips onDraw, and the top
     * divider would never be drawn.
     */
    public ThemeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_divider_color));
        setWillNotDraw(false);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * Loads the rom40 dimensions first and replaces all three with the older dimensions only when
     * the skin's "skin_tab_type" equals tabTypeOld().
     */
    private void initTabSizeInfo() {
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService == null) {
            return;
        }
        int mTabType = skinService.getIntValue("skin_tab_type");
        mTabIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.tab_icon_size_rom40);
        mTabPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.tab_text_padding_top_rom40);
        mTabDrPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tab_text_drawable_padding_rom40);
        if (mTabType == skinService.tabTypeOld()) {
            mTabIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
            mTabPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.tab_text_padding_top);
            mTabDrPadding = mContext.getResources().getDimensionPixelSize(R.dimen.tab_text_drawable_padding);
        }
    }

    /**
     * Switches the bar to static-icon mode (the Lottie views become INVISIBLE, the vip one
     * included) and then gives each text view a top compound drawable built from skin images. The
     * local tab always uses the _old image pair here. The size fields must already be set by
     * initTabSizeInfo, or the bounds are 0 by 0.
     */
    private void setTabImage(SkinService skinService) {
        setNewVersion(false, true);

        //recommend
        StateListDrawable recommendDrawable = new StateListDrawable();
        recommendDrawable.addState(mTabStates[0], skinService.getDrawable(R.drawable.ic_tab_recommend_normal));
        recommendDrawable.addState(mTabStates[1], skinService.getDrawable(R.drawable.ic_tab_recommend_sel));
        recommendDrawable.setBounds(0, 0, mTabIconSize, mTabIconSize);
        mRecommendView.setCompoundDrawables(null, recommendDrawable, null, null);
        mRecommendView.setPadding(0, mTabPaddingTop, 0, 0);
        mRecommendView.setCompoundDrawablePadding(mTabDrPadding);

        //theme
        StateListDrawable themeDrawable = new StateListDrawable();
        themeDrawable.addState(mTabStates[0], skinService.getDrawable(R.drawable.ic_tab_theme_normal));
        themeDrawable.addState(mTabStates[1], skinService.getDrawable(R.drawable.ic_tab_theme_sel));
        themeDrawable.setBounds(0, 0, mTabIconSize, mTabIconSize);
        mThemeView.setCompoundDrawables(null, themeDrawable, null, null);
        mThemeView.setPadding(0, mTabPaddingTop, 0, 0);
        mThemeView.setCompoundDrawablePadding(mTabDrPadding);
        //local
        StateListDrawable localDrawable = new StateListDrawable();
        localDrawable.addState(mTabStates[0], skinService.getDrawable(R.drawable.ic_tab_local_normal_old));
        localDrawable.addState(mTabStates[1], skinService.getDrawable(R.drawable.ic_tab_local_sel_old));
        localDrawable.setBounds(0, 0, mTabIconSize, mTabIconSize);
        mLocalView.setCompoundDrawables(null, localDrawable, null, null);
        mLocalView.setPadding(0, mTabPaddingTop, 0, 0);
        mLocalView.setCompoundDrawablePadding(mTabDrPadding);

        // vip
        loadVipAreaConfigIcon(skinService.getDrawable(R.drawable.ic_tab_vip_normal), skinService
                .getDrawable(R.drawable.ic_tab_vip_selected));
    }

    /**
     * Builds one ColorStateList from the skin's unselected and selected colours and shares it
     * across all four tab labels; unlike the resource version, it leaves the vip tip background as
     * it is.
     */
    private void setTabText(SkinService skinService) {
        //setTab text color
        int[] colors = new int[]{
                skinService.getColor(R.color.color_bottomwidget_unselect),
                skinService.getColor(R.color.color_tabwidget_select)};

        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        ColorStateList myColorStateList = new ColorStateList(states, colors);
        mRecommendView.setTextColor(myColorStateList);
        mThemeView.setTextColor(myColorStateList);
        mLocalView.setTextColor(myColorStateList);
        mVipText.setTextColor(myColorStateList);
    }

    /**
     * Resource-based counterpart of setTabText(SkinService); it also tints the vip tip background
     * with the selected colour so the tip matches the selected label.
     */
    private void setTabText() {
        Resources mResultRes = getResources();
        if (mResultRes == null) {
            return;
        }
        int colorNormal = mResultRes.getColor(R.color.color_bottomwidget_unselect);
        int colorChecked = mResultRes.getColor(R.color.color_tabwidget_select);

        //setTab text color
        int[] colors = new int[]{colorNormal, colorChecked};

        // The colour array order (normal, then checked) must match this row order, so unselected
        // labels get colorNormal.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        ColorStateList myColorStateList = new ColorStateList(states, colors);
        mRecommendView.setTextColor(myColorStateList);
        mThemeView.setTextColor(myColorStateList);
        mLocalView.setTextColor(myColorStateList);
        mVipText.setTextColor(myColorStateList);
        setVipAreaTipBackgroundColor(colorChecked);
    }

    private void setTabImage() {
        Resources mResultRes = getResources();
        if (mResultRes == null) {
            return;
        }

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        int mTabIcSize = mContext.getResources().getDimensionPixelSize(R.dimen.tab_icon_size_rom40);
        int mTabPadTop = mContext.getResources().getDimensionPixelSize(R.dimen.tab_text_padding_top_rom40);
        int mTabDrawablePadding = mContext.getResources().getDimensionPixelSize(R.dimen.tab_text_drawable_padding_rom40);
        //recommend
        StateListDrawable recommendDrawable = new StateListDrawable();
        recommendDrawable.addState(states[0], mResultRes.getDrawable(R.drawable.ic_tab_recommend_normal));
        recommendDrawable.addState(states[1], mResultRes.getDrawable(R.drawable.ic_tab_recommend_sel));
        recommendDrawable.setBounds(0, 0, mTabIcSize, mTabIcSize);
        mRecommendView.setCompoundDrawables(null, recommendDrawable, null, null);
        mRecommendView.setPadding(0, mTabPadTop, 0, 0);
        mRecommendView.setCompoundDrawablePadding(mTabDrawablePadding);

        //theme
        StateListDrawable themeDrawable = new StateListDrawable();
        themeDrawable.addState(states[0], mResultRes.getDrawable(R.drawable.ic_tab_theme_normal));
        themeDrawable.addState(states[1], mResultRes.getDrawable(R.drawable.ic_tab_theme_sel));
        themeDrawable.setBounds(0, 0, mTabIcSize, mTabIcSize);
        mThemeView.setCompoundDrawables(null, themeDrawable, null, null);
        mThemeView.setPadding(0, mTabPadTop, 0, 0);
        mThemeView.setCompoundDrawablePadding(mTabDrawablePadding);
        //local
        StateListDrawable localDrawable = new StateListDrawable();
        if (ThemeItzUtils.getInstances().isNeedReplaceLocalIcon()) {
            localDrawable.addState(states[0], getResources().getDrawable(R.drawable.ic_tab_local_normal));
            localDrawable.addState(states[1], getResources().getDrawable(R.drawable.ic_tab_local_sel));
            localDrawable.setBounds(0, 0, mTabIcSize, mTabIcSize);
            mLocalView.setCompoundDrawables(null, localDrawable, null, null);
            mLocalView.setPadding(0, mTabPadTop, 0, 0);
            mLocalView.setCompoundDrawablePadding(mTabDrawablePadding);
        } else {
            localDrawable.addState(states[0], getResources().getDrawable(R.drawable.ic_tab_local_normal_old));
            localDrawable.addState(states[1], getResources().getDrawable(R.drawable.ic_tab_local_sel_old));
            localDrawable.setBounds(0, 0, mTabIcSize, mTabIcSize);
            mLocalView.setCompoundDrawables(null, localDrawable, null, null);
            mLocalView.setPadding(0, mTabPadTop, 0, 0);
            mLocalView.setCompoundDrawablePadding(mTabDrawablePadding);
        }
    }

    /**
     * Order matters. Fields are bound first because every later step dereferences them.
     * setNewVersion(true, true) turns on Lottie icons before initHolidaySkin, which may switch
     * back to static icons when a skin is active. initTabSizeInfo must run before initHolidaySkin
     * because the skinned icon path reads the size fields.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mRecommendView = findViewById(R.id.tab_recommend);
        mThemeView = findViewById(R.id.tab_theme);
        mLocalLayout = findViewById(R.id.tab_local_layout);
        mLocalView = findViewById(R.id.tab_local);
        mEditionView = findViewById(R.id.edition_size);
        mLocalNumText = findViewById(R.id.local_icon_num_text);
        mVipText = findViewById(R.id.tab_vip);
        mVipTipText = findViewById(R.id.vip_icon_tip_text);
        FontTypeSetter.setFontType_60(mVipTipText);
        TypefaceUtils.setTypeface(mRecommendView, 70);
        TypefaceUtils.setTypeface(mThemeView, 70);
        TypefaceUtils.setTypeface(mLocalView, 70);
        TypefaceUtils.setTypeface(mVipText, 70);
        ThemeUtils.setNightMode(mRecommendView, 0);
        ThemeUtils.setNightMode(mThemeView, 0);
        ThemeUtils.setNightMode(mLocalView, 0);
        ThemeUtils.setNightMode(mVipText, 0);
        ThemeUtils.setNightMode(mVipTipText, 0);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(mRecommendView);
        textViewList.add(mThemeView);
        textViewList.add(mLocalView);
        textViewList.add(mVipText);
        // Only the four tab labels are resized here; the vip tip text keeps the font type set
        // above.
        FontSizeUtils.resetFontsizeIfneeded(mContext, textViewList, FontSizeUtils.FONT_SIZE_LEVEL);

        // Runs before any pad adjustment, so the badge margin is widened on every device where the
        // width rate is at least 1.
        adjustWidthDpChangeLayout();
        setNewVersion(true, true);
        initTabSizeInfo();
        initHolidaySkin();
        findViewById(R.id.tab_recommend_layout).setOnClickListener(this);
        findViewById(R.id.tab_theme_layout).setOnClickListener(this);
        findViewById(R.id.tab_vip_layout).setOnClickListener(this);
        // This key has no account prefix, unlike the "show_reddot_by_font" key read in
        // showLocalListLayoutReddot, which is prefixed with the account openid.
        boolean needShowFontReddot = BusinessAbilityHelper.enable() && SharedPrefUtils.getBooleanSpValue("show_reddot_by_font", true);
        ThemeLog.d(TAG, "onFinishInflate fontRedDot = " + needShowFontReddot);
        if (needShowFontReddot) {
            mEditionView.setVisibility(VISIBLE);
        }
        // The count badge always starts hidden; updateEditionSize decides later whether to show a
        // number, a dot or nothing.
        mLocalNumText.setVisibility(GONE);
        findViewById(R.id.tab_local_layout).setOnClickListener(this);

        // Pad is checked first, so a device that reports both pad and fold gets only the pad
        // adjustments.
        if (CommonUtils2.getInstance().isPad()) {
            adjustPad();
        } else if (CommonUtils2.getInstance().isFold()) {
            adjustFold();
        }
    }

    /**
     * On pads the vip tab is removed and the recommend, theme and local labels are placed beside
     * their icons instead of below them. The red dot is re-anchored to the end of the local icon
     * only if it is already visible at this point; a dot made visible later by updateEditionSize
     * keeps its layout rule from the layout file.
     */
    private void adjustPad() {
        RelativeLayout vipLayout = findViewById(R.id.tab_vip_layout);
        vipLayout.setVisibility(View.GONE);
        ImageView recommendImg = findViewById(R.id.lottie_tab_recommend);
        setIconAndText(recommendImg, mRecommendView);
        ImageView themeImg = findViewById(R.id.lottie_tab_theme);
        setIconAndText(themeImg, mThemeView);
        ImageView localImg = findViewById(R.id.lottie_tab_local);
        setIconAndText(localImg, mLocalView);
        // Place the red dot after the local tab icon
        if (mEditionView != null && mEditionView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = mEditionView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) layoutParams;
                pa.removeRule(RelativeLayout.END_OF);
                pa.addRule(RelativeLayout.END_OF, localImg.getId());
                mEditionView.setLayoutParams(pa);
            }
        }
    }

    /**
     * On foldables only the vip tab is hidden; icon and label positions stay as laid out.
     */
    private void adjustFold() {
        RelativeLayout vipLayout = findViewById(R.id.tab_vip_layout);
        vipLayout.setVisibility(View.GONE);
    }

    /**
     * Turns a stacked icon-over-label tab into a side-by-side one. The icon loses its horizontal
     * centring, and the label is set to wrap its width, released from the parent bottom and centre
     * rules, and placed at the end of the icon. Nothing changes if either view is missing or is
     * not in a RelativeLayout.
     */
    private void setIconAndText(ImageView icon, TextView text) {
        if (icon == null || text == null) {
            return;
        }
        // icon 的居中规则设置移除
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            icon.setLayoutParams(params);
        }
        // text 的显示规则设置修改
        ViewGroup.LayoutParams paramsVp = text.getLayoutParams();
        if (paramsVp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) paramsVp;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.END_OF, icon.getId());
            text.setLayoutParams(params);
        }
    }

    /**
     * Widens the count badge's end margin when the width rate is 1 or more. For example, a rate of
     * 1.25 adds (1.25 - 1) * 1080 / 6 = 45 px to the existing margin; a rate below 1 leaves the
     * margin unchanged, and any fraction is dropped by the int cast. The cast to
     * RelativeLayout.LayoutParams requires the badge to sit in a RelativeLayout.
     */
    private void adjustWidthDpChangeLayout() {
        ThemeApp instance = ThemeApp.getInstance();
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(instance);
        if (widthDpChangeRate >= 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLocalNumText.getLayoutParams();
            layoutParams.setMarginEnd((int) (layoutParams.getMarginEnd() + (widthDpChangeRate - 1) * 1080 / 6));
            mLocalNumText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns a fresh lookup of the local tab's Lottie view each time; it is the same view that
     * adjustPad uses as the red dot anchor.
     */
    public ImageView getLocalTabImg() {
        return findViewById(R.id.lottie_tab_local);
    }

    /**
     * With lottie true, the recommend, theme and local Lottie views become visible, their progress
     * is capped at 0.82, and the labels' compound drawables are cleared so only the animated icon
     * shows. With lottie false they become INVISIBLE, which keeps their layout space. bIsNewVip
     * decides whether the vip tab's Lottie view and drawable are touched at all, so a vip icon set
     * elsewhere survives when it is false.
     */
    private void setNewVersion(boolean lottie, boolean bIsNewVip) {
        isLottieVersion = lottie;
        if (isLottieVersion) {
            LottieAnimationView lottieRecommend = findViewById(R.id.lottie_tab_recommend);
            lottieRecommend.setVisibility(View.VISIBLE);
            lottieRecommend.setMaxProgress(0.82f);

            LottieAnimationView lottieTheme = findViewById(R.id.lottie_tab_theme);
            lottieTheme.setVisibility(View.VISIBLE);
            lottieTheme.setMaxProgress(0.82f);

            LottieAnimationView lottieLocal = findViewById(R.id.lottie_tab_local);
            lottieLocal.setVisibility(View.VISIBLE);
            lottieLocal.setMaxProgress(0.82f);
            mRecommendView.setCompoundDrawables(null, null, null, null);
            mThemeView.setCompoundDrawables(null, null, null, null);
            mLocalView.setCompoundDrawables(null, null, null, null);
            if (bIsNewVip) {
                LottieAnimationView lottieVip = findViewById(R.id.lottie_tab_vip);
                lottieVip.setVisibility(View.VISIBLE);
                lottieVip.setMaxProgress(0.82f);
                mVipText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            LottieAnimationView lottieRecommend = findViewById(R.id.lottie_tab_recommend);
            lottieRecommend.setVisibility(View.INVISIBLE);
            LottieAnimationView lottieTheme = findViewById(R.id.lottie_tab_theme);
            lottieTheme.setVisibility(View.INVISIBLE);
            LottieAnimationView lottieLocal = findViewById(R.id.lottie_tab_local);
            lottieLocal.setVisibility(View.INVISIBLE);
            if (bIsNewVip) {
                LottieAnimationView lottieVip = findViewById(R.id.lottie_tab_vip);
                lottieVip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loads the day or night animation for all four Lottie views, then applies colours in priority
     * order. Overseas builds stop with the animations only. An active skin (file id not 0)
     * switches to static skinned icons and colours. Otherwise the vip config is checked, then
     * system colours are applied if available, and resource colours are used last. Public so
     * callers can reapply it, for example after a night mode change.
     */
    public void initHolidaySkin() {
        LottieAnimationView lottieRecommend = findViewById(R.id.lottie_tab_recommend);
        LottieAnimationView lottieTheme = findViewById(R.id.lottie_tab_theme);
        LottieAnimationView lottieLocal = findViewById(R.id.lottie_tab_local);
        LottieAnimationView vipTab = findViewById(R.id.lottie_tab_vip);
        if (ThemeUtils.isNightMode()) {
            // Each animation JSON is paired with its own cache key, so day and night compositions
            // are cached separately.
            lottieRecommend.setAnimationFromJson(CommonUtils2.getJson("tab_recommend_night.json"), "recommend_night");
            lottieTheme.setAnimationFromJson(CommonUtils2.getJson("tab_category_night.json"), "theme_night");
            lottieLocal.setAnimationFromJson(CommonUtils2.getJson("tab_local_night.json"), "local_night");
            vipTab.setAnimationFromJson(CommonUtils2.getJson("vip_area_night.json"), "vip_night");
        } else {
            lottieRecommend.setAnimationFromJson(CommonUtils2.getJson("tab_recommend.json"), "recommend");
            lottieTheme.setAnimationFromJson(CommonUtils2.getJson("tab_category.json"), "theme");
            lottieLocal.setAnimationFromJson(CommonUtils2.getJson("tab_local.json"), "local");
            vipTab.setAnimationFromJson(CommonUtils2.getJson("vip_area.json"), "vip");
        }

        if (ThemeUtils.isOverseas()) {
            return;
        }
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService != null && skinService.getSkinFileId() != 0) {
            //background
            setBackground(skinService.getDrawable(R.drawable.vigour_bottom_bar_bg_light));
            //setTab text color
            setTabText(skinService);

            //setTab image
            setTabImage(skinService);
            return;
        }

        // Runs before the system colour check on purpose: even when system colours cause the early
        // return below, the remote vip icon load and the tip text update have already been
        // started.
        boolean isVipAreaTabEffective = checkVipAreaTabConfig();
        // Holds [selected, unselected] when system colours apply; its selected colour also tints
        // the vip tip through updateTabTextColor.
        int[] tabColor = getOS4GlobalTabColor();
        if (tabColor != null) {
            updateTabTextColor(tabColor[0], tabColor[1]);
            return;
        }
        //setTab text color
        if (ThemeUtils.isWholeThemeUsed()) {
            setTabText();
            // Re-enables Lottie icons for a whole theme; the vip Lottie view is switched only when
            // no remote vip icon is configured, so a Glide-loaded icon is not covered by the
            // default animation.
            setNewVersion(true, !isVipAreaTabEffective);
        } else {
            setTabText();
        }
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addTabClickListener(TabClickListener listener) {
        mListener = listener;
    }

    public void resetTabClickListener() {
        mListener = null;
    }

    /**
     * Ignores clicks until a listener is registered.
     */
    @Override
    public void onClick(View view) {
        if (view == null || mListener == null) {
            return;
        }
        int viewId = view.getId();
        // The recommend layout gives 8, the theme layout 1005 and the vip layout 1010; any other
        // clicked id, which in practice is the local layout, gives 1003.
        int index = viewId == R.id.tab_recommend_layout ? 8 : (viewId == R.id.tab_theme_layout ? 1005 : (viewId == R.id.tab_vip_layout ? 1010 : 1003));
        mListener.onTabClick(index);
    }

    /**
     * Makes newTab the selected tab and refreshes the icons and labels. An id outside 8, 1005,
     * 1003 and 1010 is logged and treated as 8. A running text crossfade is ended first so its
     * updates do not fight the new state. setTabLottieStatus runs before setTextColorAnimator and
     * may store newTab in mLastTab, which setTextColorAnimator then compares against.
     */
    public void resetSelection(final int index) {
        final int newTab;
        if (index != 8 && index != 1005 && index != 1003 && 1010 != index) {
            ThemeLog.e(TAG, "resetSelection:tab:" + index + " is error!");
            newTab = 8;
        } else {
            newTab = index;
        }
        //禁止动画
        if (mTabTitleAnimator != null && mTabTitleAnimator.isRunning()) {
            mTabTitleAnimator.end();
        }
        // All four labels are cleared before one is set, so exactly one label ends up selected.
        reset();
        mRecommendView.setSelected(newTab == 8);
        mThemeView.setSelected(newTab == 1005);
        mLocalView.setSelected(newTab == 1003);
        mVipText.setSelected(newTab == 1010);
        // System colours win; otherwise getDefaultTabTextColor supplies skin or resource colours,
        // always as [selected, unselected].
        int[] tabColor = getOS4GlobalTabColor();
        if (tabColor != null) {
            setTabLottieStatus(newTab, tabColor[0], tabColor[1]);
        } else {
            tabColor = getDefaultTabTextColor();
            if (tabColor != null) {
                setTabLottieStatus(newTab, tabColor[0], tabColor[1]);
            } else {
                ThemeLog.i(TAG, "resetSelection,tabColor is null");
            }
        }
        setTextColorAnimator(newTab, tabColor[0], tabColor[1]);
    }

    /**
     * 重置选中状态
     */
    private void reset() {
        mRecommendView.setSelected(false);
        mThemeView.setSelected(false);
        mLocalView.setSelected(false);
        mVipText.setSelected(false);
    }

    /**
     * Maps a tab id to its Lottie view; any other id, including the initial mLastTab of 0, gives
     * null.
     */
    private LottieAnimationView getLottieAnimationView(int tab) {
        if (tab == 8) {
            return findViewById(R.id.lottie_tab_recommend);
        } else if (tab == 1005) {
            return findViewById(R.id.lottie_tab_theme);
        } else if (tab == 1003) {
            return findViewById(R.id.lottie_tab_local);
        } else if (tab == 1010) {
            return findViewById(R.id.lottie_tab_vip);
        }
        return null;
    }

    /**
     * Same mapping as getLottieAnimationView, but for the label text views.
     */
    private TextView getTabView(int tab) {
        if (tab == 8) {
            return mRecommendView;
        } else if (tab == 1005) {
            return mThemeView;
        } else if (tab == 1003) {
            return mLocalView;
        } else if (tab == 1010) {
            return mVipText;
        }
        return null;
    }

    /**
     * Reapplies colours after the system colour scheme changes. The icon of mLastTab gets the
     * selected colour and the other three the unselected one; the labels are then refreshed. If
     * any Lottie view is missing, the method returns before the label colours are updated.
     */
    public void systemColorConfigurationChange() {
        int[] tabColor = getOS4GlobalTabColor();
        // Fall back to the default tab colors
        if (tabColor == null) {
            tabColor = getDefaultTabTextColor();
        }
        if (tabColor != null) {
            int textSelectColor = tabColor[0];
            int textUnselectColor = tabColor[1];
            int[] allTabs = new int[]{8, 1005, 1003, 1010};
            for (int tab : allTabs) {
                LottieAnimationView tabImg = getLottieAnimationView(tab);
                if (tabImg == null) {
                    return;
                }
                if (tab != mLastTab) {
                    ThemeLog.i(TAG, "setTabLottieStatus first load unselected tab，update tab:" + tab);
                    updateLottieTabImgColor(textUnselectColor, tabImg);
                } else {
                    updateLottieTabImgColor(textSelectColor, tabImg);
                }
            }
            updateTabTextColor(textSelectColor, textUnselectColor);
        } else {
            ThemeLog.i(TAG, "systemColorConfigurationChange,tabColor is null");
        }
    }

    /**
     * Moves the animated selection to tab. It returns at once if tab is already the last one or
     * icons are static. All four icons go back to frame 1; the previous tab's icon is recoloured
     * to unselected, stopped and capped again. On the first call (no previous tab) every other tab
     * is recoloured instead. The new tab gets the selected colour and plays its animation, or
     * jumps to frame 41 when it is not shown, so an offscreen tab still ends on its selected look.
     */
    public void setTabLottieStatus(int tab, int textSelectColor, int textUnselectColor) {
        ThemeLog.i(TAG, "setTabLottieStatus,textSelectColor=" + Integer.toHexString(textSelectColor) + ",\n" + "textUnselectColor="
            + Integer.toHexString(textUnselectColor));
        if (mLastTab == tab || !isLottieVersion) {
            return;
        }
        // reset all tabs to frame 1
        ((LottieAnimationView) findViewById(R.id.lottie_tab_recommend)).setFrame(1);
        ((LottieAnimationView) findViewById(R.id.lottie_tab_theme)).setFrame(1);
        ((LottieAnimationView) findViewById(R.id.lottie_tab_local)).setFrame(1);
        ((LottieAnimationView) findViewById(R.id.lottie_tab_vip)).setFrame(1);
        LottieAnimationView tabImg = getLottieAnimationView(mLastTab);
        if (tabImg != null) {
            updateLottieTabImgColor(textUnselectColor, tabImg);
            tabImg.cancelAnimation();
            tabImg.setMaxProgress(0.82f);
            tabImg.setFrame(1);
        } else {
            int[] allTabs = new int[]{8, 1005, 1003, 1010};
            for (int tab2 : allTabs) {
                if (tab2 != tab) {
                    LottieAnimationView tabImg2 = getLottieAnimationView(tab2);
                    if (tabImg2 != null) {
                        ThemeLog.i(TAG, "setTabLottieStatus first load unselected tab，update tab:" + tab2);
                        updateLottieTabImgColor(textUnselectColor, tabImg2);
                    }
                }
            }
        }
        LottieAnimationView tabImg2 = getLottieAnimationView(tab);
        if (tabImg2 != null) {
            ThemeLog.i(TAG, "setTabLottieStatus selected tab，update tab:" + tab);
            updateLottieTabImgColor(textSelectColor, tabImg2);
            if (!tabImg2.isShown()) {
                tabImg2.setFrame(41);
            } else {
                tabImg2.playAnimation();
            }
        }
        // Recorded only on this full path, so an early return leaves mLastTab unchanged.
        mLastTab = tab;
    }

    /**
     * Recolours every part of a Lottie icon once its composition is available. A colour of 0 is
     * treated as "no colour" and skips the update, so fully transparent black can never be
     * applied. The "**" key path matches all content, so every COLOR property in the animation
     * returns the given colour.
     */
    public void updateLottieTabImgColor(int color, LottieAnimationView tabView) {
        if (color == 0) {
            return;
        }
        if (tabView == null) {
            ThemeLog.i(TAG, "updateLottieTabImgColor,tabView为null");
            return;
        }
        tabView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                List<KeyPath> keyPaths = tabView.resolveKeyPath(new KeyPath("**"));
                if (keyPaths.isEmpty()) {
                    ThemeLog.i(TAG, "get tablott keyPath is empty");
                } else {
                    for (KeyPath keyPath : keyPaths) {
                        tabView.addValueCallback(keyPath, LottieProperty.COLOR, frameInfo -> color);
                    }
                }
            }
        });
    }

    /**
     * Takes the checked colour first, but the array below puts the normal colour first to match
     * the state row order (unselected, then selected). The selected colour also tints the vip tip
     * background, which keeps the tip in step with the selected label.
     */
    public void updateTabTextColor(int colorChecked, int colorNormal) {
        //禁止动画
        if (mTabTitleAnimator != null && mTabTitleAnimator.isRunning()) {
            mTabTitleAnimator.end();
        }
        //setTab text color
        int[] colors = new int[]{colorNormal, colorChecked};

        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}
        };
        ColorStateList myColorStateList = new ColorStateList(states, colors);
        mRecommendView.setTextColor(myColorStateList);
        mThemeView.setTextColor(myColorStateList);
        mLocalView.setTextColor(myColorStateList);
        mVipText.setTextColor(myColorStateList);

        setVipAreaTipBackgroundColor(colorChecked);
    }

    /**
     * A drawable is loaded from the application context on each call, then tinted and set as the
     * tip background; if the resource yields null the old background stays.
     */
    private void setVipAreaTipBackgroundColor(int color) {
        ThemeApp themeApp = ThemeApp.getInstance();
        Context applicationContext = themeApp.getApplicationContext();
        Drawable vipTabBgDrawable = applicationContext.getDrawable(R.drawable.vip_area_tab_bg);
        if (vipTabBgDrawable != null) {
            vipTabBgDrawable.setTint(color);
            mVipTipText.setBackground(vipTabBgDrawable);
        }
    }

    /**
     * Returns null unless system colour mode is on and the ROM check passes, and also when the
     * system colour list is not valid. Otherwise it returns [selected, unselected]: the selected
     * colour is entry 1 in night mode or entry 2 in day mode, and the unselected colour is always
     * entry 10.
     */
    public int[] getOS4GlobalTabColor() {
        if (!VThemeIconUtils.isSystemColorModeEnable() || !OsVersionUtils.isSystemRom140Version()) {
            return null;
        }
        int[] tabColor = VThemeIconUtils.getSystemColorList();
        final boolean isThemeColorEffective = VThemeIconUtils.isSystemColorValid(tabColor);
        if (isThemeColorEffective) {
            //裁剪tabITEM 选中、非选中颜色
            int textSelectedColor, textUnselectColor;
            if (ThemeUtils.isNightMode()) {
                textSelectedColor = tabColor[1];
            } else {
                textSelectedColor = tabColor[2];
            }
            textUnselectColor = tabColor[10];
            int[] colors = new int[]{textSelectedColor, textUnselectColor};
            tabColor = colors;
        } else {
            tabColor = null;
        }
        return tabColor;
    }

    /**
     * Always returns [selected, unselected]. With an active skin, both come from the skin. Without
     * a skin, system colours are returned when available, otherwise the two resource colours read
     * at the top.
     */
    private int[] getDefaultTabTextColor() {
        int textUnSelectedColor = ThemeApp.getInstance().getColor(R.color.color_bottomwidget_unselect);
        int textSelectedColor = ThemeApp.getInstance().getColor(R.color.color_tabwidget_select);
        int[] defaultColor = new int[]{textSelectedColor, textUnSelectedColor};
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService == null || skinService.getSkinFileId() == 0) {
            int[] tabColor = getOS4GlobalTabColor();
            if (tabColor != null) {
                return tabColor;
            }
        } else {
            textUnSelectedColor = skinService.getColor(R.color.color_bottomwidget_unselect);
            textSelectedColor = skinService.getColor(R.color.color_tabwidget_select);
            defaultColor = new int[]{textSelectedColor, textUnSelectedColor};
        }
        return defaultColor;
    }

    /**
     * Crossfades the label colours from the previous tab to tab over 250 ms. It does nothing if
     * tab equals mLastTab or either id has no label. Both end colours are read from
     * mRecommendView's current ColorStateList, with resource fallbacks; pads use a different
     * unselected fallback.
     */
    private void setTextColorAnimator(final int tab, final int lottieSelectedColor, final int lottieUnSelectedColor) {
        if (tab == mLastTab) {
            return;
        }
        final TextView curTabLayout = getTabView(tab);
        final TextView lastTabLayout = getTabView(mLastTab);
        if (curTabLayout == null || lastTabLayout == null) {
            return;
        }
        final int textSelectColor, textUnselectColor;
        if (mRecommendView.getTextColors() != null) {
            textSelectColor = mRecommendView.getTextColors().getColorForState(new int[]{android.R.attr.state_selected}, getResources().getColor(R.color.color_tabwidget_select));
            if (CommonUtils2.getInstance().isPad()) {
                textUnselectColor = mRecommendView.getTextColors().getColorForState(new int[]{-android.R.attr.state_selected}, getResources().getColor(R.color.color_tabwidget_unselect_light));
            } else {
                textUnselectColor = mRecommendView.getTextColors().getColorForState(new int[]{-android.R.attr.state_selected}, getResources().getColor(R.color.color_bottomwidget_unselect));
            }
        } else {
            ThemeLog.i(TAG, "mRecommendView.getTextColors() is null，color error!");
            textSelectColor = getResources().getColor(R.color.color_tabwidget_select);
            if (CommonUtils2.getInstance().isPad()) {
                textUnselectColor = getResources().getColor(R.color.color_tabwidget_unselect_light);
            } else {
                textUnselectColor = getResources().getColor(R.color.color_bottomwidget_unselect);
            }
        }
        mTabTitleAnimator = ValueAnimator.ofFloat(0, 1);
        mTabTitleAnimator.setDuration(250);
        mTabTitleAnimator.setInterpolator(new PathInterpolator(0.4f, 0, 0.6f, 1));
        // Each frame gives the new tab 1 - fraction and the old tab fraction, so the two labels
        // move between the same two colours in opposite directions.
        mTabTitleAnimator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            curTabLayout.setTextColor(ColorInterpolator.eval(1 - fraction,
                    textSelectColor, textUnselectColor));
            lastTabLayout.setTextColor(ColorInterpolator.eval(fraction,
                    textSelectColor, textUnselectColor));
        });
        mTabTitleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            // Both checks come out the same way: whether or not they differ, the temp values end
            // up equal to the Lottie colours. For example, if the label had selected colour A and
            // lottieSelectedColor is B, B is applied; if both are A, A is applied.
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Apply the latest tab colors once the transition finishes
                int tempTextSelectColor = textSelectColor;
                int tempTextUnselectColor = textUnselectColor;
                if (textSelectColor != lottieSelectedColor) {
                    tempTextSelectColor = lottieSelectedColor;
                }
                if (textUnselectColor != lottieUnSelectedColor) {
                    tempTextUnselectColor = lottieUnSelectedColor;
                }
                updateTabTextColor(tempTextSelectColor, tempTextUnselectColor);
                ThemeLog.i(TAG, ",setTextColorAnimator end," + tab);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        ThemeLog.i(TAG, "setTextColorAnimator start," + tab);
        mTabTitleAnimator.start();
    }

    /**
     * Adds side padding only on pads; other devices keep their current padding.
     */
    public void updatePadding() {
        if (CommonUtils2.getInstance().isPad()) {
            ThemeApp instance = ThemeApp.getInstance();
            int padding = instance.getResources().getDimensionPixelSize(R.dimen.tab_bar_padding);
            setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Draws a strip of common_divider_height across the full width at the very top of the bar,
     * after the children's background has been drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ThemeUtils.setNightMode(canvas, 0);
        canvas.drawRect(0, 0, getWidth(), getResources().getDimensionPixelSize(R.dimen.common_divider_height), mPaint);
    }

    /**
     * Shows the local tab badge from three counts added together. Example: size 2, desktop 0 and
     * messages 1 give msgNum 3 and show the plain dot. A desktop count of 150 shows "99+", and 7
     * shows "7". The "need_show_red_dot" flag is written only when the local tab is shown. When
     * msgNum is 0 or less, the dot still appears if showLocalListLayoutReddot is true.
     */
    public void updateEditionSize(int size) {
        int unreadDesktopMsgCount = BusinessAbilityHelper.getUnreadDesktopMsgCount();
        int unreadMsgCount = BusinessAbilityHelper.getUnreadMsgCount();
        ThemeLog.d(TAG, "updateEditionSize reddot size = " + size + " msgNum = " + unreadMsgCount + " msgDesktopNum = " + unreadDesktopMsgCount);
        int msgNum = size + unreadDesktopMsgCount + unreadMsgCount;
        if (!ThemeUtils.isShowLocalTab()) return;
        if (msgNum > 0) {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", true);
        } else {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", false);
        }
        if ((msgNum <= 0) && (!showLocalListLayoutReddot())) {
            mEditionView.setVisibility(View.GONE);
            mLocalNumText.setVisibility(View.GONE);
        } else {
            if (unreadDesktopMsgCount > 99) {
                mEditionView.setVisibility(View.GONE);
                mLocalNumText.setText("99+");
                mLocalNumText.setVisibility(View.VISIBLE);
            } else if (unreadDesktopMsgCount > 0) {
                mEditionView.setVisibility(View.GONE);
                mLocalNumText.setText(String.valueOf(unreadDesktopMsgCount));
                mLocalNumText.setVisibility(View.VISIBLE);
            } else {
                mEditionView.setVisibility(View.VISIBLE);
                mLocalNumText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For each tab the description is "selected" or "not selected", a separator and the tab name,
     * plus a tap-to-activate hint only when the tab is not selected. The local tab also gets a
     * new-message hint when showLocalListLayoutReddot is true. The selected tab's phrase is then
     * spoken; an id that is not one of the four speaks an empty string.
     */
    public void setTitleContentDescription(int tab) {
        RelativeLayout tabRecommend = findViewById(R.id.tab_recommend_layout);
        RelativeLayout tabTheme = findViewById(R.id.tab_theme_layout);
        RelativeLayout vipArea = findViewById(R.id.tab_vip_layout);
        RelativeLayout tabLocal = findViewById(R.id.tab_local_layout);
        tabRecommend.setContentDescription(AccessibilityUtils2.stringAppend(mContext.getResources().getString((tab == 8) ? R.string.speech_text_selected : R.string.speech_text_no_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.tab_recommend), (tab == 8) ? "" : AccessibilityUtils2.stringAppend(AccessibilityUtils2.separator, mContext.getResources().getString(R.string.description_text_tap_to_activate))));
        tabTheme.setContentDescription(AccessibilityUtils2.stringAppend(mContext.getResources().getString((tab == 1005) ? R.string.speech_text_selected : R.string.speech_text_no_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.tab_class), (tab == 1005) ? "" : AccessibilityUtils2.stringAppend(AccessibilityUtils2.separator, mContext.getResources().getString(R.string.description_text_tap_to_activate))));
        vipArea.setContentDescription(AccessibilityUtils2.stringAppend(mContext.getResources().getString((tab == 1010) ? R.string.speech_text_selected : R.string.speech_text_no_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.vip_area), (tab == 1010) ? "" : AccessibilityUtils2.stringAppend(AccessibilityUtils2.separator, mContext.getResources().getString(R.string.description_text_tap_to_activate))));
        tabLocal.setContentDescription(AccessibilityUtils2.stringAppend(mContext.getResources().getString((tab == 1003) ? R.string.speech_text_selected : R.string.speech_text_no_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.tab_local), AccessibilityUtils2.stringAppend(showLocalListLayoutReddot() ? AccessibilityUtils2.stringAppend(AccessibilityUtils2.separator, mContext.getResources().getString(R.string.speech_text_new_message)) : ""), (tab == 1003) ? "" : AccessibilityUtils2.stringAppend(AccessibilityUtils2.separator, mContext.getResources().getString(R.string.description_text_tap_to_activate))));
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(tabRecommend);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(tabTheme);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(tabLocal);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(vipArea);
        String selectedTab = "";
        switch (tab) {
            case 8:
                selectedTab = AccessibilityUtils2.stringAppend(mContext.getResources().getString(R.string.speech_text_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.tab_recommend));
                break;
            case 1003:
                selectedTab = AccessibilityUtils2.stringAppend(mContext.getResources().getString(R.string.speech_text_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.tab_local));
                break;
            case 1005:
                selectedTab = AccessibilityUtils2.stringAppend(mContext.getResources().getString(R.string.speech_text_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.tab_class));
                break;
            case 1010:
                selectedTab = AccessibilityUtils2.stringAppend(mContext.getResources().getString(R.string.speech_text_selected), AccessibilityUtils2.separator, mContext.getResources().getString(R.string.vip_area));
                break;
        }
        AccessibilityUtils2.speech(selectedTab, Theme.class);
    }

    /**
     * Returns false when the user instruction dialog is still pending or no openid is available.
     * Otherwise all flags are read under keys prefixed with the openid, so each account keeps its
     * own red dot state. Points are ignored on pads, settings count only while an update status is
     * set, and the font flag defaults to true. Any single true flag shows the dot.
     */
    private boolean showLocalListLayoutReddot() {
        String firstmanseecolor;
        if (!ThemeDialogManager.needShowUserInstructionDialog()) {
            firstmanseecolor = BusinessAbilityHelper.getAccountInfo("openid");
        } else {
            firstmanseecolor = "";
        }

        if (!TextUtils.isEmpty(firstmanseecolor)) {
            boolean showPoint = SharedPrefUtils.getBooleanSpValue(
                    firstmanseecolor + "show_reddot_by_point", false);
            if (CommonUtils2.getInstance().isPad()) {
                showPoint = false;
            }
            boolean showCoupon = SharedPrefUtils.getBooleanSpValue(
                    firstmanseecolor + "show_reddot_by_coupon", false);
            boolean showSettings = SharedPrefUtils.getBooleanSpValue(
                    firstmanseecolor + "show_reddot_by_settings", false);
            showSettings = showSettings && ThemeUtils.getUpdateStatus();

            // 检测免流量(免流量时显示为false,不显示入口,因此要规避)
            boolean showVcardEntrance = BusinessAbilityHelper.showVcardEntrance() && BusinessAbilityHelper.showVcardEntranceStr()
                    && !BusinessAbilityHelper.freeDataTraffic();

            boolean showVfans = showVcardEntrance || SharedPrefUtils.getBooleanSpValue(
                    firstmanseecolor + "show_reddot_by_vfans", false);
            boolean showFont = BusinessAbilityHelper.enable() &&
                    SharedPrefUtils.getBooleanSpValue(
                            firstmanseecolor + "show_reddot_by_font", true);
            ThemeLog.d(TAG, "reddot showPoint = " + showPoint + " showCoupon = " + showCoupon +
                    " showSettings = " + showSettings + " showVfansOne = " + showVcardEntrance +
                    " showVFans = " + showVfans + " showFont = " + showFont);
            return showPoint || showCoupon || showSettings || showVfans || showFont;
        }
        return false;
    }

    /**
     * Static bridge that lets the Glide target in checkVipAreaTabConfig reach the private loader
     * on a given instance.
     */
    public static void applyVipAreaIcons(ThemeTabLayout tabLayout, Drawable normal, Drawable selected) {
        tabLayout.loadVipAreaConfigIcon(normal, selected);
    }

    /**
     * If both drawables are null, the vip Lottie view is hidden and the skin's default vip icons
     * are used instead, when a SkinService exists. Only non-null drawables become states. With
     * just a normal drawable, a selected vip tab matches no entry and draws no icon. Size and
     * padding come from the fields set by initTabSizeInfo.
     */
    private void loadVipAreaConfigIcon(Drawable normal, Drawable selected) {
        if (normal == null && selected == null) {
            ThemeLog.w(TAG, "loadVipAreaConfigIcon drawable is null, user default icon");
            LottieAnimationView lottieVip = findViewById(R.id.lottie_tab_vip);
            lottieVip.setVisibility(View.INVISIBLE);
            SkinService skinService = ServiceLocator.getService(SkinService.class);
            if (skinService != null) {
                normal = skinService.getDrawable(R.drawable.ic_tab_vip_normal);
                selected = skinService.getDrawable(R.drawable.ic_tab_vip_selected);
            }
        }
        ThemeLog.i(TAG, "loadVipAreaConfigIcon");
        StateListDrawable vipDrawable = new StateListDrawable();
        if (normal != null) {
            vipDrawable.addState(mTabStates[0], normal);
        }
        if (selected != null) {
            vipDrawable.addState(mTabStates[1], selected);
        }
        vipDrawable.setBounds(0, 0, mTabIconSize, mTabIconSize);
        mVipText.setCompoundDrawables(null, vipDrawable, null, null);
        mVipText.setPadding(0, mTabPaddingTop, 0, 0);
        mVipText.setCompoundDrawablePadding(mTabDrPadding);
    }

    /**
     * Returns true once a remote vip icon load has been started, not when it succeeds. It returns
     * false with no network, when either stored time is missing (-1), or when the current time is
     * outside the range en to st. In those early-return cases the tip text visibility is left
     * unchanged. The Glide result replaces the Lottie icon with a static normal-state drawable.
     */
    private boolean checkVipAreaTabConfig() {
        boolean needNet = NetworkUtilities.isNetworkDisConnect();
        if (needNet && NetworkUtilities.isNetworkNotConnected()) {
            return false;
        }
        Context context = ThemeApp.getInstance();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long en = sharedPreferences.getLong("vipAreaTabStartTime", -1);
        long st = sharedPreferences.getLong("vipAreaTabEndTime", -1);
        long currentTime = System.currentTimeMillis();
        if ((-1 == en) || (-1 == st) || (currentTime < en) || (currentTime > st)) {
            ThemeLog.i(TAG, "vip area config expired, remove!");
            return false;
        }
        String imageUrl = sharedPreferences.getString("vipAreaTabImage", "");
        String iconText = sharedPreferences.getString("vipAreaTabIconText", "");
        ThemeLog.i(TAG, "checkVipAreaTabConfig imageUrl:" + imageUrl + " iconText:" + iconText);
        boolean isEffective = false;
        // Only URLs starting with "http" (which covers https) are loaded; any other non-empty
        // value is ignored and the tab keeps its default icon.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            Glide.with(mContext).load(imageUrl).into(new TextViewAnimateTarget(mVipText, 3) {
                @Override
                public void setDrawable(Drawable drawable) {
                    LottieAnimationView lottieVip = findViewById(R.id.lottie_tab_vip);
                    lottieVip.setVisibility(View.INVISIBLE);
                    ThemeTabLayout.applyVipAreaIcons(ThemeTabLayout.this, drawable, null);
                }
            });
            isEffective = true;
        }
        if (!TextUtils.isEmpty(iconText)) {
            mVipTipText.setVisibility(View.VISIBLE);
            mVipTipText.setText(iconText);
        } else {
            mVipTipText.setVisibility(View.GONE);
        }
        return isEffective;
    }

    /**
     * Receives one of the ids produced in onClick: 8, 1005, 1010 or 1003.
     */
    public interface TabClickListener {
        void onTabClick(int i);
    }
}
