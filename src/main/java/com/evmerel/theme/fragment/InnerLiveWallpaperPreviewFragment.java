/*
 * Shows a full-screen preview of a built-in live wallpaper. newInstance packs the position,
 * wallpaper intent and theme item into arguments, and onCreate reads them back and reports the
 * item to a ThemeItemUpdater host. onViewCreated fills the name and description header, sets up
 * the sliding-animation switch and orders accessibility traversal. getWallpaperIntent,
 * getLiveWallpaperView and getFragmentThemeItem hand that state to the base class, and
 * engineHasShown drops the black backdrop. A change in orientation or smallest width disconnects
 * the service and posts a CropTaskRunnable on the root view. A global layout listener on the
 * host's operator area is added when the view is created and removed when it is destroyed.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperPreviewLayer;
import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VViewUtils;
import app.format.TextHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import ui.callback.ThemeItemUpdater;
import logging.LogHelper;

public class InnerLiveWallpaperPreviewFragment extends BaseLiveWallpaperPreviewFragment {

    private static final String TAG = "InnerLiveWallpaperPreviewFragment";
    public static final int DEFAULT_VALUE = 0;

    public LinearLayout operatorArea = null;
    public TextView nameView = null;
    public TextView descriptionView = null;

    /**
     * These hold the last seen configuration values. onConfigurationChanged compares against them,
     * so only a real change in orientation or smallest width triggers the restart.
     */
    public int orientation;
    public int smallestScreenWidthDp;
    public Intent wallpaperIntent;
    public ThemeItem themeItem;

    public LiveWallpaperPreviewLayer imageLayer;
    /**
     * Filled in onViewCreated from margin_17 on overseas devices and margin_16 otherwise.
     */
    public int marginSize;
    public View rootView;
    public View maskTopView;
    public View maskBottomView;
    public LottieAnimationView slidingAnimView;
    /**
     * Operator area owned by the hosting CuteResPreview activity, kept so that onDestroyView
     * removes the layout listener from the same view it was added to.
     */
    public View operatorAreaView;
    /**
     * One instance per fragment, because removeOnGlobalLayoutListener only matches the exact
     * object that was registered.
     */
    public final PreviewGlobalLayoutListener globalLayoutListener = new PreviewGlobalLayoutListener(this, 1);

    /**
     * Arguments survive fragment recreation, unlike constructor parameters. onCreate reads the
     * position with a default of -1, which it treats as absent.
     */
    public static InnerLiveWallpaperPreviewFragment newInstance(int position, Intent intent, ThemeItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", position);
        bundle.putParcelable("KEY_WALLPAPER_INTENT", intent);
        bundle.putSerializable("KEY_THEME_ITEM", item);
        InnerLiveWallpaperPreviewFragment fragment = new InnerLiveWallpaperPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void engineHasShown() {
        // rootView is null before onCreateView, so an engine callback that arrives that early
        // changes nothing.
        if (rootView != null) {
            // Clears the opaque black background set in onCreateView once the engine has shown.
            rootView.setBackground(null);
        }
    }

    @Override
    public Intent getWallpaperIntent() {
        ThemeLog.e(TAG, "getWallpaperIntent mWallpaperParams is null.");
        return wallpaperIntent;
    }

    @Override
    public View getLiveWallpaperView() {
        return rootView;
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        ThemeLog.e(TAG, "getWallpaperIntent mWallpaperParams is null.");
        return themeItem;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A difference in either value counts as a change, for example rotating from portrait to
        // landscape. The stored values are updated first, so the next callback compares against
        // the new ones.
        if (newConfig.orientation != orientation || newConfig.smallestScreenWidthDp != smallestScreenWidthDp) {
            orientation = newConfig.orientation;
            smallestScreenWidthDp = newConfig.smallestScreenWidthDp;
            FragmentActivity activity = getActivity();
            // A host in full-screen mode leaves it before the preview is rebuilt.
            if (activity instanceof CuteBaseWallpaperPreview) {
                if (((CuteBaseWallpaperPreview) activity).getFullScreen()) {
                    ((CuteBaseWallpaperPreview) activity).closeFullScreen();
                }
            }
            // The service is disconnected and loading hidden before the task is posted, so the
            // rebuilt layout starts with no connection and no loading indicator.
            disConnectService();
            hideLoading();
            // Posted to the root view's message queue, so it runs after this callback returns.
            rootView.post(new CropTaskRunnable(13, this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the starting configuration as the baseline for onConfigurationChanged.
        orientation = getResources().getConfiguration().orientation;
        smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        Bundle arguments = getArguments();
        if (arguments != null) {
            wallpaperIntent = arguments.getParcelable("KEY_WALLPAPER_INTENT");
            themeItem = (ThemeItem) arguments.getSerializable("KEY_THEME_ITEM");
            int position = arguments.getInt("KEY_POSITION", -1);
            // The host is updated only when it implements ThemeItemUpdater and both the item and a
            // position other than -1 are present.
            if (themeItem != null && position != -1 && getContext() instanceof ThemeItemUpdater) {
                ((ThemeItemUpdater) getContext()).updateThemeItem(position, themeItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.one_shot_preview_fragment_layout, container, false);
        // Opaque black until engineHasShown removes it.
        rootView.setBackgroundColor(0xFF000000);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (operatorAreaView != null) {
            operatorAreaView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operatorArea = view.findViewById(R.id.operator_Area);
        nameView = view.findViewById(R.id.wallpaper_preview_name);
        descriptionView = view.findViewById(R.id.wallpaper_preview_description);
        operatorArea.setVisibility(View.VISIBLE);
        maskTopView = view.findViewById(R.id.preview_mask_top);
        maskBottomView = view.findViewById(R.id.preview_mask_bottom);
        imageLayer = view.findViewById(R.id.image_layer);
        // themeItem is dereferenced from here on without a null check, so the fragment needs
        // KEY_THEME_ITEM in its arguments.
        imageLayer.setImageLayerListener(new WallpaperSlideListener(InnerLiveWallpaperPreviewFragment.this));
        // header
        Typeface hanyiLightTypeface = FontUtils.getHanYiTypeface(40, Typeface.NORMAL, true, true);
        Typeface hanyiRegularTypeface = FontUtils.getHanYiTypeface(50, Typeface.NORMAL, true, true);
        String name = LiveWallpaperHelper.getWallpaperTitle(themeItem);
        nameView.setText(name);
        nameView.setTypeface(hanyiRegularTypeface);
        String signName = "";
        int mode = ThemeUtils.getWallpaperHintMode(themeItem.getPackageName());
        // Hint mode 1 replaces the description with an unlock-only tip looked up by name, using
        // the _new variant on overseas devices. getIdentifier returns 0 for an absent string, and
        // the text then stays empty.
        if (mode == 1) {
            int id;
            if (DeviceTypeUtils.isOverseas()) {
                id = getResources().getIdentifier("live_wallpaper_animation_show_only_unlock_tip_new", "string", requireContext().getPackageName());
            } else {
                id = getResources().getIdentifier("live_wallpaper_animation_show_only_unlock_tip", "string", requireContext().getPackageName());
            }
            if (id > 0) {
                signName = getString(id, themeItem.getName());
            }
        } else {
            String signTip = themeItem.getDescription();
            signName = signTip;
        }
        descriptionView.setTypeface(hanyiLightTypeface);
        // Items that are not built-in get their size appended. With no text the size alone is
        // shown. Description D and size string S give "(S)D" in right-to-left locales and "D(S)"
        // otherwise.
        if (!themeItem.getIsInnerRes()) {
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
            if (TextUtils.isEmpty(signName)) {
                signName = "" + ThemeUtils.getSize(themeItem.getSize());
            } else {
                if (isRtl) {
                    signName = "(" + ThemeUtils.getSize(themeItem.getSize()) + ")" + signName;
                } else {
                    signName = TextHelper.newBuilderTwo(signName, "(")
                            .append(ThemeUtils.getSize(themeItem.getSize())).append(")")
                            .toString();
                }
            }
        }
        descriptionView.setText(signName);

        // ocean switch
        ThemeItem currentItem = themeItem;
        slidingAnimView = view.findViewById(R.id.live_ocean_sliding_anim_switch);
        if (slidingAnimView != null) {
            slidingAnimView.setOnClickListener(new SlidingAnimClickListener(this, currentItem));
            // The switch is shown only for the two ocean wallpaper packages or for a package whose
            // wallpaper_sliding_switch meta-data equals 1; for any other item it is hidden.
            if (currentItem != null && (
                "com.vivo.livewallpaper.ocean".equals(currentItem.getPackageName()) ||
                "com.vivo.livewallpaper.oceanvertical".equals(currentItem.getPackageName())
                || ThemeUtils.getMetaDataInt(activity, currentItem.getPackageName(), "wallpaper_sliding_switch") == 1)
            ) {
                int status = LiveWallpaperHelper.getSlidingScreenAnim(activity);
                // Status 1 loads the close animation; any other status loads the open one.
                if (status == 1) {
                    ThemeLog.d(TAG, " getSlidingScreenAnim status before , set open");
                    slidingAnimView.setAnimation("live_ocean_sliding_anim_close.json");
                } else {
                    ThemeLog.d(TAG, " getSlidingScreenAnim status before , set close");
                    slidingAnimView.setAnimation("live_ocean_sliding_anim_open.json");
                }
            } else {
                slidingAnimView.setVisibility(View.GONE);
            }
        }
        // 隐藏标题栏
        ((VTitleBarView)view.findViewById(R.id.livewallpaper_preview_title_bar_view)).setVisibility(View.GONE);
        ThemeLog.i(TAG, "onViewCreated--> desc: " + themeItem.getDescription() +", packageName: "+themeItem.getPackageName() + ", wallpaperHintModeFlag: "+ mode);

        boolean isOverseas = DeviceTypeUtils.isOverseas();
        // Overseas devices use margin_17 and margin_26 instead of margin_16 and margin_24. The
        // second value becomes operatorArea's start and end margin.
        marginSize = getResources().getDimensionPixelSize(isOverseas ? R.dimen.margin_17 : R.dimen.margin_16);
        int margin = getResources().getDimensionPixelSize(isOverseas ? R.dimen.margin_26 : R.dimen.margin_24);
        VViewUtils.setMarginStartEnd(operatorArea, margin, margin);

        FragmentActivity activity = getActivity();
        // Only a CuteResPreview host supplies an operator area. With any other host no listener is
        // registered, and onDestroyView then has nothing to remove.
        if (activity instanceof CuteResPreview) {
            CuteResPreview dfPreview = (CuteResPreview) activity;
            operatorAreaView = dfPreview.getOperatorAreaView();
            if (operatorAreaView != null) {
                operatorAreaView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                AccessibilityUtils2.setViewFocusable(operatorAreaView);
                operatorAreaView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                // Traversal order puts the operator area after the description and the host's
                // title bar before the image layer.
                operatorAreaView.setAccessibilityTraversalAfter(descriptionView.getId());

                VTitleBarView titleBarView = dfPreview.getVTitleBarView();
                titleBarView.setAccessibilityTraversalBefore(R.id.image_layer);
            }
        }
    }

    // 预览遮罩的显示状态
    public void setMarkViewVisibility(boolean show) {
        LogHelper.logFlag("setMarkViewVisibility--show：", show, TAG);
        // INVISIBLE rather than GONE keeps the masks' space in the layout, so hiding them does not
        // shift other views.
        int visibility = (show ? View.VISIBLE : View.INVISIBLE);
        VViewUtils.setVisibility(maskTopView, visibility);
        VViewUtils.setVisibility(maskBottomView, visibility);
        // The image layer's own top mask is toggled too, so all three masks change together.
        VViewUtils.setVisibility(imageLayer.getMaskOneshotPreviewTop(), visibility);
    }

    // 壁纸名称的显示状态
    public void setNameTextViewVisibility(boolean show) {
        LogHelper.logFlag("setNameTextViewVisibility--show：", show, TAG);
        // INVISIBLE keeps the name's space, so the description does not move when the name is
        // hidden.
        nameView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    // 壁纸描述的显示状态
    public void setDescriptionTextViewVisibility(boolean show){
        LogHelper.logFlag("setDescriptionTextViewVisibility--show：", show, TAG);
        descriptionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

}
