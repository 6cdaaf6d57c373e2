/*
 * Shows one wallpaper or image resource full screen inside the preview host and swaps in a network
 * error layout when the image cannot be fetched. onViewCreated finds the preview view and calls
 * updatePreview, which chooses a source: a built-in wallpaper file or drawable, a downloaded path
 * (unpacking .itz packages), or a remote URL picked by getPreviewUrl for the current screen.
 * Remote and downloaded images go through loadPreviewImages, which pairs a full Glide request with
 * a thumbnail request. updateEmptyState and updateEmptyLayout inflate and fill the error layout
 * lazily and toggle the host footer. Configuration changes and successful detail reloads rerun
 * updatePreview, so the image follows fold and orientation changes.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.wallpaper.WallpaperPreviewItem;
import com.evmerel.theme.widget.ResListEmptyLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.button.VButton;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.fold.FoldScreenUtils;
import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ImagePreviewFragment extends BaseResPreviewFragment {
    private static final String TAG = "ImagePreviewFragment";
    /**
     * The only fail type for which updateEmptyLayout picks an icon and text; any other value just
     * hides the empty layout.
     */
    private static final int FAIL_TYPE_NETWORK = 16;

    public View rootView;

    public ImageView emptyIcon;
    public TextView emptyText;
    public VButton retryButton;
    public VButton setNetworkButton;

    public ResListEmptyLayout emptyLayout;
    public View emptyHeadBackground;

    /**
     * Stays null until onViewCreated finds the preview view; it is the target every image load
     * draws into.
     */
    public WallpaperPreviewItem previewItem = null;
    public NavBarManager navigationBarUtils;

    /**
     * Returns -1 while the empty layout has never been inflated, so callers can tell "not created"
     * apart from View visibility constants.
     */
    public int getEmptyLayoutVisibility() {
        return emptyLayout == null ? -1 : emptyLayout.getVisibility();
    }

    /**
     * Builds the error screen on demand: with isFullScreen false or an unknown failType it only
     * hides the layout, and with FAIL_TYPE_NETWORK it shows the network icon, text and both
     * buttons.
     */
    public final void updateEmptyLayout(int failType, boolean isFullScreen) {
        int iconResId = -1;
        int textResId = -1;
        if (rootView == null) {
            return;
        }

        // A ViewStub leaves the hierarchy once inflated, so only the first call finds it; later
        // calls reuse the emptyLayout reference kept here.
        ViewStub stub = rootView.findViewById(R.id.empty_layout_stub);
        if (stub != null) {
            emptyLayout = (ResListEmptyLayout)stub.inflate();
        }

        if (emptyLayout == null) {
            return;
        }
        emptyHeadBackground = emptyLayout.findViewById(R.id.empty_head_background_color);
        ThemeUtils.setNightMode(emptyLayout, 0);

        if (navigationBarUtils == null) {
            navigationBarUtils = new NavBarManager(ThemeApp.getInstance());
        }
        // On foldables a shown launcher taskbar takes precedence over the gesture and navigation bars
        boolean launcherTaskBarShow = false;
        // Bottom padding keeps the buttons clear of system bars, for example a visible gesture bar
        // supplies its height and with no bar shown the padding stays 0.
        int bottomPadding = 0;
        if (CommonUtils2.getInstance().isFold()) {
            launcherTaskBarShow = navigationBarUtils.getLauncherTaskBarShow();
            if (launcherTaskBarShow) {
                bottomPadding = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }
        if (!launcherTaskBarShow) {
            if (navigationBarUtils.getGestureBarOn()) {
                bottomPadding = navigationBarUtils.getGestureBarHeight();
            } else if (navigationBarUtils.getNavBarOn()) {
                bottomPadding = navigationBarUtils.getNavbarHeight();
            }
        }
        emptyLayout.setPadding(0, 0, 0, bottomPadding);

        // Not full screen means "no error to show", so the layout is hidden and no views are
        // bound.
        if (!isFullScreen) {
            setEmptyLayoutVisible(true);
            return;
        }

        switch (failType) {
            case FAIL_TYPE_NETWORK:
                // Connected but abnormal networks get the anomaly text, and no connection gets the
                // not-connected text; each has a separate icon on ROM 16.
                if (NetworkUtilities.isNetworkConnectAbnormal()) {
                    textResId = R.string.new_empty_network_anomaly_text;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        iconResId = R.drawable.network_anomaly_icon_svg_os_6_0;
                    } else {
                        iconResId = R.drawable.network_anomaly_icon_svg;
                    }
                } else {
                    textResId = R.string.new_empty_network_not_connected_text;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        iconResId = R.drawable.network_not_connect_icon_svg_os_6_0;
                    } else {
                        iconResId = R.drawable.network_not_connected_icon_svg;
                    }
                }
                break;
            default:
                break;
        }
        // Reached for any failType other than FAIL_TYPE_NETWORK, since only that case assigns both
        // ids.
        if (textResId == -1 || iconResId == -1) {
            setEmptyLayoutVisible(true);
            return;
        }
        emptyIcon = rootView.findViewById(R.id.empty_icon);
        emptyText = rootView.findViewById(R.id.empty_text);
        retryButton = rootView.findViewById(R.id.empty_retry);
        setNetworkButton = rootView.findViewById(R.id.empty_set_network);
        ThemeUtils.uptodateViewWidth(retryButton, setNetworkButton);

        // When opened from settings both buttons take the theme blue for text and outline.
        if (resListInfo != null && resListInfo.fromSetting) {
            if (retryButton != null) {
                retryButton.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                retryButton.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
            }
            if (setNetworkButton != null) {
                setNetworkButton.setTextColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
                setNetworkButton.setStrokeColor(getResources().getColor(com.evmerel.theme.basecute.R.color.theme_blue_color));
            }
        }
        // On ROM 16 the button labels may wrap to two lines, and the two buttons are then made the
        // same size.
        if (OsVersionUtils.isSystemRom16Version()){
            if (retryButton != null) {
                retryButton.setMaxLines(2);
            }
            if (setNetworkButton != null) {
                setNetworkButton.setMaxLines(2);
            }
            TextViewUtils.syncButtonWidthHeight(retryButton, setNetworkButton);
        }
        RelativeLayout bottomLayout = rootView.findViewById(R.id.loadfail_bottom_layout);
        // false shows the layout, so the icon and text are filled in right after the layout is
        // made visible.
        setEmptyLayoutVisible(false);
        emptyText.setText(textResId);
        emptyIcon.setImageResource(iconResId);
        emptyIcon.setVisibility(View.VISIBLE);
        ThemeUtils.setNightMode(emptyIcon, 0);
        Drawable drawable = emptyIcon.getDrawable();
        // Animated vector icons are started explicitly; static drawables are left as they are.
        if ((drawable instanceof Animatable)) {
            ((Animatable) drawable).start();
        }

        retryButton.setOnClickListener(new RetryClickListener2(this));

        setNetworkButton.setOnClickListener(new EmptyErrorNetworkClickListener());

        // Both network texts take the else branch, showing retry and network-settings buttons and
        // hiding the bottom layout.
        if (textResId != R.string.new_empty_network_not_connected_text && textResId != R.string.new_empty_network_anomaly_text) {
            bottomLayout.setVisibility(View.VISIBLE);

            retryButton.setVisibility(View.GONE);
            setNetworkButton.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
            setNetworkButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    // true hides the empty layout, false shows it
    public final void setEmptyLayoutVisible(boolean visible) {
        if (visible) {
            if (emptyLayout != null) {
                emptyLayout.hide();
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.show();
                if (getActivity() != null) {
                    ThemeUtils.adaptStatusBar(getActivity());
                }
                if (emptyHeadBackground != null) {
                    emptyHeadBackground.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Besides the empty layout, toggles the host activity footer: hidden while the error is shown,
     * visible again once it is cleared. Does nothing without an attached activity.
     */
    public final void updateEmptyState(boolean toShowEmptyState) {
        Activity activity = getCurSafeActivity();
        if (activity == null) {
            return;
        }
        if (toShowEmptyState) {
            updateEmptyLayout(FAIL_TYPE_NETWORK, toShowEmptyState);
            if (activity instanceof CuteResPreview) {
                ((CuteResPreview)activity).getFooterView().setVisibility(View.GONE);
            }
        } else {
            updateEmptyLayout(-1, false);
            if (activity instanceof CuteResPreview) {
                ((CuteResPreview)activity).getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Loads de as the full image and shifts as a thumbnail shown first, both as bitmaps into a
     * WallpaperPreviewTarget wrapping previewItem.
     */
    public final void loadPreviewImages(String de, String shuZi, WallpaperPreviewItem previewItem) {
        try {
            if (previewItem != null) {
                // Cancels any earlier request on the same view so a slow old load cannot overwrite
                // the new image.
                Glide.with(requireContext()).clear(previewItem);
            }
            ThemeLog.d(TAG, "url is " + de + " , thumbUrl is " + shuZi);
            RequestBuilder<Bitmap> fangImage = Glide.with(requireContext()).asBitmap().load(de);
            RequestBuilder<Bitmap> SuoLveTiming = Glide.with(requireContext()).asBitmap().load(shuZi);
            // Local files use a different disk cache strategy than remote urls
            DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
            if (shuZi != null && (shuZi.startsWith("file://") || shuZi.startsWith("/"))) {
                strategy = DiskCacheStrategy.NONE;
            }
            RequestBuilder<Bitmap> thumbRequest = SuoLveTiming.diskCacheStrategy(strategy).skipMemoryCache(false)
                    .listener(new ImagePreviewRequestListener());
            // Reset before the full image so its strategy depends only on de, not on the thumbnail
            // result.
            strategy = DiskCacheStrategy.ALL;
            if (de != null && (de.startsWith("file://") || de.startsWith("/"))) {
                strategy = DiskCacheStrategy.NONE;
            }
            // Integer.MIN_VALUE is Glide's original-size marker, so the full image is decoded at
            // its own resolution; no cross-fade is applied when it replaces the thumbnail.
            fangImage.thumbnail(thumbRequest).transition(GenericTransitionOptions.withNoTransition())
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE).listener(new BitmapRequestListener())
                    .diskCacheStrategy(strategy).skipMemoryCache(false).into(new WallpaperPreviewTarget(previewItem));
        } catch (Exception e) {
        }
    }

    /**
     * Picks the image source by item type and loads it, then sets up accessibility order on the
     * host; a null theme leaves the view untouched.
     */
    public final void updatePreview(ThemeItem theme) {
        if (theme == null) {
            return;
        }
        previewItem.setThemeItem(theme);
        // Official items are treated as inner resources for the preview view even when they are
        // not built in.
        final boolean isInnerRes = theme.getIsInnerRes() || theme.isOfficial();
        previewItem.setIsInnerRes(isInnerRes);

        if (theme.getIsInnerRes()) {
            final int index = InnerWallpapers.indexOfName(theme.getName());
            String newWallPaperPath = null;
            // On foldables a built-in wallpaper may exist as a per-screen file; when that file is
            // present it is loaded from disk and the method returns early, skipping both the
            // drawable fallback and the accessibility setup below.
            if (CommonUtils2.getInstance().isFold()) {
                String wallpaperName = InnerWallpapers.getWallpaperName(index);
                newWallPaperPath = ThemePathUtils.getInnerWallpaperImageFilePath(wallpaperName, FoldScreenUtils.isInnerScreen());
                boolean isCanSeePic = !TextUtils.isEmpty(newWallPaperPath) && new File(newWallPaperPath).exists();
                if (isCanSeePic) {
                    FragmentActivity activity = requireActivity();
                    File innerWallpaperFile = new File(newWallPaperPath);
                    Glide.with(activity)
                            .asBitmap()
                            .load(innerWallpaperFile.getAbsolutePath())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .into(new ImagePreviewBitmapTarget(this, theme, newWallPaperPath));
                    return;
                }
            }

            // Fallback for built-in wallpapers: the packaged drawable is used only when it is a
            // BitmapDrawable with a bitmap.
            final Drawable drawable = InnerWallpapers.getDrawable(index, requireContext());
            if (drawable != null) {
                PluginUtils.logValue("found inner wallpaper at ", index, TAG);

                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        // Tags the bitmap as Display P3 on Android Q or later when the device
                        // supports P3 color mode.
                        if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                            bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                            ThemeLog.d(TAG, "Support P3 Mode && inner wallpaper, set to P3 mode");
                        }
                        previewItem.setImageBitmap(bitmap);
                    }
                }
            }
        } else if (theme.getFlagDownload()) {
            String path = theme.getPath();
            // For .itz packages the returned array is expected to hold at least two paths: index 1
            // serves an outer fold screen or a landscape pad, index 0 serves every other case.
            if (path != null && path.endsWith(".itz")) {
                String[] itzWallpaperPaths = WallpaperHelper.getWallpaperPathFromItzPath(path);
                ThemeLog.i(TAG, "updateView download: itzPath: " + Arrays.toString(itzWallpaperPaths));
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                    path = itzWallpaperPaths[1];
                } else if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(requireContext())) {
                    path = itzWallpaperPaths[1];
                } else {
                    path = itzWallpaperPaths[0];
                }
            }

            if (!TextUtils.isEmpty(path)) {
                ThemeLog.i(TAG, "updateView download: path: " + path + ", " + new File(path).exists());
            } else {
                ThemeLog.i(TAG, "updateView download: path: is null");
            }

            // Downloaded items load their local file as the full image but still use the online
            // preview URL as the thumbnail.
            loadPreviewImages(path, getPreviewUrl(theme), previewItem);
        } else {
            String url = getPreviewUrl(theme);
            // Online-only items use the same URL for both requests.
            loadPreviewImages(url, url, previewItem);
        }

        Activity activity = getActivity();
        if (activity instanceof CuteResPreview) {
            final CuteResPreview host = (CuteResPreview) activity;
            // Makes the operator area an accessibility stop and has the title bar read before it,
            // since the image itself is not focusable.
            View operatorArea = host.getOperatorAreaView();

            if (operatorArea != null) {
                AccessibilityUtils2.setViewFocusable(operatorArea);
                operatorArea.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                host.getVTitleBarView().setAccessibilityTraversalBefore(operatorArea.getId());
            }
        }
    }

    @Override
    public void loadResDetailsSuccess(ThemeItem newItem, boolean isRetry) {
        super.loadResDetailsSuccess(newItem, isRetry);
        // Refreshes from the themeItem field rather than newItem, then clears any error screen now
        // that details loaded.
        updatePreview(themeItem);
        updateEmptyState(false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rerun because getPreviewUrl and the .itz path choice depend on the fold screen in use
        // and pad orientation.
        updatePreview(themeItem);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.evmerel.theme.cuteui.R.layout.cute_imagewallpaper_layout, container, false);
        // Black backing avoids a light flash around the image while it loads.
        rootView.setBackgroundColor(Color.BLACK);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the creation arguments.
        outState.putSerializable("KEY_THEME_ITEM", themeItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        previewItem = rootView.findViewById(com.evmerel.theme.cuteui.R.id.wallpaper_preview);
        if (previewItem != null) {
            // The image is taken out of accessibility focus; focus is given to the host operator
            // area in updatePreview.
            previewItem.setOnClickListener(new ImagePreviewClickListener(this, activity));
            AccessibilityUtils2.setViewNoFocusable(previewItem);
            previewItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            updatePreview(themeItem);
        } else {
            ThemeLog.d(TAG, "mItemView is null");
        }
        // Offline and the item is neither downloaded nor built in: show the network error state
        if (NetworkUtilities.isNetworkNotConnected()) {
            if (themeItem != null && !themeItem.getFlagDownload() && !themeItem.getIsInnerRes()) {
                updateEmptyState(true);
            }
        }
    }

    /**
     * Chooses the preview URL for the current device and screen, falling back to the plain or
     * unfold preview and finally the thumbnail. Matching lowercases each URL, so "SECOND" matches
     * "second".
     */
    public static String getPreviewUrl(ThemeItem themeItem) {
        List<String> previewUrlList = themeItem.getPreviewUrlList();
        boolean isPad = CommonUtils2.getInstance().isPad();
        boolean isOverseas = DeviceTypeUtils.isOverseas();

        List<String> landscapePreviewUris = themeItem.getLandscapePreviewUris();
        if (landscapePreviewUris != null) {
            // On overseas pads landscape URIs are appended to the list returned by
            // getPreviewUrlList before filtering.
            if (CommonUtils2.getInstance().isPad() && isOverseas) {
                previewUrlList.addAll(landscapePreviewUris);
            }
        }
        String previewUrl = null;
        String previewUrlLand = null;
        if (previewUrlList != null && !previewUrlList.isEmpty()) {
            // Every URL that passes the filters overwrites previewUrl, so the last match wins; for
            // example on a domestic phone outer screen ["a.jpg", "a_second.jpg"] gives
            // "a_second.jpg", while on the inner screen "a_second.jpg" is skipped and "a.jpg" is
            // used.
            for (int j = 0; j < previewUrlList.size(); j++) {
                String uri = previewUrlList.get(j);
                if (FoldScreenUtils.isInnerScreen()) {
                    if (isOverseas) {
                        if (!uri.toLowerCase().contains("unfold")) {
                            continue;
                        }
                    }else {
                        if (uri.toLowerCase().contains("second")) {
                            continue;
                        }
                    }
                }else {
                    // 外屏与非折叠屏共用外屏的预览图
                    if (CommonUtils2.getInstance().isPad()){
                        // On pads URLs containing "second" or "land" are kept aside as the
                        // landscape choice (again the last one wins) and everything else becomes
                        // previewUrl.
                        if (uri.toLowerCase().contains("second") || uri.toLowerCase().contains("land")) {
                            previewUrlLand = uri;
                            continue;
                        }
                    }else {
                        if (isOverseas) {
                            if (uri.toLowerCase().contains("unfold")) {
                                continue;
                            }
                        }else {
                            if (!uri.toLowerCase().contains("second")) {
                                continue;
                            }
                        }
                    }
                }
                previewUrl = uri;
            }
        }

        // A pad in landscape prefers the landscape URL; otherwise, or when none was found,
        // previewUrl is used.
        if (isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance()) && !TextUtils.isEmpty(previewUrlLand)) {
            return previewUrlLand;
        }
        if (!TextUtils.isEmpty(previewUrl)) {
            return previewUrl;
        }

        String normalUrl = themeItem.getPreview();
        // The inner fold screen replaces the plain preview with the unfold preview, even when the
        // unfold value is empty, in which case the thumbnail is returned.
        if (FoldScreenUtils.isInnerScreen()) {
            normalUrl = themeItem.getUnfoldPreview();
        }
        if (!TextUtils.isEmpty(normalUrl)) {
            return normalUrl;
        }
        return themeItem.getThumbnail();
    }

    /**
     * Packs the position, item, gathering info and list info into the fragment arguments under
     * fixed keys, so the fragment can be recreated by the system with the same data.
     */
    public static ImagePreviewFragment newInstance(int position, ThemeItem themeItem,
                          DataGatherUtils.DataGatherInfo dataGatherInfo, ResListUtils.ResListInfo resListInfo) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("KEY_POSITION", position);
        arguments.putSerializable("KEY_THEME_ITEM", themeItem);
        arguments.putSerializable("KEY_GATHER_INFO", dataGatherInfo);
        arguments.putSerializable("KEY_RES_LIST_INFO", resListInfo);
        fragment.setArguments(arguments);
        return fragment;
    }
}
