package com.evmerel.theme;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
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
import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;
import app.grid.ResponsiveHost;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import fontsymbol.FontSymbolSupport;
import app.service.RouteNavigator;
import app.delete.EditDeleteCallback;
import app.wallpaper.video.LiveWallpaperHelper;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * This is the base fragment for immersive resource previews. It implements the listener interfaces
 * that its child views and flows call back into.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, com.evmerel.theme.service.VipPurchaseCallback, EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback, com.evmerel.theme.splash.SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {
    public MarqueeTextView tryButtonText;
    public RelativeLayout bottomBannerLayout;
    public DetailsPageBottomButtonView bottomButtonView;
    public RelativeLayout resPreviewLayout;
    public ConstraintLayout contentLayout;
    public RelativeLayout bottomButtonLayout;
    public String mResName;
    public LinearLayout actionButtonLayout;
    public ImageView editFontIcon;
    public TextView bottomTextView;
    public StoriesProgressView storiesProgressView;
    public TextView editFontText;
    public View bottomBarView;
    public View centerContentView;
    public RelativeLayout advertisingModuleLayout;
    public ImageView advertisingIcon;
    public TextView advertisingName;
    public TextView advertisingData;
    public ViewStub guideLayoutStub;
    public TextView statusTextView;
    public TextView advertisingSize;
    public TextView advertisingDownload;
    public TextView advertisingInstall;
    public ImageView coverImageView;
    public LinearLayout buttonLayout;
    public TextView priceText;
    public TextView priceMatchText;
    public TextView dateTextView;
    public TextView discountPriceText;
    public View dividerView;
    public ImageView backImageView;
    public LinearLayout ratingLayout;
    public ImageView colorPreviewImage;
    public TextView titleView;
    public ViewPager2 viewPager;
    public TextView discountView;
    public TextView seeVipText;
    public LinearLayout detailsModuleLayout;
    public VTitleBarView titleBarView;
    public TextView detailsText;
    public boolean applyRequested;
    public TextView detailsButtonText;
    public RecyclerView labelRecyclerList;
    public FragmentActivity activity;
    public LinearLayout bottomLayout;
    //分享
    public LinearLayout shareLayout;
    public LinearLayout collectLayout;
    public LinearLayout avatarLayout;
    public LinearLayout descLayout;
    public LinearLayout updateLayout;
    public MarqueeTextView downloadTextView;
    public boolean hasVideoPreview;
    public ThemeItem themeItem;
    public TrialFunctionView updateFunctionView;
    public ImageView avatarIcon;
    public TextView buyTextView;
    public LottieAnimationView lottieView;
    public MarqueeTextView authorMarquee;
    public RecyclerView recyclerView;
    public ImageView shareIcon;
    public TextView freeLabelText;
    public ThemeViewHelper themeViewHelper;
    public MarqueeTextView shareText;
    public ReviewImageViewPaperAdapter immersionAdapter;
    //试用
    public TrialFunctionView trialFunctionView;
    public int resType = 1;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean fromSetting = false;
    public boolean fromSystemLocal = false;
    public String emptyString = "";
    public ViewGroup container = null;
    public boolean usePackageId;
    public ViewStub overlayStub;
    /**
     * This callback is registered on the pager at the end of the pager setup in initView.
     */
    public final ImmersionPageChangeCallback busHelper;


    /**
     * initView binds every view from container, so container and themeItem must be set before it
     * is called. The item's category is read without a null check. loadCachedPreview runs only
     * after the two preview image views are found.
     */
    public void initView() {
        this.backImageView = (ImageView) this.container.findViewById(R.id.cached_preview);
        View cachedPreviewLayout = this.container.findViewById(R.id.cached_preview_layout);
        if (ThemeUtils.isOS5SystemFont(this.themeItem)) {
            if (cachedPreviewLayout != null) {
                cachedPreviewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.make_font_footer_os5_bg_color));
            }
        } else if (cachedPreviewLayout != null) {
            cachedPreviewLayout.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.vivo_black));
        }
        this.colorPreviewImage = (ImageView) this.container.findViewById(R.id.gradient_background_color);
        loadCachedPreview();
        this.viewPager = (ViewPager2) this.container.findViewById(R.id.immersion_res_view_paper);
        this.themeViewHelper = new ThemeViewHelper(this.viewPager);
        try {
            this.immersionAdapter = new ReviewImageViewPaperAdapter(getContext(), getChildFragmentManager(), this.themeItem);
            // A pager whose inner list already holds children is replaced by a fresh one at the same place
            RecyclerView recyclerView = (RecyclerView) this.viewPager.getChildAt(0);
            // Child 0 of a ViewPager2 is its internal RecyclerView. The context check matters
            // because the replacement needs one; without a context the existing pager is kept.
            if (recyclerView != null && getContext() != null && recyclerView.getChildCount() > 0) {
                ViewGroup.LayoutParams viewPaperLayoutParams = this.viewPager.getLayoutParams();
                // The index and layout params must be read before removeView, because indexOfChild
                // returns -1 once the child is gone. The new pager goes back in at the same
                // position with the same params.
                int index = this.container.indexOfChild(this.viewPager);
                this.container.removeView(this.viewPager);
                this.viewPager = new ViewPager2(getContext());
                this.container.addView(this.viewPager, index, viewPaperLayoutParams);
            }
            // Category 16 pages use the widget transformer. Every other category clears the
            // transformer explicitly.
            if (this.themeItem != null && this.themeItem.getCategory() == 16) {
                this.viewPager.setPageTransformer(new WidgetDetailsPageTransformer());
            } else {
                this.viewPager.setPageTransformer(null);
            }
            this.viewPager.setAdapter(this.immersionAdapter);
            replaceViewPagerLayoutManager();
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "mImmersionViewPaper set adapter err:", e);
        }
        try {
            // Give the pager's inner RecyclerView a unique id and keep it from saving its own state
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            // This reads ViewPager2's private mRecyclerView field. If the lookup throws, the error
            // is only logged and this.recyclerView keeps whatever value it held before.
            this.recyclerView = (RecyclerView) recyclerViewField.get(this.viewPager);
            if (this.recyclerView != null) {
                // The inner list takes no part in view-state saving and gets this fragment's
                // hashCode as its id, so lists from separate instances in one hierarchy get
                // separate ids. This runs after the replacement above, so it always targets the
                // pager now in the container.
                this.recyclerView.setSaveEnabled(false);
                this.recyclerView.setId(hashCode());
            }
        } catch (Exception e2) {
            ThemeLog.e("ImmersionResBasePreview", "fixBugViewpager2 error", e2);
        }
        // One page on each side of the current one stays attached.
        this.viewPager.setOffscreenPageLimit(1);
        this.immersionAdapter.setImmersionImgAdapterCallBack(new ImmersionImgCallback(this));
        if (ResListHelper.isVideoRes(this.themeItem.getCategory())) {
            // This is the cache key for the stored video URL: packageId or resId, then "_", then
            // the category. For example, resId "1234" with category 2 gives "1234_2".
            String cacheVideoName = this.usePackageId ? this.themeItem.getPackageId() : this.themeItem.getResId();
            String videoUrl = SharedPrefUtils.getVideoUrl(cacheVideoName + "_" + this.themeItem.getCategory());
            // Only a non-empty URL ending in ".mp4" replaces the preview. Any other value leaves
            // the item's previews untouched and hasVideoPreview unchanged.
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.endsWith(".mp4")) {
                ThemeLog.d("ImmersionResBasePreview", "loadCachedVideoPreview from videoUrl =" + videoUrl);
                if (this.immersionAdapter != null) {
                    ArrayList<String> previewUrls = androidx.compose.material.ripple.n_2.o(videoUrl);
                    // The preview list and the video URL are both set on the item before it is
                    // handed to setAdapterThemeItem. hasVideoPreview becomes true only on this
                    // path.
                    this.themeItem.setPreviewUrl(previewUrls);
                    this.themeItem.setVideoUrl(videoUrl);
                    setAdapterThemeItem(this.themeItem);
                    this.hasVideoPreview = true;
                }
            }
        }
        // The callback is registered only after any replacement, so it listens to the pager that
        // is actually shown. The stories bar below is bound to that same instance.
        viewPager.registerOnPageChangeCallback(busHelper);

        this.resPreviewLayout = container.findViewById(R.id.res_preview_layout);
        this.contentLayout = container.findViewById(R.id.basic_information_module);
        // The bottom padding equals the navigation bar height, so the information module ends
        // above the bar.
        this.contentLayout.setPadding(0, 0, 0, getNavigationBarHeight());

        this.storiesProgressView = (StoriesProgressView) this.container.findViewById(R.id.stories);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.setViewPager(viewPager);
        ThemeUtils.setNightMode(this.storiesProgressView, 0);



        this.centerContentView = container.findViewById(R.id.head_background_color);
        this.bottomBarView = container.findViewById(R.id.bottom_background_color);

        this.advertisingModuleLayout = container.findViewById(R.id.advertising_module_linear);
        ThemeUtils.setNightMode(advertisingModuleLayout, 0);
        // With the OS5 system font, or with resType 20, the head gradient, bottom gradient and
        // progress bar are all hidden. Types 9, 14 and 2 hide only the progress bar.
        if (ThemeUtils.isOS5SystemFont(this.themeItem) || this.resType == 20) {
            if (this.centerContentView != null) {
                this.centerContentView.setVisibility(8);
            }
            if (this.bottomBarView != null) {
                this.bottomBarView.setVisibility(8);
            }
            if (this.storiesProgressView != null) {
                this.storiesProgressView.setVisibility(8);
            }
        } else if (ThemeUtils.isOS5SystemFont(this.themeItem) || this.resType == 9 || this.resType == 14 || this.resType == 2) {
            if (this.storiesProgressView != null) {
                this.storiesProgressView.setVisibility(8);
            }
        }
        this.advertisingIcon = container.findViewById(R.id.advertising_icon);
        this.advertisingName = container.findViewById(R.id.advertising_name);
        this.advertisingData = container.findViewById(R.id.advertising_data);
        this.statusTextView = container.findViewById(R.id.advertising_data_count_down);
        this.advertisingSize = container.findViewById(R.id.advertising_size);
        this.advertisingDownload = container.findViewById(R.id.advertising_download);
        this.advertisingInstall = container.findViewById(R.id.advertising_install);
        ThemeUtils.setNightMode(advertisingInstall, 0);
        this.coverImageView = container.findViewById(R.id.advertising_closure);
        coverImageView.setImageDrawable(buildIconDrawable(1048690, 400, DensityUtil.sp2pxInt(12.0f), R.drawable.ic_close_advertise, getActivity(), R.color.secondry_color, 5));

        this.buttonLayout = container.findViewById(R.id.price_module_linear);
        this.priceText = container.findViewById(R.id.tv_price);
        this.freeLabelText = container.findViewById(R.id.item_text_free_label);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), priceText, 5);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), freeLabelText, 5);


        this.priceMatchText = container.findViewById(R.id.tv_price_match);
        this.dateTextView = container.findViewById(R.id.tv_discount);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), dateTextView, 5);
        this.bottomBannerLayout = container.findViewById(R.id.underlined_price);
        this.discountPriceText = container.findViewById(R.id.tv_discount_price);

        this.dividerView = container.findViewById(R.id.draw_line);
        ThemeUtils.setNightMode(this.dividerView, 0);


        this.ratingLayout = container.findViewById(R.id.ll_vip_see);
        // Each clickable area gets its own index, from 0 to 8, on a shared listener type. A new
        // target needs an index that is not already used.
        this.ratingLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 0));
        this.titleView = container.findViewById(R.id.tv_vip_free);
        this.discountView = container.findViewById(R.id.tv_limit_discount);
        TypefaceUtils.setTypeface(titleView, 40);
        TypefaceUtils.setTypeface(discountView, 40);
        this.seeVipText = container.findViewById(R.id.tv_see_vip);

        this.detailsModuleLayout = container.findViewById(R.id.details_module_linear);
        this.detailsModuleLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 1));

        if (ThemeUtils.isOS5SystemFont(this.themeItem)) {
            if (this.detailsModuleLayout != null) {
                this.detailsModuleLayout.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40));
            }
        }
        this.detailsText = container.findViewById(R.id.tv_details);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), detailsText, 5);

        this.detailsButtonText = container.findViewById(R.id.tv_details_button);
        Drawable rightDrawable = buildIconDrawable(1049896, 400, DensityUtil.sp2pxInt(12.0f), R.drawable.ic_right_back_icon, getActivity(), R.color.white, 5);
        detailsButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), detailsButtonText, 5);
        this.detailsButtonText.setOnClickListener(new ImmersionPreviewClickListener(this, 2));

        this.labelRecyclerList = container.findViewById(R.id.label_recycle_list);
        this.bottomLayout = container.findViewById(R.id.basic_information);

        this.shareLayout = container.findViewById(R.id.share_ll);
        this.shareLayout.setOnClickListener(new ImmersionPreviewClickListener(this,3));
        this.collectLayout = container.findViewById(R.id.collect_ll);
        this.collectLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 4));
        this.avatarLayout = container.findViewById(R.id.avatar_ll);
        this.avatarLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 5));

        this.descLayout = container.findViewById(R.id.try_out_ll);
        this.descLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 6));
        //下载 升级
        this.updateLayout = container.findViewById(R.id.update_ll);
        this.updateLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 7));
        this.updateFunctionView = container.findViewById(R.id.update_icon);
        this.downloadTextView = container.findViewById(R.id.tv_update_text);
        downloadTextView.setSelected(true);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), downloadTextView, 5);

        this.avatarIcon = container.findViewById(R.id.avatar_icon);
        this.buyTextView = container.findViewById(R.id.tv_name_text);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), buyTextView, 5);

        this.lottieView = container.findViewById(R.id.collect_icon);
        Drawable drawable = createCollectIcon(917655, R.color.symbol_collection_icon_color_close, R.color.symbol_collection_icon_color_close);
        // A symbol drawable is used directly when it is supported. Otherwise the collect.json
        // animation is loaded and delivered through CompositionResultCallback.
        if (FontSymbolSupport.getInstance().isSymbolDrawable(drawable)) {
            lottieView.setImageDrawable(drawable);
        } else {
            com.airbnb.lottie.p_2.b(getContext(), "collect.json").b(new CompositionResultCallback(0, this));
        }

        this.authorMarquee = container.findViewById(R.id.tv_collect_text);
        authorMarquee.setFocused(true);
        authorMarquee.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(authorMarquee, 75);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), authorMarquee, 5);
        this.shareIcon = container.findViewById(R.id.share_icon);
        this.shareText = container.findViewById(R.id.tv_share_text);
        shareText.setFocused(true);
        shareText.setMarqueeNum(-1);
        TypefaceUtils.setTypeface(shareText, 75);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), shareText, 5);

        trialFunctionView = container.findViewById(R.id.try_out_icon);

        tryButtonText = container.findViewById(R.id.tv_try_out_text);
        tryButtonText.setFocused(true);
        TypefaceUtils.setTypeface(tryButtonText, 75);
        // With font symbols enabled, the collect and trial icons are sized to the same square
        // dimension.
        if (FontSymbolSupport.isFontSymbolEnabled()) {
            int size = getResources().getDimensionPixelOffset(R.dimen.immersion_collect_icon_size);
            VViewUtils.viewAutoSize(lottieView, size, size, 4);
            VViewUtils.viewAutoSize(trialFunctionView, size, size, 4);
        }
        FontSizeUtils.resetFontsizeIfneeded(getContext(), tryButtonText, 5);


        this.titleBarView = container.findViewById(R.id.vivo_base_titleview);
        //bottom
        this.bottomButtonView = container.findViewById(R.id.bottom_button);
        // The from-setting flag is also true when the list info comes from the system local path.
        bottomButtonView.setFromSetting(fromSetting || ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setButtonClickNotificationEvent(this);
        //edit
        actionButtonLayout = container.findViewById(R.id.edit_font);
        actionButtonLayout.setOnClickListener(new ImmersionPreviewClickListener(this, 8));
        editFontIcon = container.findViewById(R.id.edit_font_icon);
        editFontText = container.findViewById(R.id.tv_edit_font_text);
        editFontText.setSelected(true);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), editFontText, 5);
        editFontText.setSelected(true);

        bottomButtonLayout = container.findViewById(R.id.tv_bottom_button);
        if (OsVersionUtils.isSystemRom16Version()) {
            applyRom16Layout(bottomButtonView);
            applyRom16Layout(bottomButtonLayout);
        }
        int navigationBarHeight = getNavigationBarHeight();
        // The navigation bar height is captured now and passed to the adjuster, which is queued to
        // run on the UI thread.
        ThemeUtils.runOnUiThread(new PreviewLayoutAdjuster(this, navigationBarHeight));

        this.guideLayoutStub = container.findViewById(R.id.resource_details_guide_view);

        AccessibilityUtils2.setViewNoAccessibility(viewPager);
        StringBuilder targetDesc = new StringBuilder();
        // The close-button description is three strings joined with no separator. It is set only
        // when activity is non-null.
        if (activity != null) {
            targetDesc.append(activity.getResources().getString(R.string.close))
                    .append(activity.getResources().getString(R.string.speech_text_button))
                    .append(activity.getResources().getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(coverImageView, targetDesc.toString());
        }
        this.overlayStub = (ViewStub) container.findViewById(R.id.preview_layout_stub);
        int resId = R.drawable.details_background_forty_transparent;

        // ResType 16 uses its own head and bottom gradients. Other types use the forty-percent
        // bottom background, except categories 1 and 20, which switch to the eighty-percent one.
        // Note that the first test reads resType while the second reads the item's category.
        if (this.resType == 16) {
            resId = R.drawable.details_buttom_gradient_background;
            this.centerContentView.setBackgroundResource(R.drawable.details_head_gradient_background);
        } else {
            if (!ThemeUtils.isOS5SystemFont(this.themeItem)) {
                this.centerContentView.setBackgroundResource(R.drawable.head_gradient_background);
            }
            if (this.themeItem.getCategory() == 1 || this.themeItem.getCategory() == 20) {
                resId = R.drawable.details_background_eighty_transparent;
            }
        }
        // With the OS5 system font the bottom bar keeps its own background; that bar was already
        // hidden above.
        if (!ThemeUtils.isOS5SystemFont(this.themeItem)) {
            this.bottomBarView.setBackgroundResource(resId);
        }

        titleBarView.showInCenter(false).setNavigationContentDescription()
                .setNavigationIcon(3909).setTitleTextSize(2, 16.0f)
                .setMenuItemTint(0x66, getActivity()).setMenuItemClickListener(new TitleMenuItemClickListener(this)
                ).setNavigationOnClickListener(new TitleNavigationClickListener(this));

        if (!ThemeUtils.isOS5SystemFont(this.themeItem)) {
            titleBarView.disableToolbarNightMode();
            titleBarView.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            // The symbol info for this drawable is registered before the menu item that uses the
            // same drawable is added.
            VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_os5_wallpaper_preview);
            titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 0x66).setMenuItemTint(0x66, getActivity());
        }

        // The system UI is shown only on phone or flip devices, on the online preview route, for
        // categories 2 or 14, and only when the wallpaper is not an interaction wallpaper.
        if (CommonUtils2.getInstance().isPhoneOrFlip() &&
                RouteNavigator.isInstance(this, "/BaseRich/main/ImmersionResPreviewOnline")
                && (themeItem.getCategory() == 2 || themeItem.getCategory() == 14) && !isInteractionWallpaper()) {
            showSystemUI();
        }
        titleBarView.setFitSystemHeightByWindowInsets(false);
        titleBarView.getMenuItem(2, false);
        // Editable live wallpapers hide share, collect and avatar entries, together with the
        // collect animation and its text.
        if (LiveWallpaperHelper.isEditWallpaper(this.themeItem)) {
            shareLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);
            lottieView.setVisibility(View.GONE);
            authorMarquee.setVisibility(View.GONE);
        }

        // On pad or fold devices, category 9 always hides the avatar entry. It hides the share
        // entry too unless the item is an inner resource.
        if (themeItem.getCategory() == 9 && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            avatarLayout.setVisibility(View.GONE);
        }
        if (themeItem.getCategory() == 9 && !themeItem.getIsInnerRes() &&
                (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            shareLayout.setVisibility(View.GONE);
        }
        // These layout adjustments sit in one try, so a failure is logged and the remaining
        // adjustments in the block are skipped.
        try {
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                if (advertisingModuleLayout != null) {
                    ViewGroup.LayoutParams advertisingLayoutParams = advertisingModuleLayout.getLayoutParams();
                    if (advertisingLayoutParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) advertisingLayoutParams);
                        layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_100));
                        advertisingModuleLayout.setLayoutParams(layoutParams);
                    }
                }
            }
            // On a fold's inner screen the module spans the width, and its end margin is half the
            // screen plus margin_4. For example, a 1916 px screen gives 958 + margin_4. This runs
            // after the RTL branch, so here it replaces that end margin.
            if (FoldScreenUtils.isInnerScreen() && CommonUtils2.getInstance().isFold()) {
                ViewGroup.LayoutParams advertisingLayoutParams = advertisingModuleLayout.getLayoutParams();
                if (advertisingLayoutParams instanceof ConstraintLayout.LayoutParams) {
                    advertisingLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    int screenWidth = DensityUtil.getScreenWidth(ThemeApp.getInstance()) / 2;
                    ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) advertisingLayoutParams);
                    layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_4) + screenWidth);
                    advertisingModuleLayout.setLayoutParams(layoutParams);
                }
            }
            if (CommonUtils2.getInstance().isPad()) {
                VViewUtils.setMarginStart(detailsModuleLayout, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_30));
                VViewUtils.setMarginStart(buttonLayout, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_30));
                VViewUtils.setMarginStart(labelRecyclerList, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_30));
                VViewUtils.setMarginEnd(bottomLayout, DensityUtil.getDimensionPixelSize(getContext(), R.dimen.margin_22));
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "err: ", e);
        }
        // The grid and layout refresh run after every margin above has been set.
        updateGridSystem();
        refreshLayout();
        int shadowColor = ThemeApp.getInstance().getResources().getColor(R.color.text_shadow_layer_color, null);
        ThemeUtils.setTextShadowLayer(this.detailsText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.detailsButtonText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.priceText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.freeLabelText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.priceMatchText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.dateTextView, shadowColor);
        ThemeUtils.setTextShadowLayer(this.discountPriceText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.buyTextView, shadowColor);
        ThemeUtils.setTextShadowLayer(this.shareText, shadowColor);
        ThemeUtils.setTextShadowLayer(this.authorMarquee, shadowColor);
        ThemeUtils.setTextShadowLayer(this.tryButtonText, shadowColor);

        // Only input-method resources (resType 12 or 17) show the tip text and move it below the
        // preview. The preview height comes from different dimensions for the two types.
        if ((this.resType == 12  || this.resType == 17)) {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            bottomTextView = this.container.findViewById(R.id.tip_of_input);
            TypefaceUtils.setTypeface(bottomTextView, 40);
            Resources resources = ThemeApp.getInstance().getResources();
            int previewHeight = 0;
            if (this.resType == 12) {
                String inputName = BusinessAbilityHelper.getJoviInputName();
                bottomTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, inputName));
                previewHeight = (int) (resources.getDimensionPixelSize(R.dimen.margin_240) * changeRate);
            } else if (this.resType == 17) {//百度输入法
                bottomTextView.setText(resources.getString(R.string.tip_of_only_adapt_input, resources.getString(R.string.baidu_input_new)));
                previewHeight = (int) (resources.getDimensionPixelSize(R.dimen.baidu_input_preview_height) * changeRate);
            }
            bottomTextView.setVisibility(View.VISIBLE);
            int screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            int imageMargin = (int) (resources.getDimensionPixelSize(R.dimen.margin_50) * changeRate);
            int imageMarginTwo = (int) (resources.getDimensionPixelSize(R.dimen.margin_12) * changeRate);
            // Worked example: previewHeight 800 and screenHeight 2400 give 800 + (2400 - 800) / 2
            // = 1600. With imageMargin 150 and imageMarginTwo 36 the result is 1600 - 150 + 36 =
            // 1486. The division is integer division, and each scaled dimension is truncated by
            // its int cast.
            int margin = previewHeight + (screenHeight - previewHeight) / 2 - imageMargin + imageMarginTwo;
            // The top margin is applied only when the view's params carry margins; otherwise the
            // tip keeps its layout position.
            if (bottomTextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) bottomTextView.getLayoutParams());
                layoutParams.topMargin = margin;
                bottomTextView.setLayoutParams(layoutParams);
            }
        }

    }

}
