package com.evmerel.theme.preview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.grid.ResponsiveHost;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.WidgetDetailsPageTransformer;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;

import compat.ContextColors;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.dispatch2.ImmersionLayoutUpdater;
import app.dispatch2.PreviewClickListener;
import app.dispatch2.TryUseCountdownTimer;
import app.dispatch2.AddShortcutClickListener;
import app.dispatch2.MenuItemClickListener;
import app.dispatch2.PreviewPageChangeCallback;
import app.dispatch2.PreviewClickDispatcher;
import app.task.FontSizeUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;
import fontsymbol.FontSymbolSupport;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener,
        MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback,
        LoadLocalDataTask.Callbacks,
        ContinueCallback,
        SpanClickListener, GoldCallback, ResponsiveHost {

    public int previewType = 1;
    public ThemeItem mThemeItem;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    public String pkgListCacheKey = "";

    // 基本变量
    public boolean mIsAttachedFragment = false;
    public boolean isFromSetting = false;

    public boolean isGalleBex = false;

    public ViewGroup containerView = null;
    public View syriBexBackView;
    public ImageView previewImage;
    public ImageView backgroundImage;
    public LinearLayout priceLayout;
    public TextView priceText;
    public TextView freeLabelText;
    public TextView priceMatchText;
    public TextView discountText;
    public RelativeLayout bottomContainer;
    public TextView discountPriceText;
    public View drawLineView;
    public LinearLayout tryLayout;
    public TextView applyText;
    public TextView collectText;
    public TextView seeVipText;
    public LinearLayout actionLayout;
    public TextView detailsText;
    public TextView countText;
    public LinearLayout shareLayout;
    public LinearLayout collectLayout;
    public LinearLayout avatarLayout;
    public LinearLayout accessibilityLayout;
    public LinearLayout bottomButtonLayout;
    public TrialFunctionView downloadButtonView;
    public MarqueeTextView bottomButtonText;
    public ImageView avatarIcon;
    public TextView countText2;
    public ImageView shareIcon;
    public MarqueeTextView shareText;
    public LottieAnimationView collectAnimView;
    public MarqueeTextView collectCountText;
    public TrialFunctionView trialFunctionView;
    public MarqueeTextView marqueeTextView;
    public View contentView;
    public View bottomBarView;

    public ViewPager2 previewPager;
    public RecyclerView pagerRecyclerView;
    public ReviewImageViewPaperAdapter previewAdapter;
    public ThemeViewHelper themeViewHelper;
    public StoriesProgressView storiesProgressView;
    public ConstraintLayout constraintLayout;
    public ViewStub previewStub;

    public VTitleBarView titleBarView;
    public DetailsPageBottomButtonView bottomButtonView;
    public RelativeLayout bottomButtonLayout2;
    public TextView hintTextView;

    public TryUseCountdownTimer countDownTimer;

    public ThemeDialogManager dialogHelper = null;
    public boolean isPackageMode;
    public boolean isDetailReady;
    public boolean isDetailLoaded;
    public boolean collectState = false;

    public final PreviewPageChangeCallback accountStateListener;

    /**
     * Binds and styles every view of the preview page. containerView and mThemeItem must be set
     * first. Most findViewById results are used without a null check, so the inflated layout has
     * to contain those ids.
     */
    public void initView() {
        syriBexBackView = containerView.findViewById(R.id.input_skin_back);

        previewImage = containerView.findViewById(R.id.cached_preview);
        View cachedPreviewLayout = containerView.findViewById(R.id.cached_preview_layout);
        // The OS5 system font case paints the cached preview area with the OS5 footer color when
        // that layout exists.
        if (ThemeUtils.isOS5SystemFont(mThemeItem) && cachedPreviewLayout != null) {
            cachedPreviewLayout.setBackgroundColor(ContextColors.getColor(getContext(), R.color.make_font_footer_os5_bg_color));
        }
        backgroundImage = containerView.findViewById(R.id.gradient_background_color);
        loadCachedPreview();
        previewPager = containerView.findViewById(R.id.immersion_res_view_paper);

        themeViewHelper = new ThemeViewHelper(previewPager);
        try {
            previewAdapter = new ReviewImageViewPaperAdapter(getContext(), getChildFragmentManager(), mThemeItem);
            // The first child of a ViewPager2 is its inner RecyclerView. If that list already has
            // children, the pager has been used before. It is then swapped for a new ViewPager2 at
            // the same child index and with the same layout params, so sibling order and placement
            // stay as they were.
            RecyclerView mRecyclerView = (RecyclerView) previewPager.getChildAt(0);
            // Replace a pager that already holds children with a fresh one at the same position
            if (mRecyclerView != null && getContext() != null && mRecyclerView.getChildCount() > 0) {
                ViewGroup.LayoutParams layoutParams = previewPager.getLayoutParams();
                int index = containerView.indexOfChild(previewPager);
                containerView.removeView(previewPager);
                previewPager = new ViewPager2(getContext());
                containerView.addView(previewPager, index, layoutParams);
            }
            // Category 16 gets the widget page transformer. Every other category clears it
            // explicitly, so no earlier transformer stays active.
            if (mThemeItem != null && mThemeItem.getCategory() == 16) {
                previewPager.setPageTransformer(new WidgetDetailsPageTransformer());
            } else {
                previewPager.setPageTransformer(null);
            }
            previewPager.setAdapter(previewAdapter);
            fixViewPagerLayoutManager();
        } catch (Exception e) {
            ThemeLog.error("ImmersionResLitePreviewBase", "mImmersionViewPaper set adapter err:", e);
        }

        // Reach ViewPager2's internal RecyclerView to turn off its state saving
        try {
            // ViewPager2 keeps its RecyclerView in a private field named "mRecyclerView", so it is
            // read by reflection. If that field is missing or renamed, the exception is caught and
            // logged, pagerRecyclerView stays unset, and the inner list keeps its default state
            // saving.
            Field tmpfile = ViewPager2.class.getDeclaredField("mRecyclerView");
            tmpfile.setAccessible(true);
            pagerRecyclerView = (RecyclerView) tmpfile.get(previewPager);
            if (pagerRecyclerView != null) {
                // Turning off state saving stops the inner list from restoring its own saved state
                // on recreation.
                pagerRecyclerView.setSaveEnabled(false);
                if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
                    // On pad and fold devices the inner list gets an id taken from this instance's
                    // hash code rather than keeping its own.
                    pagerRecyclerView.setId(this.hashCode());
                }
            }
        } catch (Exception e) {
            ThemeLog.error("ImmersionResLitePreviewBase", "fixBugViewpager2 error", e);
        }

        // One page on each side of the current page stays built.
        previewPager.setOffscreenPageLimit(1);
        previewAdapter.setImmersionImgAdapterCallBack(new PreviewClickListener(this));
        if (ResListHelper.isVideoRes(mThemeItem.getCategory())) {
            // The cache key is the package id in package mode, otherwise the res id, followed by
            // "_" and the category. For example, res id "42" with category 14 gives "42_14".
            String sharedPreUrl = SharedPrefUtils.getVideoUrl((isPackageMode ? mThemeItem.getPackageId() : mThemeItem.getResId()) + "_" + mThemeItem.getCategory());
            // Only a non-empty cached URL ending in ".mp4" is used. Any other value leaves the
            // preview list untouched and isDetailReady unchanged.
            if (!TextUtils.isEmpty(sharedPreUrl) && sharedPreUrl.endsWith(".mp4")) {
                ThemeLog.debug("ImmersionResLitePreviewBase", "loadCachedVideoPreview from videoUrl =" + sharedPreUrl);
                if (previewAdapter != null) {
                    ArrayList previewUrlList = n_2.o(sharedPreUrl);
                    mThemeItem.setPreviewUrl(previewUrlList);
                    mThemeItem.setVideoUrl(sharedPreUrl);
                    setAdapterThemeItem(mThemeItem);
                    // The detail counts as ready from the cached video URL alone, with no further
                    // load in this method.
                    isDetailReady = true;
                }
            }
        }
        previewPager.registerOnPageChangeCallback(accountStateListener);
        RelativeLayout resPreviewLayout = containerView.findViewById(R.id.res_preview_layout);
        constraintLayout = containerView.findViewById(R.id.basic_information_module);
        // The bottom padding equals the navigation bar height, so the information module ends
        // above that bar.
        constraintLayout.setPadding(0, 0, 0, getNavBarHeight());

        storiesProgressView = containerView.findViewById(R.id.stories);
        storiesProgressView.setStoriesListener(this);
        // The progress bar is bound to the pager that is current at this point, which may be the
        // replacement created above.
        storiesProgressView.setViewPager(previewPager);
        ThemeUtils.setNightMode(storiesProgressView, 0);

        bottomBarView = containerView.findViewById(R.id.head_background_color);
        contentView = containerView.findViewById(R.id.bottom_background_color);
        // The OS5 system font case hides the head background, the bottom background and the
        // progress bar. Preview types 9, 14 and 2 hide only the progress bar.
        if (ThemeUtils.isOS5SystemFont(mThemeItem)) {
            if (bottomBarView != null) {
                bottomBarView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.GONE);
            }
        } else if (ThemeUtils.isOS5SystemFont(mThemeItem)
                || previewType == 9
                || previewType == 14
                || previewType == 2) {
            if (storiesProgressView != null) {
                storiesProgressView.setVisibility(View.GONE);
            }
        }

        priceLayout = containerView.findViewById(R.id.price_module_linear);
        priceText = containerView.findViewById(R.id.tv_price);
        freeLabelText = containerView.findViewById(R.id.item_text_free_label);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), priceText, 5);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), freeLabelText, 5);

        priceMatchText = containerView.findViewById(R.id.tv_price_match);

        discountText = containerView.findViewById(R.id.tv_discount);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), discountText, 5);

        bottomContainer = containerView.findViewById(R.id.underlined_price);
        discountPriceText = containerView.findViewById(R.id.tv_discount_price);
        drawLineView = containerView.findViewById(R.id.draw_line);
        ThemeUtils.setNightMode(drawLineView, 0);

        tryLayout = containerView.findViewById(R.id.ll_vip_see);
        // Every row below is handled by this same class. The index passed to
        // PreviewClickDispatcher (0 to 7) is the only thing telling their listeners apart, so each
        // row needs its own value.
        tryLayout.setOnClickListener(new PreviewClickDispatcher(this, 0));
        applyText = containerView.findViewById(R.id.tv_vip_free);
        collectText = containerView.findViewById(R.id.tv_limit_discount);
        TypefaceUtils.setTypeface(applyText, 40);
        TypefaceUtils.setTypeface(collectText, 40);
        seeVipText = containerView.findViewById(R.id.tv_see_vip);
        actionLayout = containerView.findViewById(R.id.details_module_linear);
        actionLayout.setOnClickListener(new PreviewClickDispatcher(this, 1));

        if (ThemeUtils.isOS5SystemFont(mThemeItem) && actionLayout != null) {
            int mDimen40 = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40);
            actionLayout.setMinimumHeight(mDimen40);
        }
        detailsText = containerView.findViewById(R.id.tv_details);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), detailsText, 5);

        countText = containerView.findViewById(R.id.tv_details_button);
        // The 12sp text size is converted to pixels here and used as the symbol size.
        int textSize = DensityUtil.sp2pxInt(12);
        int fontDrawableId = R.drawable.ic_right_back_icon;
        Drawable drawable = null;
        // The font symbol drawable is tried only when symbols are supported and an activity is
        // attached. If it yields null, the plain ic_right_back_icon resource is used, so countText
        // always gets an end drawable.
        if (FontSymbolSupport.isSupported() && getActivity() != null) {
            drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(
                    1049896, 400, textSize, fontDrawableId, getActivity(), R.color.white, 5);
        }
        if (drawable == null) {
            drawable = getResources().getDrawable(fontDrawableId);
        }
        countText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), countText, 5);
        countText.setOnClickListener(new PreviewClickDispatcher(this, 2));

        LinearLayout shareCollectAvatarLayout = containerView.findViewById(R.id.basic_information);

        shareLayout = containerView.findViewById(R.id.share_ll);
        shareLayout.setOnClickListener(new PreviewClickDispatcher(this, 3));

        collectLayout = containerView.findViewById(R.id.collect_ll);
        collectLayout.setOnClickListener(new PreviewClickDispatcher(this, 4));

        avatarLayout = containerView.findViewById(R.id.avatar_ll);
        avatarLayout.setOnClickListener(new PreviewClickDispatcher(this, 5));
        accessibilityLayout = containerView.findViewById(R.id.try_out_ll);
        accessibilityLayout.setOnClickListener(new PreviewClickDispatcher(this, 6));
        bottomButtonLayout = containerView.findViewById(R.id.update_ll);
        bottomButtonLayout.setOnClickListener(new PreviewClickDispatcher(this, 7));

        downloadButtonView = containerView.findViewById(R.id.update_icon);
        bottomButtonText = containerView.findViewById(R.id.tv_update_text);

        // A marquee TextView scrolls only while it is selected.
        bottomButtonText.setSelected(true);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), bottomButtonText, 5);

        avatarIcon = containerView.findViewById(R.id.avatar_icon);

        countText2 = containerView.findViewById(R.id.tv_name_text);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), countText2, 5);

        collectAnimView = containerView.findViewById(R.id.collect_icon);

        collectAnimView.setAnimationFromJson(CommonUtils2.getJson("collect.json"), "collect");
        collectCountText = containerView.findViewById(R.id.tv_collect_text);
        collectCountText.setFocused(true);
        collectCountText.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(collectCountText, 55);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), collectCountText, 5);

        shareIcon = containerView.findViewById(R.id.share_icon);
        shareText = containerView.findViewById(R.id.tv_share_text);
        shareText.setFocused(true);
        shareText.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(shareText, 55);

        FontSizeUtils.resetFontsizeIfneeded(getContext(), shareText, 5);

        trialFunctionView = containerView.findViewById(R.id.try_out_icon);

        marqueeTextView = containerView.findViewById(R.id.tv_try_out_text);
        marqueeTextView.setFocused(true);

        TypefaceUtils.setTypeface(marqueeTextView, 55);

        // When font symbols are supported, the icons are sized from dimensions: share uses its own
        // size, while collect and trial share one size.
        if (FontSymbolSupport.isSupported()) {
            int shareSize = getResources().getDimensionPixelOffset(R.dimen.immersion_share_icon_size);
            VViewUtils.viewAutoSize(shareIcon, shareSize, shareSize, 5);

            int size = getResources().getDimensionPixelOffset(R.dimen.immersion_collect_icon_size);
            VViewUtils.viewAutoSize(collectAnimView, size, size, 5);
            VViewUtils.viewAutoSize(trialFunctionView, size, size, 5);
        }

        FontSizeUtils.resetFontsizeIfneeded(getContext(), marqueeTextView, 5);

        titleBarView = containerView.findViewById(R.id.vivo_base_titleview);

        bottomButtonView = containerView.findViewById(R.id.bottom_button);
        // The button counts as "from setting" either when opened from settings or when the source
        // is local to the system. The second flag carries only the system-local part.
        bottomButtonView.setFromSetting(isFromSetting || ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setButtonClickNotificationEvent(this);
        bottomButtonLayout2 = containerView.findViewById(R.id.tv_bottom_button);

        if (OsVersionUtils.isSystemRom16Version()) {
            adjustBottomView(bottomButtonView);
            adjustBottomView(bottomButtonLayout2);
        }

        int navBarHeight = getNavBarHeight();
        // The nav bar height is read here and handed to the updater, which runs on the UI thread.
        ThemeUtils.runOnUiThread(new ImmersionLayoutUpdater(this, navBarHeight));
        AccessibilityUtils2.setViewNoAccessibility(previewPager);
        previewStub = containerView.findViewById(R.id.preview_layout_stub);
        int stubBackground = R.drawable.details_background_forty_transparent;

        // Type 16 uses the gradient drawables for both the head and the bottom. Otherwise the
        // bottom stays on the forty-transparent drawable, and only category 1 switches to the
        // eighty-transparent one.
        if (previewType == 16) {
            stubBackground = R.drawable.details_buttom_gradient_background;
            bottomBarView.setBackgroundResource(R.drawable.details_head_gradient_background);
        } else {
            if (!ThemeUtils.isOS5SystemFont(mThemeItem)) {
                bottomBarView.setBackgroundResource(R.drawable.head_gradient_background);
            }
            if (mThemeItem.getCategory() == 1) {
                stubBackground = R.drawable.details_background_eighty_transparent;
            }
        }
        // With the OS5 system font the bottom background is left alone, since that view was hidden
        // above.
        if (!ThemeUtils.isOS5SystemFont(mThemeItem)) {
            contentView.setBackgroundResource(stubBackground);
        }
        titleBarView.showInCenter(false).setNavigationContentDescription().
                setNavigationIcon(3909).setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                .setMenuItemTint(102, getActivity()).setMenuItemClickListener(new MenuItemClickListener(this))
                .setNavigationOnClickListener(new AddShortcutClickListener(this));
        // Outside the OS5 system font case, the toolbar is fixed to the white theme with night
        // mode off. The extra wallpaper menu item has its symbol icon info registered before it is
        // added.
        if (!ThemeUtils.isOS5SystemFont(mThemeItem)) {
            titleBarView.disableToolbarNightMode();
            titleBarView.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_os5_wallpaper_preview);
            titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemTint(102, getActivity());
        }

        // System UI is shown only on phones or flip devices, when this page is the online preview
        // route, for category 2, and when the wallpaper is not an interactive live one.
        if (CommonUtils2.getInstance().isPhoneOrFlip() && RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline")
                && mThemeItem.getCategory() == 2 && !isInteractionLiveWallpaper()) {
            showSystemUi();
        }

        titleBarView.setFitSystemHeightByWindowInsets(false);
        titleBarView.getMenuItem(2, false);

        // Editable wallpapers hide share, collect and avatar, including the collect animation and
        // its count.
        if (LiveWallpaperHelper.isEditWallpaper(mThemeItem)) {
            shareLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
            collectAnimView.setVisibility(View.GONE);
            collectCountText.setVisibility(View.GONE);
        }
        // For category 9 on pad or fold devices, the avatar is always hidden. Share is hidden only
        // when the resource is not an inner one.
        if (mThemeItem.getCategory() == 9 && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            avatarLayout.setVisibility(View.GONE);
        }
        if (mThemeItem.getCategory() == 9 && !mThemeItem.getIsInnerRes() && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            shareLayout.setVisibility(View.GONE);
        }
        updateGridSystem();

        // One shadow color is applied to every text shown over the preview so they read the same.
        int color = ThemeApp.getInstance().getResources().getColor(R.color.text_shadow_layer_color, null);
        ThemeUtils.setTextShadowLayer(detailsText, color);
        ThemeUtils.setTextShadowLayer(countText, color);
        ThemeUtils.setTextShadowLayer(priceText, color);
        ThemeUtils.setTextShadowLayer(freeLabelText, color);
        ThemeUtils.setTextShadowLayer(priceMatchText, color);
        ThemeUtils.setTextShadowLayer(discountText, color);
        ThemeUtils.setTextShadowLayer(discountPriceText, color);
        ThemeUtils.setTextShadowLayer(countText2, color);
        ThemeUtils.setTextShadowLayer(shareText, color);
        ThemeUtils.setTextShadowLayer(collectCountText, color);
        ThemeUtils.setTextShadowLayer(marqueeTextView, color);

        // Input method previews show a tip placed just below the centered keyboard preview
        if (previewType == 12 || previewType == 17) {
            float appRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            int topMargin = 0;
            int appHeight = 0;
            hintTextView = containerView.findViewById(R.id.tip_of_input);
            TypefaceUtils.setTypeface(hintTextView, 40);
            Resources resources = ThemeApp.getInstance().getResources();
            // Type 12 names the Jovi input and takes its height from margin_240. Type 17 names the
            // Baidu input and uses baidu_input_preview_height.
            if (previewType == 12) {
                hintTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, InputImeUtils.getJoviInputName()));
                int hintLayoutHeight = resources.getDimensionPixelSize(R.dimen.margin_240);
                hintLayoutHeight = (int) (hintLayoutHeight * appRate);
                appHeight = hintLayoutHeight;
            } else if (previewType == 17) {
                hintTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, resources.getString(R.string.baidu_input_new)));
                appHeight = resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height);
                appHeight = (int)(appHeight * appRate);
            }
            hintTextView.setVisibility(View.VISIBLE);
            int realScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            int lock_statusbar_height = resources.getDimensionPixelSize(R.dimen.margin_50);
            lock_statusbar_height = (int)(lock_statusbar_height * appRate);
            int translation = resources.getDimensionPixelSize(R.dimen.margin_12);
            translation = (int)(translation * appRate);
            // The tip is placed just below a keyboard preview that is centered vertically, shifted
            // up by the scaled status bar margin and down by a small scaled gap. For example, with
            // a screen height of 2400, an appHeight of 720, a status bar value of 150 and a
            // translation of 36: (2400 - 720) / 2 = 840, then 840 + 720 - 150 + 36 = 1446. Integer
            // division drops any odd pixel.
            topMargin = (realScreenHeight - appHeight) / 2 + appHeight - lock_statusbar_height + translation;

            // Only margin-capable layout params take the computed top margin. With any other
            // params the tip keeps its layout position.
            if (hintTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hintTextView.getLayoutParams();
                params.topMargin = topMargin;
                hintTextView.setLayoutParams(params);
            }
        }
    }
}
