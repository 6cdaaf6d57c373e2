/*
 * Shows a preview of an icon-style theme item passed in the fragment arguments, with a toolbar
 * titled from the item, a preview image and an apply button. onCreate picks one of two layouts
 * from the overseas and fold flags. onCreateView inflates that layout, and onViewCreated reads the
 * arguments, wires the views and, for the fold/overseas layout, sizes the preview from a
 * responsive column grid. Messages that arrive through the weak handler switch the apply button
 * between its applying text and its apply or reapply text. onDestroy clears that handler, drops
 * pending tasks and releases the apply manager.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.grid.GridSpec;
import logging.ExceptionLogHelper;
import app.responsive.ResponsiveUtils;
import app.task.FontSizeUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import app.dispatch5.DispatchAdapter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.IconTitleUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.ResLayoutUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.VThemeDivider;
import com.google.gson.Gson;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.toolbar.VToolbar;

public class CuteThemeIconPreviewFragment extends Fragment implements MessageHandler2 {
    public static final int DEFAULT_INT = 0;
    private static final String TAG = "CuteThemeIconPreviewFragment";
    /**
     * Removed from the application handler's callbacks in onDestroy when it is non-null.
     */
    public IconPreviewInitTask initTask;
    public Bundle arguments = null;
    /**
     * Stays null until onViewCreated finds a ThemeItem under the "themeItem" argument key.
     * updateApplyButtonText reads its usage and category.
     */
    public ThemeItem themeItem = null;
    public ImageView2 previewImage;
    public RelativeLayout previewLayout;
    public View rootView;
    public LinearLayout applyIconStyleLayout;
    public VButton applyButton;
    public VToolbar toolbar;
    /**
     * Created in onCreate, then released and set to null in onDestroy.
     */
    public WeakReferenceHandler handler;
    public ResApplyManager resApplyManager = null;
    /**
     * Starts as an empty instance and is replaced only when the arguments carry a ResListInfo.
     * Together with themeItem it decides whether onResume reports exposure.
     */
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();

    /**
     * Only assigned in the fold/overseas layout, and only when that layout contains the
     * preview_img_stroke view.
     */
    public ImageView2 strokeImage;

    public final Gson gson = new Gson();
    /**
     * Removed from the ThreadManager queue in onDestroy when it is non-null.
     */
    public IconPreviewApplyTask applyTask;
    public IxtaVoInterface ixtaVoInterface;
    public boolean overseas = false;
    public boolean foldDevice = false;
    /**
     * True only when the device is neither overseas nor foldable. It selects the plain layout and
     * the simpler preview scaling path.
     */
    public boolean normalLayout = false;


    /**
     * Message 113 shows the success toast and then still resets the button to state 0, because it
     * is not 114. Message 114 shows the applying text. Every other message code also resets the
     * button to state 0.
     */
    @Override // com.evmerel.theme.utils.MessageHandler2
    public void handleMessage(Message message) {
        if (message.what == 113) {
            ToastUtils.showApplySuccessToast();
        }
        if (message.what == 114) {
            updateApplyButtonText(1);
        } else {
            updateApplyButtonText(0);
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reuses an existing service interface and connects a new one only when none is available.
        ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        if (ixtaVoInterface == null) {
            ixtaVoInterface = IxtaVoServiceManager.getInstance().connectNovolandService();
        }

        // Only the plain layout changes the bar appearance here, whereas onDestroyView restores it
        // for every layout.
        if (normalLayout) {
            setStatusBarLightMode(false);
        }
    }

    /**
     * The device flags are computed here because onCreateView already needs normalLayout to choose
     * its layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WeakReferenceHandler(this);
        overseas = DeviceTypeUtils.isOverseas();
        foldDevice = DeviceTypeUtils.getInstance().isFold();
        normalLayout = !overseas && !foldDevice;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (normalLayout) {
            rootView = inflater.inflate(R.layout.cute_theme_icon_preview_layout, container, false);
        } else {
            rootView = inflater.inflate(R.layout.cute_theme_icon_preview_fold_layout, container, false);
        }
        return  rootView;
    }



    /**
     * Passing null to removeCallbacksAndMessages drops every pending message, so handleMessage
     * does not run against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WeakReferenceHandler weakReferenceHandler = handler;
        if (weakReferenceHandler != null) {
            weakReferenceHandler.removeCallbacksAndMessages(null);
            handler.release();
            handler = null;
        }

        if (applyTask != null) {
            ThreadManager.getInstance().removeRunnable(applyTask);
        }
        if (resApplyManager != null) {
            resApplyManager.releaseRes();
            resApplyManager = null;
        }

        if (initTask != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(initTask);
        }
    }

    @Override
    public void onDestroyView() {
        // Restores the bar appearance to follow night mode before the view is torn down.
        setStatusBarLightMode(true);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment reports another exposure.
        if (themeItem != null && listInfo != null) {
            ThemeLog.d(TAG,"onResume themeItem:" + themeItem.toString());
            VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, listInfo);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are parsed here rather than in onCreate, so themeItem is still null while
        // onCreateView runs.
        arguments = getArguments();
        if (arguments != null) {
            Object object = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
            // The instanceof checks mean a value of the wrong type leaves the defaults unchanged.
            if (object != null && object instanceof ThemeItem) {
                themeItem = (ThemeItem) object;
            }
            object = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");
            if(object != null && object instanceof ResListUtils.ResListInfo) {
                listInfo = (ResListUtils.ResListInfo) object;
                ThemeLog.d(TAG,"mListInfo=" + listInfo.toString());
            }
        }

        toolbar = view.findViewById(R.id.res_preview_title_view);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.back_text));
        previewImage = view.findViewById(R.id.combinePreview);
        applyIconStyleLayout = view.findViewById(R.id.apply_icon_style_ll);
        applyButton = view.findViewById(R.id.apply_icon_style_btn);

        // For overseas builds with Burmese text and font level 5 or higher, the button font is
        // capped at level 5.
        if (overseas) {
            Context context = ThemeApp.getInstance().getApplicationContext();
            if (VFontSizeLimitUtils.getCurFontLevel(context) >= 5
                    && VResUtils.isLanguageBurmese(context)) {
                FontSizeUtils.resetVButtonFontLevelToLimit(5, applyButton);
            }
        }

        if (themeItem != null) {
            toolbar.setTitle(IconTitleUtils.INSTANCE.getIconTitleFromRes(ThemeResUtils.themeItemToResItem(themeItem)));

        }

        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationOnClickListener(new IconPreviewClickListener(this, 1));
        // Only the first preview entry is loaded, and only when it is non-empty.
        if (themeItem != null && themeItem.getPreviewList() != null && !TextUtils.isEmpty(themeItem.getPreviewList().get(0))) {
            ImageLoadUtils.loadImage(previewImage, themeItem.getPreviewList().get(0));
        }

        // The fold/overseas layout styles the stroke frame and computes the preview size from the
        // grid.
        if (!normalLayout) {
            boolean overSea = overseas;
            previewLayout = view.findViewById(R.id.icon_style_preview_rl);
            View view2 = view.findViewById(R.id.preview_img_stroke);
            if (view2 != null) {
                strokeImage = (ImageView2) view2;
                Drawable background = strokeImage.getDrawable();
                // The stroke styling applies only when the frame's drawable is a GradientDrawable.
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    float cornerRadius = this.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_12);
                    // The corner radius is derived from margin_12 through the icon manager.
                    // Overseas devices override it with ImageLoadUtils.DEFAULT_RADIUS.
                    float defaultRadius = ThemeAppIconManager.getInstance().getFilletByStyle(
                            ThemeApp.getInstance(), (int) cornerRadius, 101);
                    if (DeviceTypeUtils.isOverseas()) {
                        defaultRadius = ImageLoadUtils.DEFAULT_RADIUS;
                    }
                    gradientDrawable.setCornerRadius(defaultRadius);
                    gradientDrawable.setColor(getResources().getColor(R.color.board_solid_color));
                    gradientDrawable.setStroke(getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.board_stroke_width),
                            getResources().getColor(R.color.board_stroke_color));

                    // The frame and the preview get the same outline radius, so their clipped
                    // corners line up.
                    G2CornerUtil.setViewOutLineG2RoundRect(strokeImage, defaultRadius);
                    strokeImage.setBackground(gradientDrawable);
                    if (previewImage != null) {
                        G2CornerUtil.setViewOutLineG2RoundRect(previewImage, defaultRadius);
                        previewImage.setImageStroke(strokeImage);
                    }

                }

                ThemeUtils.setNightMode(strokeImage, 0);
                // Visibility changes only for overseas non-fold devices, where night mode shows
                // the frame and day mode hides it. Otherwise the inflated visibility stays.
                if (strokeImage == null || !overSea || foldDevice) {
                } else if (ThemeUtils.isNightMode()) {
                    strokeImage.setVisibility(View.VISIBLE);
                } else {
                    strokeImage.setVisibility(View.GONE);
                }
            }
            GridSpec gridSpec = ResponsiveUtils.buildScreenInfoFromContext(ThemeApp.getInstance()).gridSystem;
            // Throws if the fragment is no longer attached.
            requireContext();
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            float DESIGN_WIDTH;
            float DESIGN_HEIGHT;
            // The design aspect ratio comes from the screen dimensions of id 4096 on fold devices,
            // and from a fixed 360x800 otherwise.
            if (CommonUtils2.getInstance().isFold()) {
                DESIGN_WIDTH = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 4096);
                DESIGN_HEIGHT = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), 4096);
            } else {
                DESIGN_HEIGHT = 800.0F;
                DESIGN_WIDTH = 360.0F;
            }
            ThemeLog.nof(TAG,"calculatePreviewImageSize DESIGN_WIDTH = "+DESIGN_WIDTH+"DESIGN_HEIGHT == " +DESIGN_HEIGHT);
            float widthDp = DensityUtil.px2dp(DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), !FoldUtils.isScreenLandscape(ThemeApp.getInstance())));
            int breakpoint;
            // Widths up to 524dp give breakpoint 1, up to 920dp give 2, and wider give 3. For
            // example, 600dp gives breakpoint 2.
            if (524.0F >= widthDp) {
                breakpoint = 1;
            } else if (920.0F >= widthDp) {
                breakpoint = 2;
            } else {
                breakpoint = 3;
            }

            int realWidth;
            // The column counts are 4, 8 and 12. The image spans 2 columns, widening to 4 below
            // 360dp on breakpoint 1 and to 3 below 910dp on breakpoint 2. Breakpoint 3 always
            // spans 3.
            if (breakpoint == 1) {
                gridSpec.columns = 4;
                gridSpec.updateWidth(screenWidth);
                realWidth = computeImageWidth(2, gridSpec);
                if (screenWidth < VPixelUtils.dp2Px(360.0f)) {
                    realWidth = computeImageWidth(4, gridSpec);
                }
            } else if (breakpoint == 2) {
                gridSpec.columns = 8;
                gridSpec.updateWidth(screenWidth);
                realWidth = computeImageWidth(2, gridSpec);
                if (screenWidth < VPixelUtils.dp2Px(910.0f)) {
                    realWidth = computeImageWidth(3, gridSpec);
                }
            }  else if (breakpoint == 3) {
                gridSpec.columns = 12;
                gridSpec.updateWidth(screenWidth);
                realWidth = computeImageWidth(3, gridSpec);
            } else {
                gridSpec.columns = 4;
                realWidth = computeImageWidth(2, gridSpec);
            }

            int[] dimens = new int[2];
            dimens[0] = realWidth;
            // The height keeps the design aspect ratio. For example, a width of 300 on a 360x800
            // design gives 300 * 800 / 360 = 666.67, which truncates to 666.
            float bfb = DESIGN_HEIGHT / DESIGN_WIDTH;
            int realHeight = (int) (realWidth * bfb);
            ThemeLog.nof(TAG,"calculatePreviewImageSize mScreenWidth = " +screenWidth +"mImgWidth == "+realWidth + "mImgHeight == " + realHeight);
            dimens[1] = realHeight;
            ViewGroup.LayoutParams params = previewImage.getLayoutParams();
            params.width = dimens[0];
            params.height = dimens[1];
            previewImage.setLayoutParams(params);
            previewImage.setOnClickListener(new IconPreviewClickListener(this, 2));
            // This is skipped only when the device is both foldable and overseas.
            if (!foldDevice || !overseas) {
                PreviewRatioUtils.updatePreviewHeight(previewLayout,
                        themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }

            applyButton.setFollowSystemColor(true);
            if (overseas) {
                VThemeDivider vThemeDivider =  view.findViewById(R.id.icon_style_preview_vdivider);
                if (vThemeDivider != null) {
                    vThemeDivider.setVisibility(View.VISIBLE);
                }
            }

            // Off the inner screen, the button first gets the fixed
            // cute_theme_icon_apply_btn_width, before the general width step further below.
            if (!FoldScreenUtils.isInnerScreen()) {
                View layoutParams = applyButton;
                if (layoutParams != null && layoutParams.getLayoutParams() != null) {
                    layoutParams.getLayoutParams().width = this.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.cute_theme_icon_apply_btn_width);
                    layoutParams.setLayoutParams(layoutParams.getLayoutParams());
                }
            }
        } else if (Math.abs((((float) ScreenUtils.getScreenWidth(getActivity())) / ScreenUtils.realScreenHeight(ThemeApp.getInstance())) - 0.45f) <= 0.15f) {
            // Reached in the plain layout. A width-to-height ratio within 0.15 of 0.45 (0.30 to
            // 0.60) stretches the image; for example, 1080/2400 = 0.45 uses FIT_XY. Other ratios
            // use FIT_CENTER.
            previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if(foldDevice){
            previewImage.setAllowAnim(true);
        }

        // The button width is dimen_264, or more_icon_width_max above 920dp, capped at the screen
        // width minus two margin_30. For example, a 1080px screen with 90px margins caps it at
        // 900px.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int maxApplyButtonWidth = this.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.dimen_264);
        int doubleMargin = 2 * getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.margin_30);
        float screenWidthDp = DensityUtil.px2dp(screenWidth);
        int dynamicWidth = screenWidth - doubleMargin; // 动态宽度
        int thresholdDpWidth = 920;
        if (screenWidthDp > thresholdDpWidth) {
            //maxApplyButtonWidth 改成更大值
            maxApplyButtonWidth = this.getResources().getDimensionPixelSize(com.evmerel.theme.cuteui.R.dimen.more_icon_width_max);
        }
        maxApplyButtonWidth = Math.min(maxApplyButtonWidth, dynamicWidth);
        VViewUtils.setWidth(applyButton,maxApplyButtonWidth);

        // The apply bar sits above the navigation bar: its bottom padding follows that inset.
        ViewCompat.setOnApplyWindowInsetsListener(applyIconStyleLayout, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                    insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom);
            return insets;
        });
        // Requests insets now so the listener above sets the bottom padding without waiting for
        // the next layout.
        ViewCompat.requestApplyInsets(applyIconStyleLayout);
        // Sets the initial text before the click listener is attached.
        updateApplyButtonText(0);
        applyButton.setOnClickListener(new IconPreviewClickListener(this, 0));
    }


    /**
     * State 0 shows apply, or reapply when the item is in use and a third-party icon is not
     * current. State 1 shows applying. Other values keep apply/reapply with no side effects. In
     * state 0, a category-112 item also stores its isVipFreeUse flag in MMKV under a key built
     * from the item.
     */
    public final void updateApplyButtonText(int str) {
        String applyStr =  StringResUtils.getString(R.string.apply);
        String reApplyStr =  StringResUtils.getString(R.string.reapply_button);
        String applyingStr =  StringResUtils.getString(R.string.barrier_free_audio_applying);

        if (themeItem.getUsage() && !ResLayoutUtils.isCurrentUseThirdIcon()) {
            applyStr = reApplyStr;
        }
        if (str == 0) {
            if (themeItem.getCategory() == 112) {
                StringBuilder builder = new StringBuilder("ThemeConstants.ICONS : ");
                LogHelper.logCategory(themeItem, builder, TAG);
                StringBuilder keyBuilder = new StringBuilder("112");
                MmkvUtils.putBooleanValue("isVipFreeUse", androidx.profileinstaller.c_2.g(themeItem, keyBuilder), themeItem.isVipFreeUse());
            }
        } else if (str == 1) {
            applyStr = applyingStr;
        }
        VButton vButton = applyButton;
        // applyButton stays null until onViewCreated binds it, so a message that arrives earlier
        // only computes the text.
        if (vButton != null) {
            vButton.setText(applyStr);
        }
    }



    /**
     * With isRestore false, the light appearance is turned off for both bars. With true, both bars
     * use the light appearance except in night mode. Exceptions, including requireActivity on a
     * detached fragment, are logged instead of thrown.
     */
    public final void setStatusBarLightMode(boolean isRestore) {
        try {
            Window window = requireActivity().getWindow();
            if (window != null) {
                if (!(window.getDecorView() == null)) {
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
                    if (controller != null) {
                        if (!isRestore) {
                            controller.setAppearanceLightStatusBars(false);
                            controller.setAppearanceLightNavigationBars(false);
                            return;
                        }
                        controller.setAppearanceLightNavigationBars(!ThemeUtils.isNightMode());
                        controller.setAppearanceLightStatusBars(!ThemeUtils.isNightMode());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogHelper.logExceptionError(e, new StringBuilder("updateStatusBarUI: error = "), TAG);
        }
    }

    /**
     * Width of n adjacent columns plus the n - 1 gutters between them. For example, a column width
     * of 80 with a gutter of 16 and n = 2 gives 176.
     */
    public static int computeImageWidth(int n, GridSpec gridSpec) {
        int mImgWidth1 = gridSpec.getColumnWidth() * n;
        return mImgWidth1 + ((n - 1) * gridSpec.gutter);
    }
}
