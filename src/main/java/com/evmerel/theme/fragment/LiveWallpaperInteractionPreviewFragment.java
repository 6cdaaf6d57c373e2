/*
 * Previews an interactive one-shot live wallpaper built from an intent that is either passed to
 * the constructor or restored from saved state. initPreview runs from onCreateView and from
 * onViewStateRestored whenever an intent is set. It sets up the title bar with a close menu item
 * and parses the intent into a theme item. It also configures a stories progress bar whose segment
 * count depends on whether the wallpaper is AOD-applyable. Engine callbacks post
 * LiveWallpaperStartRunnable to the UI thread, and observers that the progress LiveData holds for
 * the view lifecycle are dropped on pause.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evmerel.theme.LiveWallpaperPreviewLayer;
import com.evmerel.theme.bar.OneShotStoriesProgressView;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper.video.OneShotFragmentHider;
import app.format.TextHelper;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.widget.toolbar.VToolbar;

import java.util.Iterator;
import java.util.Map;

public class LiveWallpaperInteractionPreviewFragment extends BaseLiveWallpaperPreviewFragment {

    /**
     * Appended to the base TAG in onCreate: a base TAG X becomes
     * X_LiveWallpaperInteractionPreviewFragment.
     */
    public final String logTag = "LiveWallpaperInteractionPreviewFragment";
    public static final int DEFAULT_VALUE = 0;
    public View rootView;
    public RelativeLayout liveWallpaperView;

    public LiveWallpaperPreviewLayer imageLayer;
    public OneShotStoriesProgressView storiesProgressView;
    public RelativeLayout startLayer;
    public NavBarManager navBarHelper;
    public String wallpaperPackage;
    public ThemeItem themeItem;
    // outer settings
    public Intent intent;
    /**
     * Sets the number of story segments: true gives 3 and false gives 2.
     */
    public boolean aodApplyable = true;
    public int storiesCount;
    public int pendingStoryIndex = 1;
    public int lastStoryIndex = 0;
    /**
     * Starts at 0 and is reset to 0 by each initPreview call.
     */
    public final MutableLiveData<Integer> progressStateData = new MutableLiveData<>(0);
    public VTitleBarView titleBarView;
    /**
     * Stored so that a title bar found later in initPreview picks up a visibility chosen earlier
     * through setShowTitleView.
     */
    public boolean showTitleView = true;

    public OneShotFragmentHider activityCallback;

    /**
     * No-argument constructor for system recreation. The intent then returns through
     * onViewStateRestored, and the callback falls back to the activity.
     */
    public LiveWallpaperInteractionPreviewFragment() {
    }

    public LiveWallpaperInteractionPreviewFragment(Intent intent, OneShotFragmentHider activityCallback) {
        this.intent = intent;
        this.activityCallback = activityCallback;
    }

    @Override
    public Intent getWallpaperIntent() {
        return intent;
    }

    @Override
    public View getLiveWallpaperView() {
        return liveWallpaperView;
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        return themeItem;
    }

    @Override
    public void childHandleAttachEngine() {
        // getActivity returns null once the fragment is detached, so the runnable is posted only
        // while attached. Engine attach uses action 1, and engineHasShown below uses action 0.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new LiveWallpaperStartRunnable(this, 1));
        }
    }

    @Override
    public void engineHasShown() {
        ThemeLog.i(logTag, "Engine Has Shown");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new LiveWallpaperStartRunnable(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TAG is changed before super.onCreate, so any logging inside it already uses the combined
        // tag.
        TAG = TAG + "_" + logTag;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.one_shot_preview_fragment_layout, container, false);
        // With an intent from the constructor the preview is built right away. After recreation
        // the intent is null here, and initPreview waits for onViewStateRestored.
        if (intent != null) {
            initPreview();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(navBarHelper != null) {
            navBarHelper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes only observers bound to the view lifecycle owner; it must run on the main thread.
        // 移除绑定在视图生命周期上的观察者
        progressStateData.removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        // startLayer and storiesProgressView are assigned in initPreview, so onResume relies on it
        // having run. The preview settings are applied again before the base class resumes.
        startLayer.setVisibility(View.GONE);
        storiesProgressView.setVisibility(View.GONE);
        LiveWallpaperHelper.apkResSettingsToPreview(themeItem, 4, -1);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "intent" and read back in onViewStateRestored, because the constructor
        // argument is lost on recreation.
        outState.putParcelable("intent", intent);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            intent = savedInstanceState.getParcelable("intent");
        }
        // After recreation activityCallback is null, so the host activity is used when it
        // implements OneShotFragmentHider.
        if (activityCallback == null && getActivity() instanceof OneShotFragmentHider) {
            activityCallback = (OneShotFragmentHider) getActivity();
        }
        if (intent != null) {
            initPreview();
        }
    }

    public final void initPreview() {
        Intent realIntent = intent;
        titleBarView = rootView.findViewById(R.id.livewallpaper_preview_title_bar_view);
        boolean isFullScreen = realIntent.getBooleanExtra("isFullScreen", false);
        // In full-screen mode the title bar is padded down by the status bar height so its content
        // sits below the status bar.
        titleBarView.setPadding(0, isFullScreen ? VStatusBarUtils.getStatusBarHeight(activity) : 0, 0, 0);
        // The navigation icon is cleared and a single close item with id 101 is added at the
        // margin_32 size; LiveWallpaperInteractionMenuListener handles its clicks.
        titleBarView.showInCenter(false)
                .setNavigationContentDescription()
                .setNavigationIcon(0)
                .addMenuItem(com.evmerel.theme.R.drawable.titleview_close_back_with_bg, 101)
                .setMenuCustomIconSize(getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_32), 101)
                .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
                .setMenuItemClickListener(new LiveWallpaperInteractionMenuListener(this));
        titleBarView.setVisibility(showTitleView ? View.VISIBLE : View.INVISIBLE);
        VToolbarInternal titleBarInternalView =  (VToolbarInternal) titleBarView.getmTitleBarView().findViewById(R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
        // The inner toolbar container, when found, is removed from accessibility.
        if(titleBarInternalView != null){
            AccessibilityUtils2.setViewNoAccessibility(titleBarInternalView);
        }

        liveWallpaperView = rootView.findViewById(R.id.live_view);
        // The theme item is rebuilt from the intent on every call, and the preview settings are
        // then applied to it.
        themeItem = LiveWallpaperHelper.parseIntentToLiveWallpaperThemeItem(realIntent);
        LiveWallpaperHelper.apkResSettingsToPreview(themeItem, 4, -1);
        // The package is read only when the intent has extras; otherwise wallpaperPackage keeps
        // its earlier value, which is null at first.
        if (realIntent.getExtras() != null) {
            wallpaperPackage = realIntent.getStringExtra("android.live_wallpaper.package");
        }
        // An externally installed wallpaper with external storage unmounted is only logged as an
        // error, and setup continues.
        if (LiveWallpaperHelper.isInstalledExternaly(activity, wallpaperPackage)
                && !LiveWallpaperHelper.isExternalStorageMounted()) {
            String logInfo = TextHelper.appendTwoStrings(new StringBuilder(), wallpaperPackage, " error");
            ThemeLog.e(logTag, logInfo);
        }
        aodApplyable = LiveWallpaperHelper.isOneShotWallpaperAodApplyable(themeItem);
        storiesCount = aodApplyable ? 3 : 2;
        startLayer = rootView.findViewById(R.id.start_layer);
        ThemeUtils.setNightMode(startLayer, 0);

        progressStateData.setValue(0);
        storiesProgressView = rootView.findViewById(R.id.stories);
        storiesProgressView.setStoriesCount(storiesCount);
        // An AOD-applyable item gets 3 segments and the previewFirst duration; any other item gets
        // 2 segments and previewSecond.
        long duration = aodApplyable ? themeItem.getOneShotExtra().previewFirst : themeItem.getOneShotExtra().previewSecond;
        storiesProgressView.setStoryDuration(duration);
        storiesProgressView.setStoriesListener(new LiveWallpaperStoriesListener(this));
        ThemeUtils.setNightMode(storiesProgressView, 0);
        navBarHelper = new NavBarManager(activity);
        RelativeLayout.LayoutParams storiesProgressViewLayoutParams = (RelativeLayout.LayoutParams) storiesProgressView.getLayoutParams();
        int deltaValue = (int) getResources().getDimension(R.dimen.margin_11);
        // Height is margin_11 plus the navigation bar height when the bar is on, or plus
        // DEFAULT_VALUE (0) when it is off.
        storiesProgressViewLayoutParams.height = deltaValue + (navBarHelper.getNavBarOn() ? navBarHelper.getNavbarHeight() : DEFAULT_VALUE);
        storiesProgressView.setLayoutParams(storiesProgressViewLayoutParams);

        imageLayer = rootView.findViewById(R.id.image_layer);
        ThemeUtils.setNightMode(imageLayer, 0);
        imageLayer.setImageLayerListener(new InteractionSlideListener(this));
    }

    /**
     * The flag is stored even before initPreview; the title bar is updated at once only when it
     * already exists.
     */
    public void setShowTitleView(boolean show){
        showTitleView = show;
        if(titleBarView!=null){
            titleBarView.setVisibility(showTitleView ? View.VISIBLE : View.INVISIBLE);
        }
    }


}
