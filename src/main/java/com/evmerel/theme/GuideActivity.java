/*
 * Runs a first-boot guide screen where the user picks one of two home themes, previews them, and
 * hands the choice to a bound theme service to apply. onCreate lays out the screen, binds the
 * service, loads device-specific images, video and animation frames from a separate resources
 * package, and restores any earlier choice. Two signals must both arrive before tryFinishLoading
 * swaps the skeleton placeholders for the real previews and enables clicks: frames loaded on a
 * worker thread, and a scan-done callback from the service. A 5-second fallback forces both.
 * Tapping enter plays an exit animation, asks the service to apply the theme, and arms a timeout
 * that finishes the activity. Volatile flags carry state between the main, worker and binder
 * threads.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.GuideIndicatorRecyclerAdapter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.RelativeLayout2;
import com.bumptech.glide.Glide;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.ProxyPlayer;
import com.vivo.playersdk.ui.VivoPlayerView;
import com.vivo.widget.common.AnimLinearLayout;

import java.util.HashMap;

import guide.ThemeApplyCallback;
import guide.ThemeGuideAidl;
import guide.ThemeScanCallback;
import resources.CurrentThemeHelper;
import resources.ResourceWrapperHelper;
import app.init.LiveWallpaperHelper;

/**
 * Callbacks declared as field initializers read and write these public fields directly.
 * Worker-thread and binder-thread callbacks post back to the app handler before touching views or
 * the loading flags.
 */
public class GuideActivity extends VivoBaseActivity {
    public static final String LOG_TAG = "TAG_GuideActivity";
    // Theme selection flag
    public volatile boolean classicSelected = false;
    public volatile boolean newSelected = false;
    public View titleLayout;
    public View backView;
    public TextView titleText;
    public AnimLinearLayout enterButton;
    public TextView enterButtonText;
    // Theme selection views
    public View chooseThemeView;
    public View chooseClassicView;
    public View chooseNewView;
    public RadioButton classicRadio;
    public RadioButton newRadio;
    public TextView classicText;
    public TextView newText;
    public RecyclerView indicatorView;
    // Preview transform parameters
    public final float classicScaleX = 0.59840006f;
    public final float classicScaleY = 0.748f;
    /**
     * These two are not final because layoutPreviewRotation negates them in place for
     * right-to-left locales. The exit animation later reads the current rotation back from the
     * view.
     */
    public int classicRotation = -30;
    public final float newScaleX = 0.73920006f;
    public final float newScaleY = 0.924f;
    public int newRotation = 25;
    // Interpolators
    public final PathInterpolator scaleInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    public final PathInterpolator slideInterpolator = new PathInterpolator(0.33f, 0.0f, 0.14f, 1.0f);
    public final Interpolator linearInterpolator = new LinearInterpolator();
    /**
     * Durations in milliseconds: label color change, classic full-image fade-in, new-theme slide
     * to fullscreen, and the fade-out of the surrounding controls.
     */
    public final int TEXT_COLOR_DURATION = 120;
    public final int FADE_IN_DURATION = 416;
    public final int SLIDE_DURATION = 1116;
    public final int FADE_OUT_DURATION = 766;
    // Theme previews
    public RelativeLayout2 classicPreviewLayout;
    public ImageView classicPreviewImage;
    public ImageView classicPreviewShadow;
    public ImageView classicSkeleton;
    public RelativeLayout2 newPreviewLayout;
    public ImageView newPreviewImage;
    public ImageView newStaticImage;
    public ImageView newSkeleton;
    public VivoPlayerView livePlayerView;
    public ProxyPlayer player;
    public ImageView fullClassicImage;
    public ImageView loadingRectangle;
    public ImageView loadingCycle;
    public ImageView transitionImage;
    // Animation resource
    public VivoAnimationDrawable frameAnimation = null;
    public ValueAnimator colorLoopAnimator = null;
    public ValueAnimator fadeInAnimator = null;
    public ValueAnimator spinnerAnimator = null;
    // Resource
    public Context resourceContext = null;
    public Resources remoteResources = null;
    /**
     * entered is set when the user taps enter. It blocks repeat enters, swallows Back, and
     * switches onPause, onResume and finish to their post-enter paths. transitionStarted makes the
     * loading reveal run once. framesReady and themeScanned are the two loading signals that
     * tryFinishLoading waits for.
     */
    public volatile boolean entered = false;
    public volatile boolean transitionStarted = false;
    public volatile boolean framesReady = false;
    public volatile boolean themeScanned = false;
    public SharedPreferences prefs;

    /**
     * Decoded in loadPreviewImages from the service's full classic image path. It is shown in
     * fullClassicImage and recycled in onDestroy.
     */
    public Bitmap fullClassicBitmap;

    /**
     * System property read in loadThemeResources. A value of "true" skips the live video and shows
     * the static image in the new-theme card.
     */
    public static final String NO_OCEAN_PROP_KEY = "ro.config.wallpaper.guide.no.ocean";
    // Shared Preferences key for selected theme
    public static final String PREF_SELECTED_THEME_KEY = "pre_theme_selected_theme";
    public static final int CLASSIC_THEME_VALUE = 0;
    public static final int NEW_THEME_VALUE = 1;
    public static final int THEME_UNSELECTED_VALUE = -1;
    // Spinner animation
    public static final int SPINNER_DURATION = 2337;
    // Transition to the launcher
    public static final int PREVIEW_DELAY_MS = 4000;
    // Service connection
    public ThemeGuideAidl themeService;

    /**
     * Each step has its own try. A failed unregister, including one where themeService is still
     * null, still lets unbindService run, and the field is cleared last either way.
     */
    private void unbindThemeService() {
        try {
            themeService.unregisterScanCallback(scanCallback);
        } catch (Exception ignored) {}
        try {
            unbindService(serviceConnection);
        } catch (Exception ignored) {}
        themeService = null;
    }
    // Settings keys
    public static final String FIRST_BOOT_FROM_THEME_KEY = "isFirstBootFromTheme";
    public static final String FLASH_CHARGE_STYLE_KEY = "flash_charge_animation_style";

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_guide);
        Window window = getWindow();
        // These flags let the content draw behind the status and navigation bars, with dark
        // status-bar icons over the light page.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The flags are read back and ORed so the light-status-bar flag set on the line above
        // survives.
        int uiVisibility = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(uiVisibility
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Render fullscreen content into the cutout area
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);

        // getPreferences is scoped to this activity class, so the stored theme choice belongs to
        // this screen only.
        prefs = getPreferences(MODE_PRIVATE);
        // Every device-specific asset is looked up through remoteResources from this wrapper
        // context. When it is null the guide still shows the layout's own content.
        resourceContext = ResourceWrapperHelper.getInstance().createWrapperContext(this);
        if (resourceContext != null) {
            remoteResources = resourceContext.getResources();
        }
        ThemeLog.d(LOG_TAG, "ResourcesWrapperContext!=null:" + (resourceContext != null)
                + " WrapperResources!=null:" + (remoteResources != null));
        // initGuide runs after the wrapper exists because loadThemeResources depends on
        // remoteResources.
        initGuide();
        // Raises the flag that the selection setters check before they record the wallpaper choice
        // in LiveWallpaperHelper.
        LiveWallpaperHelper.setGuidingStartingFlag(true);
        ThemeLog.d(LOG_TAG, " setGuidingStartingFlag true;");
        // Animator construction is deferred until the main queue first goes idle, so it does not
        // add work to the first frame.
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    public MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // Pre-initialize the fade in and spinner animations while idle
            ThemeLog.d(LOG_TAG, "pre init anim");
            createFadeInAnimator();
            initSpinner();
            // Run only once
            return false;
        }
    };

    /**
     * The order matters. Views must be bound before fonts, layout and restoreSelection touch them.
     * Binding the service is asynchronous, so its scan callback always arrives later through the
     * handler. startLoadingAnimation runs after loadThemeResources so its INVISIBLE states
     * override the video or static visibility chosen there; tryFinishLoading restores that choice
     * from livePlaying.
     */
    private void initGuide() {
        bindViews();
        applyHanYiFontWeights();
        bindThemeService();
        loadThemeResources();
        restoreSelection();
        layoutPreviews();
        startLoadingAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.d(LOG_TAG, "onDestroy");
        classicSelected = false;
        newSelected = false;
        Looper.myQueue().removeIdleHandler(idleHandler);
        idleHandler = null;
        ThemeApp.getInstance().getHandler().removeCallbacks(timeoutRunnable);
        timeoutRunnable = null;
        ThemeApp.getInstance().getHandler().removeCallbacks(fallbackRunnable);
        fallbackRunnable = null;
        unbindThemeService();
        resourceContext = null;
        remoteResources = null;
        transitionStarted = false;
        framesReady = false;
        themeScanned = false;
        clickListener = null;
        if (player != null) {
            player.release();
            player = null;
        }
        if (livePlayerView != null) {
            livePlayerView.unbindPlayer();
            livePlayerView = null;
        }
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        fadeInAnimator = null;
        if (spinnerAnimator != null && spinnerAnimator.isRunning()) {
            spinnerAnimator.cancel();
        }
        spinnerAnimator = null;
        if (colorLoopAnimator != null && colorLoopAnimator.isRunning()) {
            colorLoopAnimator.cancel();
        }
        colorLoopAnimator = null;
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation.release();
            frameAnimation = null;
        }
        if (classicPreviewLayout != null) {
            classicPreviewLayout.destory();
        }
        if (newPreviewLayout != null) {
            newPreviewLayout.destory();
        }
        if (defaultPreview instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) defaultPreview).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        defaultPreview = null;
        if (transitionDrawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) transitionDrawable).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        transitionDrawable = null;
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
            cropBitmap = null;
        }
        if (fullClassicBitmap != null && !fullClassicBitmap.isRecycled()) {
            fullClassicBitmap.recycle();
            fullClassicBitmap = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (entered) {
            if (spinnerAnimator != null) {
                spinnerAnimator.pause();
            }
            if (newSelected && player != null) {
                player.pause();
            }
        } else {
            if (player != null) {
                player.pause();
            }
            if (colorLoopAnimator != null && !transitionStarted) {
                colorLoopAnimator.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (entered) {
            if (newSelected && player != null) {
                player.start();
            }
            if (spinnerAnimator != null) {
                spinnerAnimator.resume();
            }
        } else {
            if (player != null) {
                player.start();
            }
            if (colorLoopAnimator != null && !transitionStarted) {
                colorLoopAnimator.resume();
            }
        }
    }

    @Override
    public void finish() {
        ThemeLog.d(LOG_TAG, "finish");
        if (!entered) {
            ThemeLog.d(LOG_TAG, "finish set result 64");
            setResult(64);
        }
        super.finish();
        if (entered) {
            overridePendingTransition(R.anim.theme_guide_launcher_enter, R.anim.theme_guide_enter_launcher);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (entered) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns at once when classic is already selected, so repeat taps do nothing. Otherwise it
     * persists the choice, updates the live-wallpaper helper while the guide flag is up, shows the
     * enter button and checks the radio. isClick adds the bounce (label tap) as opposed to colors
     * only (card tap); hasAnim false, used by restoreSelection, sets the final colors directly.
     */
    public void setClassicThemeSelected(boolean isClick, boolean hasAnim) {
        if (classicSelected) {
            return;
        }
        classicSelected = true;
        newSelected = false;
        setClassicThemeSelected();
        if (LiveWallpaperHelper.hasGuideStartingFlag()) {
            //When sliding from theme to desktop. Ocean live wallpaper is not selected
            LiveWallpaperHelper.setOceanLiveWallpaperSelected(false);
            ThemeLog.d(LOG_TAG, " setNewThemeSelected, Ocean livewallpaper not selected.");
            LiveWallpaperHelper.setSlidingScreenAnim(this.getApplicationContext(), 1);
        }
        enterButton.setVisibility(View.VISIBLE);
        classicRadio.setChecked(true);
        newRadio.setChecked(false);
        if (hasAnim) {
            animateClassicSelection(isClick);
        } else {
            classicText.setTextColor(getResources().getColor(R.color.theme_guide_select_text));
            newText.setTextColor(getResources().getColor(R.color.theme_guide_unselect_text));
        }
    }

    /**
     * Mirror of the classic setter for the new theme. It marks the live wallpaper as selected and
     * passes 0 instead of 1 to setSlidingScreenAnim.
     */
    public void setNewThemeSelected(boolean isClick, boolean hasAnim) {
        if (newSelected) {
            return;
        }
        newSelected = true;
        classicSelected = false;
        setNewThemeSelected();
        if (LiveWallpaperHelper.hasGuideStartingFlag()) {
            //When sliding from theme to desktop. Ocean live wallpaper is selected
            LiveWallpaperHelper.setOceanLiveWallpaperSelected(true);
            ThemeLog.d(LOG_TAG, " setNewThemeSelected, Ocean livewallpaper selected.");
            LiveWallpaperHelper.setSlidingScreenAnim(this.getApplicationContext(), 0);
        }
        enterButton.setVisibility(View.VISIBLE);
        newRadio.setChecked(true);
        classicRadio.setChecked(false);
        if (hasAnim) {
            animateNewSelection(isClick);
        } else {
            classicText.setTextColor(getResources().getColor(R.color.theme_guide_unselect_text));
            newText.setTextColor(getResources().getColor(R.color.theme_guide_select_text));
        }
    }

    /**
     * Treats any stored value other than -1 as an earlier choice. A missing entry reads as -1.
     */
    public boolean hasSelectedThemeBefore() {
        int iTmp = prefs.getInt(PREF_SELECTED_THEME_KEY, THEME_UNSELECTED_VALUE);
        return iTmp != THEME_UNSELECTED_VALUE;
    }

    public void setClassicThemeSelected() {
        prefs.edit().putInt(PREF_SELECTED_THEME_KEY, CLASSIC_THEME_VALUE).apply();
    }

    public boolean isClassicThemeSelected() {
        int iTmp = prefs.getInt(PREF_SELECTED_THEME_KEY, THEME_UNSELECTED_VALUE);
        return iTmp == CLASSIC_THEME_VALUE;
    }

    public void setNewThemeSelected() {
        prefs.edit().putInt(PREF_SELECTED_THEME_KEY, NEW_THEME_VALUE).apply();
    }

    public boolean isNewThemeSelected() {
        int iTmp = prefs.getInt(PREF_SELECTED_THEME_KEY, THEME_UNSELECTED_VALUE);
        return iTmp == NEW_THEME_VALUE;
    }

    /**
     * Routes taps by view id. Taps on the choice rows play the bounce (isClick true), taps on the
     * preview cards play only the color change, and back finishes without entering. Apart from
     * back, these listeners are attached only by bindClickListeners after loading completes.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.enter) {
                enterOS();
            } else if (id == R.id.choose_classic_theme) {
                setClassicThemeSelected(true, true);
            } else if (id == R.id.preview_classic_theme) {
                ThemeLog.d(LOG_TAG, "setClassicThemeSelected");
                setClassicThemeSelected(false, true);
            } else if (id == R.id.choose_new_theme) {
                setNewThemeSelected(true, true);
            } else if (id == R.id.preview_new_theme) {
                setNewThemeSelected(false, true);
            } else if (id == R.id.back) {
                finish();
            }
        }
    };

    /**
     * Reports the enter event with the chosen theme's resource id as fetched in loadPreviewImages.
     * The id is "-1" if the service never supplied it.
     */
    public final void traceEnterEvent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(105));
        params.put("resid", classicSelected ? classicResId : newResId);
        com.evmerel.theme.DataGather.DataReportHelper.onTraceImediateEvent("64|115|1|10", 1, params, null, false);
    }

    /**
     * Runs only once. It stops the cards' touch animations and strips every click listener, back
     * included, so the choice cannot change mid-exit. The enter button is made visible only by a
     * selection, so one of the two branches runs; the new-theme branch also writes the first-boot
     * global setting before animating.
     */
    public void enterOS() {
        if (entered) {
            return;
        }
        entered = true;
        newPreviewLayout.setAllowAnim(false);
        classicPreviewLayout.setAllowAnim(false);
        unbindClickListeners();
        traceEnterEvent();
        if (classicSelected) {
            playClassicExitAnimation();
        } else if (newSelected) {
            GlobalSettingsUtils.putGlobalInt(this, FIRST_BOOT_FROM_THEME_KEY, 1);
            playNewExitAnimation();
        }
    }

    /**
     * Posted by applyTheme 15 s ahead. If the activity is still alive then, it clears entered so
     * finish reports the not-entered result and skips the launcher transition.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ThemeLog.d(LOG_TAG, "force exit theme guide activity,"
                    + "theme apply takes too long,may be stuck or failed!");
            entered = false;
            finish();
        }
    };

    public static final int APPLY_TIMEOUT_MS = 15000;

    /**
     * Detaches all six listeners, including back, which bindViews attached on its own.
     */
    public final void unbindClickListeners() {
        backView.setOnClickListener(null);
        classicPreviewLayout.setOnClickListener(null);
        chooseClassicView.setOnClickListener(null);
        newPreviewLayout.setOnClickListener(null);
        chooseNewView.setOnClickListener(null);
        enterButton.setOnClickListener(null);
    }

    /**
     * Leaves out backView, which bindViews already wired. This method is called only when the
     * loading cross-fade starts, so the cards and the enter button stay inert while placeholders
     * show.
     */
    public final void bindClickListeners() {
        classicPreviewLayout.setOnClickListener(clickListener);
        chooseClassicView.setOnClickListener(clickListener);
        newPreviewLayout.setOnClickListener(clickListener);
        chooseNewView.setOnClickListener(clickListener);
        enterButton.setOnClickListener(clickListener);
    }

    /**
     * Caches every view the guide animates and configures the title, accessibility roles, the
     * indicator list and the preview cards. It must run before any other setup step.
     */
    public final void bindViews() {
        // Title bar
        titleLayout = findViewById(R.id.title);
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The window draws under the status bar, so the title is pushed down by the status bar
        // height.
        int top = ResListUtils.getStatusBarHeight(this);
        titleLp.setMargins(0, top, 0, 0);
        titleLayout.setLayoutParams(titleLp);
        titleText = findViewById(R.id.title_text);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(clickListener);
        ThemeUtils.setTalkBackType(backView, Button.class.getName());
        // Back starts hidden from accessibility services. The delayed post at the end of this
        // method re-enables it after 1 s.
        backView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Enter button
        enterButton = findViewById(R.id.enter);
        enterButton.setClickable(true);
        enterButtonText = findViewById(R.id.enter_btn_text);
        ThemeUtils.setTalkBackType(enterButton, Button.class.getName());
        // Theme selection
        chooseThemeView = findViewById(R.id.choose_theme);
        chooseClassicView = findViewById(R.id.choose_classic_theme);
        ThemeUtils.setTalkBackType(chooseClassicView, Button.class.getName());
        chooseNewView = findViewById(R.id.choose_new_theme);
        ThemeUtils.setTalkBackType(chooseNewView, Button.class.getName());
        classicRadio = findViewById(R.id.choose_classic_img);
        newRadio = findViewById(R.id.choose_new_img);
        // The radios only display state; taps go to the surrounding row views.
        classicRadio.setClickable(false);
        newRadio.setClickable(false);
        classicText = findViewById(R.id.choose_classic_text);
        newText = findViewById(R.id.choose_new_text);
        indicatorView = findViewById(R.id.indicator);
        indicatorView.setAdapter(new GuideIndicatorRecyclerAdapter(8, this));
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        indicatorView.setLayoutManager(lm);
        // Theme previews
        classicPreviewLayout = findViewById(R.id.preview_classic_theme);
        // Both cards receive the same resting scales that layoutPreviewRotation later applies as
        // their view scale.
        classicPreviewLayout.setScaleParams(classicScaleX, classicScaleY);
        classicPreviewImage = findViewById(R.id.preview_classic_image);
        classicPreviewShadow = findViewById(R.id.preview_classic_image_shadow);
        classicSkeleton = findViewById(R.id.preview_classic_theme_skeleton);
        newPreviewLayout = findViewById(R.id.preview_new_theme);
        newPreviewLayout.setScaleParams(newScaleX, newScaleY);
        newPreviewImage = findViewById(R.id.preview_new_theme_image);
        newStaticImage = findViewById(R.id.static_new_theme_image);
        livePlayerView = findViewById(R.id.preview_new_theme_live);
        livePlayerView.setCustomViewMode(3);
        newSkeleton = findViewById(R.id.preview_new_theme_skeleton);
        fullClassicImage = findViewById(R.id.full_preview_classic_image);
        loadingRectangle = findViewById(R.id.loading_rectangle);
        loadingCycle = findViewById(R.id.loading_cycle_animation);
        transitionImage = findViewById(R.id.transition_to_launcher);
        // Talk-Back
        ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Let TalkBack reach the back button once the page has settled
                backView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }, 1000L);
    }

    /**
     * Builds the spinner once, either early from the idle handler or lazily from startSpinner. A
     * linear 0→360 sweep over 2337 ms with RESTART repeats gives a constant rotation speed with no
     * visible jump at the wrap.
     */
    public final void initSpinner() {
        if (spinnerAnimator == null) {
            spinnerAnimator = ValueAnimator.ofFloat(0, 360);
            spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (Float) animation.getAnimatedValue();
                    loadingCycle.setRotation(angle);
                }
            });
            spinnerAnimator.setInterpolator(linearInterpolator);
            spinnerAnimator.setDuration(SPINNER_DURATION);
            spinnerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            spinnerAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
    }

    /**
     * Called when the loading fade-in ends. If the idle handler never ran, it builds the animator
     * first.
     */
    public final void startSpinner() {
        if (spinnerAnimator == null) {
            initSpinner();
        }
        spinnerAnimator.start();
    }

    /**
     * Sizes each card to half the screen width and gives its inner image the screen's aspect
     * ratio. Example: a 1080×2400 screen with a 20 px side gap gives outer width 540, inner width
     * 500, rate 2.16, and inner height ≈ 1111, so outer height = top + 1111 + bottom. The classic
     * card places its image through margins, the new card through padding, and both end with the
     * same outer size.
     */
    public final void layoutPreviews() {
        // Layout Calculation
        Resources res = getResources();
        int space_side = res.getDimensionPixelSize(R.dimen.theme_guide_empty_side);
        int space_top = res.getDimensionPixelSize(R.dimen.theme_guide_empty_top);
        int space_bottom = res.getDimensionPixelSize(R.dimen.theme_guide_empty_bottom);
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bar areas, matching the fullscreen layout the window
        // uses.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float rootWidth = metrics.widthPixels;
        float rootHeight = metrics.heightPixels;
        ThemeLog.d(LOG_TAG, "$ rootWidth = " + rootWidth + " rootHeight = " + rootHeight);
        float outerWidth = rootWidth / 2f;
        float innerWidth = outerWidth - 2 * space_side;
        float rate = rootWidth / innerWidth;
        float innerHeight = rootHeight / rate;
        float outerHeight = space_bottom + innerHeight + space_top;
        ThemeLog.d(LOG_TAG, "$ innerWidth = " + innerWidth + " innerHeight = " + innerHeight
                + " outerWidth = " + outerWidth + " outerHeight = " + outerHeight);
        // Classic theme preview
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) classicPreviewImage.getLayoutParams();
        lp.height = (int) innerHeight;
        lp.width = (int) innerWidth;
        lp.topMargin = space_top;
        lp.leftMargin = space_side;
        lp.rightMargin = space_side;
        lp.bottomMargin = space_bottom;
        classicPreviewImage.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp_skeleton = (RelativeLayout.LayoutParams) classicSkeleton.getLayoutParams();
        lp_skeleton.height = (int) innerHeight;
        lp_skeleton.width = (int) innerWidth;
        lp_skeleton.topMargin = space_top;
        lp_skeleton.leftMargin = space_side;
        lp_skeleton.rightMargin = space_side;
        lp_skeleton.bottomMargin = space_bottom;
        classicSkeleton.setLayoutParams(lp_skeleton);
        lp = (RelativeLayout.LayoutParams) classicPreviewShadow.getLayoutParams();
        lp.height = (int) outerHeight;
        lp.width = (int) outerWidth;
        classicPreviewShadow.setLayoutParams(lp);
        lp = (RelativeLayout.LayoutParams) classicPreviewLayout.getLayoutParams();
        classicPreviewLayout.setPadding(0, 0, 0, 0);
        lp.height = (int) outerHeight;
        lp.width = (int) outerWidth;
        classicPreviewLayout.setLayoutParams(lp);
        // New theme preview
        lp = (RelativeLayout.LayoutParams) newPreviewImage.getLayoutParams();
        lp.height = (int) innerHeight;
        lp.width = (int) innerWidth;
        newPreviewImage.setLayoutParams(lp);
        lp_skeleton = (RelativeLayout.LayoutParams) newSkeleton.getLayoutParams();
        lp_skeleton.height = (int) innerHeight;
        lp_skeleton.width = (int) innerWidth;
        newSkeleton.setLayoutParams(lp_skeleton);
        lp = (RelativeLayout.LayoutParams) livePlayerView.getLayoutParams();
        lp.height = (int) innerHeight;
        lp.width = (int) innerWidth;
        livePlayerView.setLayoutParams(lp);
        lp = (RelativeLayout.LayoutParams) newPreviewLayout.getLayoutParams();
        newPreviewLayout.setPadding(space_side, space_top, space_side, space_bottom);
        lp.height = (int) outerHeight;
        lp.width = (int) outerWidth;
        newPreviewLayout.setLayoutParams(lp);
        // Rotation direction
        layoutPreviewRotation(rootWidth);
    }

    /**
     * Mirrors rotation and horizontal offset for right-to-left locales, then applies the resting
     * scales and shifts. Worked for width 1080: half 540, quarter 270. Classic offset: 270 −
     * 0.748×540/2×cos30° ≈ 270 − 174.9 = 95.1, set as 95.1/1.01 ≈ 94.2 px. New offset: 270 −
     * 540×0.924/2×cos25° ≈ 43.9, set as −43.9/0.34 ≈ −129.1 px.
     */
    public final void layoutPreviewRotation(float rootWidth) {
        // Calculate layout direction.RTL
        int nLayoutDirection = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
        boolean isRtl = nLayoutDirection == View.LAYOUT_DIRECTION_RTL;
        classicRotation = isRtl ? -classicRotation : classicRotation;
        newRotation = isRtl ? -newRotation : newRotation;
        classicPreviewLayout.setRotationY(classicRotation);
        newPreviewLayout.setRotationY(newRotation);
        classicPreviewLayout.setScaleX(classicScaleX);
        classicPreviewLayout.setScaleY(classicScaleY);
        newPreviewLayout.setScaleX(newScaleX);
        newPreviewLayout.setScaleY(newScaleY);
        double halfWidth = rootWidth / 2.0;
        double quarterWidth = halfWidth / 2.0;
        double classicTranslationX = quarterWidth
                - classicScaleY * halfWidth / 2.0 * Math.cos(Math.toRadians(classicRotation));
        double newTranslationX = quarterWidth
                - halfWidth * newScaleY / 2.0 * Math.cos(Math.toRadians(newRotation));
        classicTranslationX = isRtl ? -classicTranslationX : classicTranslationX;
        newTranslationX = isRtl ? -newTranslationX : newTranslationX;
        classicPreviewLayout.setTranslationX((float) classicTranslationX / 1.01f);
        newPreviewLayout.setTranslationX(-(float) newTranslationX / 0.34f);
        // Only the classic card is moved down. For an outer height of 1200 the shift is 600 ×
        // 0.252 / 4 ≈ 37.8 px.
        float translationY = classicPreviewLayout.getLayoutParams().height / 2.0f * 0.25199997f / 4.0f;
        classicPreviewLayout.setTranslationY(translationY);
    }

    /**
     * Posted 5 s after loading starts. It forces both loading signals true so the reveal happens
     * even if the frames or the scan never report. tryFinishLoading and onDestroy remove it.
     */
    public Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            framesReady = true;
            themeScanned = true;
            tryFinishLoading();
        }
    };

    /**
     * Registers the scan callback before requesting the scan so the completion cannot arrive
     * unheard. Each call has its own try, so a failed registration still starts the scan.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ThemeLog.d(LOG_TAG, "on ThemeGuideService Connected");
            themeService = ThemeGuideAidl.ThemeGuideStub.asInterface(service);
            try {
                themeService.registerScanCallback(scanCallback);
            } catch (Exception e) {
                ThemeLog.d(LOG_TAG, "registerScanCallback Exception ", e);
            }
            try {
                themeService.scanThemeResources();
            } catch (Exception e) {
                ThemeLog.d(LOG_TAG, "scanThemeResources Exception ", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThemeLog.d(LOG_TAG, "on onServiceDisconnected Connected");
            entered = false;
            finish();
        }
    };

    /**
     * Binds an explicit component by package and class name. BIND_AUTO_CREATE starts the service
     * if it is not already running.
     */
    public final void bindThemeService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.evmerel.theme", "com.evmerel.theme.service.ThemeGuideService"));
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Invoked on a binder thread, so the work is posted to the app handler where the flag check
     * and tryFinishLoading run on the main thread. Repeat callbacks are ignored, and the result is
     * only logged, so a failed scan still counts as a finished scan.
     */
    public final ThemeScanCallback.Stub scanCallback = new ThemeScanCallback.Stub() {
        @Override
        public void onThemeScanned(boolean result) throws RemoteException {
            ThemeApp.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (themeScanned) {
                        return;
                    }
                    themeScanned = true;
                    ThemeLog.d(LOG_TAG, "onThemeScanned " + result);
                    tryFinishLoading();
                }
            });
        }
    };

    public static final int FRAME_INTERVAL_MS = 12;
    /**
     * framePrefix is rewritten in loadThemeResources to the device-specific prefix, which the
     * worker's frame loop then reads.
     */
    public String framePrefix = "frame_";
    public String videoName = "ocean";
    public String livePkgName = "guide_LiveWallpaper_pkg_name"; //默认"com.vivo.livewallpaper.ocean"
    public String classicPreviewName = "classic_preview_image";
    /**
     * defaultPreview comes from the resources package. It is shown as the classic preview when the
     * service gives no path, and as the static fallback for the new card.
     */
    public Drawable defaultPreview = null;
    public String transitionDrawableName = "ocean_transition";
    public Drawable transitionDrawable = null;
    public Bitmap cropBitmap;
    /**
     * livePlaying records whether the video or the static image represents the new theme. The
     * reveal and the exit animation choose their views from it.
     */
    public boolean videoLooping = true;
    public boolean livePlaying = false;
    /**
     * "-1" until loadPreviewImages obtains the real ids from the service.
     */
    public volatile String classicResId = "-1";
    public volatile String newResId = "-1";

    @MainThread
    public final void tryFinishLoading() {
        if (!framesReady || !themeScanned) {
            return;
        }
        if (transitionStarted) {
            return;
        }
        transitionStarted = true;
        loadPreviewImages();
        ThemeApp.getInstance().getHandler().removeCallbacks(fallbackRunnable);
        // Stop color loop immediately and perform a fade transition
        if (colorLoopAnimator != null) {
            colorLoopAnimator.cancel();
            colorLoopAnimator = null;
        }
        final ValueAnimator finalAnim = ValueAnimator.ofFloat(1f, 0f);
        finalAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                classicSkeleton.setAlpha(alpha);
                newSkeleton.setAlpha(alpha);
                float alpha_1 = 1f - alpha;
                chooseThemeView.setAlpha(alpha_1);
                newPreviewImage.setAlpha(alpha_1);
                if (livePlaying) {
                    if (livePlayerView != null) {
                        livePlayerView.setAlpha(alpha_1);
                    }
                } else {
                    newStaticImage.setAlpha(alpha_1);
                }
                classicPreviewImage.setAlpha(alpha_1);
            }
        });
        finalAnim.setDuration(1000);
        finalAnim.setInterpolator(slideInterpolator);
        finalAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                classicSkeleton.setVisibility(View.GONE);
                newSkeleton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                bindClickListeners();
                chooseThemeView.setVisibility(View.VISIBLE);
                newPreviewImage.setVisibility(View.VISIBLE);
                if (livePlaying) {
                    if (livePlayerView != null) {
                        livePlayerView.setVisibility(View.VISIBLE);
                    }
                    newStaticImage.setVisibility(View.GONE);
                } else {
                    if (livePlayerView != null) {
                        livePlayerView.setVisibility(View.GONE);
                    }
                    newStaticImage.setVisibility(View.VISIBLE);
                }
                classicPreviewImage.setVisibility(View.VISIBLE);
            }
        });
        finalAnim.start();
    }

    public final void startFadeInAfterDelay(int delay, final int duration) {
        // Reuses the single fade-in animator, so each call overwrites its duration. The classic
        // exit passes 66/616 ms and the new exit 1000/533 ms.
        ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fadeInAnimator == null) {
                    createFadeInAnimator();
                }
                fadeInAnimator.setDuration(duration);
                fadeInAnimator.start();
            }
        }, delay);
    }

    /**
     * Builds the loading indicator fade once. The rectangle and ring become visible at the start
     * and fade 0→1; when the fade ends the spinner starts, so the ring only turns once fully
     * shown.
     */
    public final void createFadeInAnimator() {
        if (fadeInAnimator == null) {
            fadeInAnimator = ValueAnimator.ofFloat(0, 1f);
            fadeInAnimator.setInterpolator(slideInterpolator);
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    loadingRectangle.setAlpha(alpha);
                    loadingCycle.setAlpha(alpha);
                }
            });
            fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startSpinner();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    loadingRectangle.setVisibility(View.VISIBLE);
                    loadingCycle.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The pressed scales are 95% of the resting scale (0.5984 × 0.95 ≈ 0.56848, 0.748 × 0.95 =
     * 0.7106). With isClick the card shrinks in 150 ms while both labels change color over 120 ms,
     * then grows back in 250 ms. The classic label starts from the unselected color; the new label
     * starts from whatever color it currently has.
     */
    public final void animateClassicSelection(boolean isClick) {
        ObjectAnimator classic_color;
        classic_color = ObjectAnimator.ofArgb(classicText, "textColor", getResources().getColor(R.color.theme_guide_unselect_text), getResources().getColor(R.color.theme_guide_select_text));
        classic_color.setInterpolator(linearInterpolator);
        classic_color.setDuration(TEXT_COLOR_DURATION);
        ObjectAnimator new_color = ObjectAnimator.ofArgb(newText, "textColor", newText.getCurrentTextColor(), getResources().getColor(R.color.theme_guide_unselect_text));
        new_color.setInterpolator(linearInterpolator);
        new_color.setDuration(TEXT_COLOR_DURATION);
        ObjectAnimator scaleX1 = null;
        ObjectAnimator scaleY1 = null;
        ObjectAnimator scaleX2 = null;
        ObjectAnimator scaleY2 = null;
        if (isClick) {
            scaleX1 = ObjectAnimator.ofFloat(classicPreviewLayout, "scaleX", classicScaleX, 0.5684801f);
            scaleX1.setDuration(150);
            scaleX1.setInterpolator(scaleInterpolator);
            scaleY1 = ObjectAnimator.ofFloat(classicPreviewLayout, "scaleY", classicScaleY, 0.7106f);
            scaleY1.setDuration(150);
            scaleY1.setInterpolator(scaleInterpolator);
            scaleX2 = ObjectAnimator.ofFloat(classicPreviewLayout, "scaleX", 0.5684801f, classicScaleX);
            scaleX2.setDuration(250);
            scaleX2.setInterpolator(scaleInterpolator);
            scaleY2 = ObjectAnimator.ofFloat(classicPreviewLayout, "scaleY", 0.7106f, classicScaleY);
            scaleY2.setDuration(250);
            scaleY2.setInterpolator(scaleInterpolator);
        }
        AnimatorSet scaleDownSet = new AnimatorSet();
        // The scale animators are null only when isClick was false, so only the color pair plays.
        if (scaleX1 == null || scaleY1 == null || scaleX2 == null || scaleY2 == null) {
            scaleDownSet.playTogether(classic_color, new_color);
            scaleDownSet.start();
            return;
        }
        scaleDownSet.playTogether(scaleX1, scaleY1, classic_color, new_color);
        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleX2, scaleY2);
        AnimatorSet finalAnimSet = new AnimatorSet();
        finalAnimSet.play(scaleUpSet).after(scaleDownSet);
        finalAnimSet.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void getBitmapColorSpace(Bitmap bp, ColorSpace.Named named) {
        try {
            Class.forName("android.graphics.Bitmap").getMethod("setColorSpace", ColorSpace.class)
                    .invoke(bp, ColorSpace.get(named));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The frame drawable is picked up only when it is already newPreviewImage's background, that
     * is, after the worker has installed the loaded frames. Before that, frameAnimation stays null
     * and no frames play. The pressed scales are again 95% of rest (0.7392 × 0.95 ≈ 0.70224, 0.924
     * × 0.95 = 0.8778).
     */
    public final void animateNewSelection(boolean isClick) {
        if (newPreviewImage.getBackground() instanceof VivoAnimationDrawable) {
            frameAnimation = ((VivoAnimationDrawable) newPreviewImage.getBackground());
        }
        ObjectAnimator new_color;
        new_color = ObjectAnimator.ofArgb(newText, "textColor", getResources().getColor(R.color.theme_guide_unselect_text), getResources().getColor(R.color.theme_guide_select_text));
        new_color.setInterpolator(linearInterpolator);
        new_color.setDuration(TEXT_COLOR_DURATION);
        ObjectAnimator classic_color = ObjectAnimator.ofArgb(classicText, "textColor", classicText.getCurrentTextColor(), getResources().getColor(R.color.theme_guide_unselect_text));
        classic_color.setInterpolator(linearInterpolator);
        classic_color.setDuration(TEXT_COLOR_DURATION);
        ObjectAnimator scaleX1 = null;
        ObjectAnimator scaleY1 = null;
        ObjectAnimator scaleX2 = null;
        ObjectAnimator scaleY2 = null;
        if (isClick) {
            scaleX1 = ObjectAnimator.ofFloat(newPreviewLayout, "scaleX", newScaleX, 0.70224005f);
            scaleX1.setDuration(150);
            scaleX1.setInterpolator(scaleInterpolator);
            scaleY1 = ObjectAnimator.ofFloat(newPreviewLayout, "scaleY", newScaleY, 0.8778f);
            scaleY1.setDuration(150);
            scaleY1.setInterpolator(scaleInterpolator);
            scaleX2 = ObjectAnimator.ofFloat(newPreviewLayout, "scaleX", 0.70224005f, newScaleX);
            scaleX2.setDuration(250);
            scaleX2.setInterpolator(scaleInterpolator);
            scaleY2 = ObjectAnimator.ofFloat(newPreviewLayout, "scaleY", 0.8778f, newScaleY);
            scaleY2.setDuration(250);
            scaleY2.setInterpolator(scaleInterpolator);
        }
        AnimatorSet scaleDownSet = new AnimatorSet();
        if (scaleX1 == null || scaleY1 == null || scaleX2 == null || scaleY2 == null) {
            scaleDownSet.playTogether(new_color, classic_color);
            scaleDownSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (frameAnimation != null) {
                        // Clearing the image removes the static first frame drawn over the
                        // background, so the animated background becomes visible.
                        if(newPreviewImage!=null){
                            newPreviewImage.setImageBitmap(null);
                        }
                        frameAnimation.start();
                    }
                }
            });
            scaleDownSet.start();
            return;
        }
        scaleDownSet.playTogether(scaleX1, scaleY1, new_color, classic_color);
        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleX2, scaleY2);
        AnimatorSet finalAnimSet = new AnimatorSet();
        finalAnimSet.play(scaleUpSet).after(scaleDownSet);
        finalAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (frameAnimation != null) {
                    if(newPreviewImage!=null){
                        newPreviewImage.setImageBitmap(null);
                    }
                    frameAnimation.start();
                }
            }
        });
        finalAnimSet.start();
    }

    /**
     * Fades the full-screen classic image in over 416 ms. At the start it hides the system bars
     * and schedules the loading indicator (66 ms delay, 616 ms fade). At the end it releases the
     * preview player and applies classic, which also arms the 15 s timeout.
     */
    public final void playClassicExitAnimation() {
        fullClassicImage.setVisibility(View.VISIBLE);
        final ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 1f);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                fullClassicImage.setAlpha(alpha);
            }
        });
        fadeAnim.setDuration(FADE_IN_DURATION);
        fadeAnim.setInterpolator(slideInterpolator);
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (player != null) {
                    player.release();
                }
                applyTheme("classic");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                hideSystemUI();
                startFadeInAfterDelay(66, 616);
            }
        });
        fadeAnim.start();
    }

    /**
     * Grows the new card until its visible content covers the screen. Example: decor 1080×2400 and
     * content 500×1111 give scales of 2.16 × 2.16. With outer width 540, toX = 540 − 270 = 270,
     * which centers the card horizontally. Scale, position and rotation run together over 1116 ms
     * while the surrounding controls fade over 766 ms; the loading indicator fades in after 1000
     * ms, and the theme is applied at the end.
     */
    public final void playNewExitAnimation() {
        int rootWidth = getWindow().getDecorView().getWidth();
        int rootHeight = getWindow().getDecorView().getHeight();
        ThemeLog.d(LOG_TAG, "rootWidth = " + rootWidth + " rootHeight = " + rootHeight);
        int outerWidth = newPreviewLayout.getWidth();
        int outerHeight = newPreviewLayout.getHeight();
        int innerWidth, innerHeight;
        // Measures whichever content view is showing, video or static image, because that is the
        // one that must end up filling the screen.
        if (livePlayerView.getVisibility() == View.VISIBLE) {
            innerWidth = livePlayerView.getWidth();
            innerHeight = livePlayerView.getHeight();
        } else {
            innerWidth = newStaticImage.getWidth();
            innerHeight = newStaticImage.getHeight();
        }
        ThemeLog.d(LOG_TAG, "innerWidth = " + innerWidth + " innerHeight = " + innerHeight + " outerWidth = " + outerWidth
                + " outerHeight = " + outerHeight);
        float scaleWidth = (float) rootWidth / innerWidth;
        float scaleHeight = (float) rootHeight / innerHeight;
        ThemeLog.d(LOG_TAG, "scaleWidth = " + scaleWidth + " scaleHeight = " + scaleHeight);
        ValueAnimator scaleXAnim = ValueAnimator.ofFloat(newPreviewLayout.getScaleX(), scaleWidth);
        scaleXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleX = (float) animation.getAnimatedValue();
                newPreviewLayout.setScaleX(scaleX);
            }
        });
        ValueAnimator scaleYAnim = ValueAnimator.ofFloat(newPreviewLayout.getScaleY(), scaleHeight);
        scaleYAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleY = (float) animation.getAnimatedValue();
                newPreviewLayout.setScaleY(scaleY);
            }
        });
        int padding_top = newPreviewLayout.getPaddingTop();
        int padding_bottom = newPreviewLayout.getPaddingBottom();
        float fromX = newPreviewLayout.getX();
        float fromY = newPreviewLayout.getY();
        float toX = rootWidth / 2f - outerWidth / 2f;
        // Adds the padding difference times the final scale so the content area, not the padded
        // box, ends centered. Example: top padding 100, bottom 150, height 2400, scale 2.16 gives
        // (2400 + 108)/2 − outerHeight/2 = 1254 − outerHeight/2.
        float toY = (rootHeight + (padding_bottom - padding_top) * scaleHeight) / 2f - outerHeight / 2f;
        ThemeLog.d(LOG_TAG, "toX = " + toX + " toY = " + toY);
        ValueAnimator translateAnim_X = ValueAnimator.ofFloat(fromX, toX);
        translateAnim_X.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                newPreviewLayout.setX(x);
            }
        });
        ValueAnimator translateAnim_Y = ValueAnimator.ofFloat(fromY, toY);
        translateAnim_Y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                newPreviewLayout.setY(y);
            }
        });
        ValueAnimator rotationAnim = ValueAnimator.ofFloat(newPreviewLayout.getRotationY(), 0);
        rotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotation = (float) animation.getAnimatedValue();
                newPreviewLayout.setRotationY(rotation);
            }
        });
        final ValueAnimator fadeAnim = ValueAnimator.ofFloat(1, 0);
        fadeAnim.setDuration(FADE_OUT_DURATION);
        fadeAnim.setInterpolator(slideInterpolator);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                titleLayout.setAlpha(alpha);
                chooseThemeView.setAlpha(alpha);
                indicatorView.setAlpha(alpha);
                enterButton.setAlpha(alpha);
                newPreviewImage.setAlpha(alpha);
            }
        });
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The frame animation stops as the surrounding controls start fading out.
                if (frameAnimation != null) {
                    frameAnimation.stop();
                }
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleXAnim, scaleYAnim, rotationAnim, translateAnim_X, translateAnim_Y);
        animSet.setDuration(SLIDE_DURATION);
        animSet.setInterpolator(slideInterpolator);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                hideSystemUI();
                fadeAnim.start();
                startFadeInAfterDelay(1000, 533);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                applyThemeAndFadeIn("new");
            }
        });
        animSet.start();
    }

    /**
     * Applies the theme at once, which arms the timeout. After PREVIEW_DELAY_MS it fades
     * transitionImage in over 500 ms and releases the player when that fade ends.
     */
    public final void applyThemeAndFadeIn(String themeId) {
        applyTheme(themeId);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(transitionImage, "alpha", 0, 1);
        fadeInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (player != null) {
                    player.release();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                transitionImage.setVisibility(View.VISIBLE);
            }
        });
        fadeInAnim.setDuration(500);
        ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeInAnim.start();
            }
        }, PREVIEW_DELAY_MS);
    }

    /**
     * Adds hide-navigation, fullscreen and sticky-immersive flags to the existing ones, so the
     * bars stay hidden during the exit animations. It does nothing when the window is gone.
     */
    void hideSystemUI() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int uiVisibility = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(uiVisibility
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The callback's result is only logged. The 15 s timeout is posted whether the call succeeds
     * or throws, so a failed apply still ends the guide when the timeout fires.
     */
    public final void applyTheme(String type) {
        ThemeLog.d(LOG_TAG, "apply theme " + type);
        try {
            themeService.applyTheme(type, new ThemeApplyCallback.Stub() {
                @Override
                public void onThemeApply(boolean result) throws RemoteException {
                    ThemeLog.d(LOG_TAG, "theme apply result " + result);
                }
            });
        } catch (Exception e) {
            ThemeLog.d(LOG_TAG, "applyTheme failed ", e);
        }
        ThemeApp.getInstance().getHandler().postDelayed(timeoutRunnable, APPLY_TIMEOUT_MS);
    }

    /**
     * Initializes the player SDK config only when it has none yet, then creates a fresh muted
     * player that starts as soon as it is ready. looper comes from the resource package's looping
     * flag.
     */
    public final void initLivePlayer(boolean looper) {
        if (PlaySDKConfig.getInstance().getPlayerTypeConfig() == null) {
            PlaySDKConfig.getInstance().init(this);
        }
        player = new ProxyPlayer(this, Constants.PlayerType.MEDIA_PLAYER);
        player.setPlayWhenReady(true);
        if (looper) {
            player.setLooping(true);
        } else {
            player.setLooping(false);
        }
        player.setSilence(true);
    }

    @MainThread
    public final void loadPreviewImages() {
        final long tStart = System.currentTimeMillis();
        try {
            classicText.setText(getString(R.string.default_light_fashion));
        } catch (Exception ignored) {}
        try {
            newText.setText(getString(R.string.default_origin_unlock));
        } catch (Exception ignored) {}
        try {
            String filePath = themeService == null
                    ? null
                    : themeService.getThemeInfoByType("classic_image");
            // Uses the bundled preview only when the service gives no path and a bundled one
            // exists; otherwise Glide loads the given path.
            if (TextUtils.isEmpty(filePath) && defaultPreview != null) {
                Glide.with(this).load(defaultPreview).into(classicPreviewImage);
            } else {
                Glide.with(this).load(filePath).into(classicPreviewImage);
            }
        } catch (Exception ignored) {}
        try {
            // When the system built-in wallpaper is in use, that bitmap becomes the full-screen
            // classic image; if none comes back, the bundled preview is used.
            if (CurrentThemeHelper.useSystemBuiltinWallpaper()) {
                Bitmap bitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                if (bitmap== null) {
                    Glide.with(this).load(defaultPreview).into(fullClassicImage);
                }else {
                    if (ThemeUtils.isAndroidQorLater()) {
                        //10版本，读取设置的壁纸为p3或者其他的色域， 图片会发黄 需要设置为D65
                        if(bitmap.getColorSpace() == ColorSpace.get(ColorSpace.Named.DISPLAY_P3)){
                            getBitmapColorSpace(bitmap, ColorSpace.Named.SRGB);
                        }
                        // On Q and later the bitmap is set directly, so the color-space tag just
                        // changed is what the view draws. Older versions load it through Glide.
                        fullClassicImage.setImageBitmap(bitmap);
                    }else {
                        Glide.with(this).load(bitmap).into(fullClassicImage);
                    }
                }
            } else {
                String filePath = themeService == null
                        ? null
                        : themeService.getThemeInfoByType("classic_image_full");
                if (TextUtils.isEmpty(filePath)) {
                    Glide.with(this).load(defaultPreview).into(fullClassicImage);
                }else {
                    // The decoded bitmap is kept in a field so onDestroy can recycle it.
                    fullClassicBitmap = BitmapFactory.decodeFile(filePath);
                    if (ThemeUtils.isAndroidQorLater()) {
                        //10版本，读取设置的壁纸为p3或者其他的色域， 图片会发黄 需要设置为D65
                        if (fullClassicBitmap != null && fullClassicBitmap.getColorSpace() == ColorSpace.get(ColorSpace.Named.DISPLAY_P3)) {
                            getBitmapColorSpace(fullClassicBitmap, ColorSpace.Named.SRGB);
                        }
                        fullClassicImage.setImageBitmap(fullClassicBitmap);
                    } else {
                        Glide.with(this).load(fullClassicBitmap).into(fullClassicImage);
                    }
                }
            }
        } catch (Exception ignored) {}
        try {
            // If either call throws, the ids keep their previous values, which start at "-1".
            classicResId = themeService.getThemeInfoByType("classic_res_id");
            newResId = themeService.getThemeInfoByType("new_res_id");
        } catch (Exception ignored) {}
        ThemeLog.d(LOG_TAG, "get res id from service: mClassicThemeResId = "
                + classicResId + " \tmNewThemeResId = " + newResId);
        ThemeLog.d(LOG_TAG, "loadResourcesFromService cost " + (System.currentTimeMillis() - tStart));
    }

    @MainThread
    public final void loadThemeResources() {
        if (remoteResources == null) {
            return;
        }
        final long tStart = System.currentTimeMillis();
        final String hardVersion = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
        final String customVersion = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");

        try {
            // getIdentifier returns 0 when nothing matches, which is why each chain tests for <=
            // 0.
            int drawableId;
            if (!TextUtils.isEmpty(customVersion)) {
                String fileName = "guide_stillWallpaper_" + hardVersion.toLowerCase() + "_" + customVersion.toLowerCase();
                drawableId = remoteResources.getIdentifier(fileName, "string", "com.evmerel.theme.resources");
            } else {
                drawableId = remoteResources.getIdentifier("guide_stillWallpaper_" + hardVersion.toLowerCase(), "string", "com.evmerel.theme.resources");
            }
            // Then try the custom version alone
            if (drawableId <= 0 && !TextUtils.isEmpty(customVersion)) {
                ThemeLog.d(LOG_TAG, "mTransitionDrawableName hardversion has no res step 1 ");
                drawableId = remoteResources.getIdentifier("guide_stillWallpaper_" + customVersion.toLowerCase(), "string", "com.evmerel.theme.resources");
            }

            if (drawableId <= 0) {
                // Fall back to the default resource
                ThemeLog.d(LOG_TAG, "mTransitionDrawableName custome has no res step 2");
                drawableId = remoteResources.getIdentifier(transitionDrawableName, "drawable", "com.evmerel.theme.resources");
            } else {
                transitionDrawableName = remoteResources.getString(drawableId);
                drawableId = remoteResources.getIdentifier(transitionDrawableName, "drawable", "com.evmerel.theme.resources");
            }
            // A zero id makes getDrawable throw. The catch below then logs it, and transitionImage
            // gets no background from this step.
            transitionDrawable = ResourcesCompat.getDrawable(remoteResources, drawableId, null);

            // The cast requires a bitmap drawable; any other type throws into the same catch. The
            // crop is made to the real screen size so the image matches the display.
            Bitmap bitmap = ((BitmapDrawable) transitionDrawable).getBitmap();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            Drawable cropDrawable = null;
            cropBitmap = ImageLoadUtils.getCropBitmap(bitmap, metrics.widthPixels, metrics.heightPixels,true);
            if(cropBitmap!=null){
                cropDrawable = new BitmapDrawable(remoteResources, cropBitmap);
            }
            // Falls back to the uncropped drawable when cropping yields nothing.
            if (cropDrawable == null) {
                transitionImage.setBackground(transitionDrawable);
            } else {
                transitionImage.setBackground(cropDrawable);
                ThemeLog.d(LOG_TAG, "mTransitionImageView set cropBitmap");
            }
        } catch (Exception e) {
            ThemeLog.d(LOG_TAG, " lose transition to launcher drawable : " + transitionDrawableName);
        }

        try {
            int resId = remoteResources.getIdentifier(classicPreviewName, "drawable", "com.evmerel.theme.resources");
            // This bundled image backs both the classic card when the service has no path and the
            // static new-theme image when transitionDrawable is missing.
            defaultPreview = ResourcesCompat.getDrawable(remoteResources, resId, null);
        } catch (Exception e) {
            ThemeLog.d(LOG_TAG, " lose default drawable : " + classicPreviewName);
        }

        int livePkgResId;
        // Same lookup order as above for the live wallpaper package name. After hardware+custom
        // and custom alone, it tries a string named after livePkgName's initial value. An empty or
        // missing result keeps the built-in default package name.
        try {
            hardVersion.toLowerCase();
            if (!TextUtils.isEmpty(customVersion)) {
                String fileName = "guide_LiveWallpaper_pkg_name_" + hardVersion.toLowerCase() + "_" + customVersion.toLowerCase();
                livePkgResId = remoteResources.getIdentifier(fileName, "string", "com.evmerel.theme.resources");
            } else {
                livePkgResId = remoteResources.getIdentifier("guide_LiveWallpaper_pkg_name_" + hardVersion.toLowerCase(), "string", "com.evmerel.theme.resources");
            }
            if (livePkgResId <= 0 && !TextUtils.isEmpty(customVersion)) {
                ThemeLog.d(LOG_TAG, "live_wallpaper_name hardversion has no res step 1 ");
                livePkgResId = remoteResources.getIdentifier("guide_LiveWallpaper_pkg_name_" + customVersion.toLowerCase(), "string", "com.evmerel.theme.resources");
            }

            if (livePkgResId <= 0) {
                ThemeLog.d(LOG_TAG, "live_wallpaper_name custome has no res step 2");
                livePkgResId = remoteResources.getIdentifier(livePkgName, "string", "com.evmerel.theme.resources");
            }
            String livePkgStr = "";
            if (livePkgResId > 0) {
                livePkgStr = remoteResources.getString(livePkgResId);
                ThemeLog.d(LOG_TAG, "loadResourcesFromApk: pkg=" + livePkgStr);
            }
            livePkgName = TextUtils.isEmpty(livePkgStr) ? "com.vivo.livewallpaper.ocean" : livePkgStr;
        } catch (Exception e) {
            ThemeLog.e(LOG_TAG, "getGuideLiveWallpaperPkgNameId exception: " + e.getMessage());
        }

        // Load video resources
        try {
            // Video lookup: the found string names a raw resource. With no match, the raw resource
            // named by videoName's default is tried directly.
            if (!TextUtils.isEmpty(customVersion)) {
                String fileName = "guide_LiveWallpaper_pkg_mp4_" + hardVersion.toLowerCase() + "_" + customVersion.toLowerCase();
                livePkgResId = remoteResources.getIdentifier(fileName, "string", "com.evmerel.theme.resources");
            } else {
                livePkgResId = remoteResources.getIdentifier("guide_LiveWallpaper_pkg_mp4_" + hardVersion.toLowerCase(), "string", "com.evmerel.theme.resources");
            }
            // Then try the custom version alone
            if (livePkgResId <= 0 && !TextUtils.isEmpty(customVersion)) {
                ThemeLog.d(LOG_TAG, "guide_LiveWallpaper_mp4 hardversion has no res step 1 ");
                livePkgResId = remoteResources.getIdentifier("guide_LiveWallpaper_pkg_mp4_" + customVersion.toLowerCase(), "string", "com.evmerel.theme.resources");
            }
            if (livePkgResId <= 0) {
                // Fall back to the default resource
                ThemeLog.d(LOG_TAG, "guide_LiveWallpaper_mp4 custome has no res step 2");
                livePkgResId = remoteResources.getIdentifier(videoName, "raw", "com.evmerel.theme.resources");
            } else {
                videoName = remoteResources.getString(livePkgResId);
                livePkgResId = remoteResources.getIdentifier(videoName, "raw", "com.evmerel.theme.resources");
            }
            int loopResId = remoteResources.getIdentifier("isLooping_video", "string", "com.evmerel.theme.resources");
            if(loopResId<=0){
                videoLooping = true;
            }else{
                // Boolean.valueOf yields true only for "true", ignoring case, so any other text
                // disables looping. A missing resource keeps looping on.
                videoLooping = Boolean.valueOf(remoteResources.getString(loopResId));
            }

            ThemeLog.d(LOG_TAG, "mIsLooping:" + videoLooping);
            String noOcean = ReflectionUnit.getSystemProperties(NO_OCEAN_PROP_KEY, "false");
            // If Ocean video cannot be found or the Ocean live wallpaper is uninstalled, use the static wallpaper
            if (noOcean.equals("true")
                    ||livePkgResId <= 0
                    || (!ThemeUtils.isSystemApp(getPackageManager(), livePkgName)&& !LiveWallpaperHelper.isLiveWallpaperInstalled(this,livePkgName))) {
                if (transitionDrawable != null) {
                    newStaticImage.setBackground(transitionDrawable);
                } else {
                    newStaticImage.setBackground(defaultPreview);
                }
                newStaticImage.setVisibility(View.VISIBLE);
                livePlayerView.setVisibility(View.GONE);
                livePlaying = false;
            } else {
                livePlayerView.setVisibility(View.VISIBLE);
                newStaticImage.setVisibility(View.GONE);
                // Addresses the video by numeric id inside the resources package through an
                // android.resource URI.
                String uri = "android.resource://com.evmerel.theme.resources/" + livePkgResId;
                ThemeLog.d(LOG_TAG, "video uri = " + uri);
                initLivePlayer(videoLooping);
                PlayerParams playerParams = new PlayerParams(uri);
                playerParams.setUseProxyCache(true);
                playerParams.setMoovLoc(1);
                playerParams.setRunInWorkThread(true);
                playerParams.setCheckSurfaceTexture(true);
                player.openPlay(playerParams);
                livePlayerView.setPlayer(player);
                livePlayerView.setUseController(false);
                livePlaying = true;
            }
        }  catch (Exception e) {
            ThemeLog.e(LOG_TAG, "load video exception: " + e.getMessage());
        }

        // Show first frame of animation
        try {
            // Frame lookup order differs from the others: hardware+custom, then hardware alone,
            // then plain "frame_". Only frame 1 is checked here, and the chosen prefix is what the
            // worker loop uses.
            int frameResId;
            if (!TextUtils.isEmpty(customVersion)) {
                framePrefix = framePrefix + hardVersion.toLowerCase() + "_" + customVersion.toLowerCase() + "_";
                frameResId = remoteResources.getIdentifier(framePrefix + "1", "drawable", "com.evmerel.theme.resources");
            } else {
                framePrefix = "frame_" + hardVersion.toLowerCase() + "_";
                frameResId = remoteResources.getIdentifier(framePrefix + "1", "drawable", "com.evmerel.theme.resources");
            }
            // Then try the hardware version alone
            if (frameResId <= 0 && !TextUtils.isEmpty(customVersion)) {
                framePrefix = "frame_" + hardVersion.toLowerCase() + "_";
                ThemeLog.d(LOG_TAG, "guide_frame hardversion has no res step 1 ");
                frameResId = remoteResources.getIdentifier(framePrefix + "1", "drawable", "com.evmerel.theme.resources");
            }

            if (frameResId <= 0) {
                // Fall back to the default resource
                ThemeLog.d(LOG_TAG, "guide_frame custome has no res step 2");
                framePrefix = "frame_";
                frameResId = remoteResources.getIdentifier(framePrefix + "1", "drawable", "com.evmerel.theme.resources");
            }
            // The first frame is shown as background right away, so the card is not blank while
            // the remaining frames load.
            Drawable drawable = ResourcesCompat.getDrawable(remoteResources, frameResId, null);
            newPreviewImage.setBackground(drawable);
        } catch (Exception e) {
            ThemeLog.d(LOG_TAG, "first frame of animation drawable load failed " + e.getMessage());
        }

        // Load the animation frames
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                final long lStart = System.currentTimeMillis();
                final VivoAnimationDrawable animation = new VivoAnimationDrawable();
                animation.setRepeatCount(1);
                animation.setChangeOriginalBitmap(false);
                int i = 1;
                while (true) {
                    int id;
                    Drawable frame;
                    try {
                        id = remoteResources.getIdentifier(framePrefix + i, "drawable",
                                "com.evmerel.theme.resources");
                        frame = ResourcesCompat.getDrawable(remoteResources, id, null);
                    } catch (Exception e) {
                        break;
                    }
                    if (frame == null || isFinishing()) {
                        break;
                    }
                    animation.addFrame(GuideActivity.this, id, 20, remoteResources);
                    i++;
                }

                ThemeLog.d(LOG_TAG, "load all " + (i - 1) + " frames resource cost : "
                        + (System.currentTimeMillis() - lStart));

                // Skips the main-thread post when the activity is already finishing, so no views
                // of a closing activity are touched.
                if (isFinishing()) {
                    return;
                }
                ThemeApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The first bitmap is set as the image over the animated background and
                        // stays until animateNewSelection clears it before playing.
                        final Bitmap firstBitmap = animation.getFirstBitmap(remoteResources);
                        ThemeLog.i(LOG_TAG, "firstBitmap == null ? " + (firstBitmap == null));
                        if (firstBitmap != null) {
                            newPreviewImage.setImageBitmap(firstBitmap);
                        }
                        newPreviewImage.setBackground(animation);
                        framesReady = true;
                        tryFinishLoading();
                    }
                });
            }
        });

        ThemeLog.d(LOG_TAG, "loadResourcesFromApk cost : " + (System.currentTimeMillis() - tStart));
    }

    @MainThread
    public final void startLoadingAnimation() {
        // Show the skeleton placeholders
        classicSkeleton.setVisibility(View.VISIBLE);
        newSkeleton.setVisibility(View.VISIBLE);
        // Hide the theme selection/preview
        chooseThemeView.setVisibility(View.INVISIBLE);
        newPreviewImage.setVisibility(View.INVISIBLE);
        livePlayerView.setVisibility(View.INVISIBLE);
        newStaticImage.setVisibility(View.INVISIBLE);
        classicPreviewImage.setVisibility(View.INVISIBLE);

        // Create color loop animation
        colorLoopAnimator = ValueAnimator.ofArgb(Color.parseColor("#F2F2F2"), Color.parseColor("#EAEAEA"));
        colorLoopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                classicSkeleton.setBackgroundColor(color);
                newSkeleton.setBackgroundColor(color);
            }
        });
        colorLoopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorLoopAnimator.setRepeatMode(ValueAnimator.REVERSE);
        colorLoopAnimator.setDuration(1000);
        colorLoopAnimator.setInterpolator(linearInterpolator);
        colorLoopAnimator.start();

        // Set the maximum display time (fallback)
        ThemeApp.getInstance().getHandler().postDelayed(fallbackRunnable, 5000);
    }

    /**
     * Sets variable font weights on the four labels. A RuntimeException is printed so missing font
     * support cannot break onCreate.
     */
    public final void applyHanYiFontWeights() {
        try {
            font2.TypefaceManager.setHanYiFontWeight(titleText, "'wght' 750");
            font2.TypefaceManager.setHanYiFontWeight(enterButtonText, "'wght' 800");
            font2.TypefaceManager.setHanYiFontWeight(newText, "'wght' 600");
            font2.TypefaceManager.setHanYiFontWeight(classicText, "'wght' 600");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the home screen in a new task with a flag extra. Any failure to launch is logged
     * instead of thrown.
     */
    public final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_from_setupwizard", true);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e(LOG_TAG, "", e);
        }
    }

    /**
     * Reads an integer metadata entry from the system UI package and returns true only when it
     * equals 1. A null context, a missing package, missing metadata or any other exception gives
     * false.
     */
    public boolean isHasQingYunChargeStyle(Context context) {
        if (context == null) {
            return false;
        }
        String pkg = "com.android.systemui";
        boolean result = false;
        final int FLAG_HAS_LIGHT_CLOUD = 1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            int hasLightCloud = 0;
            if (appInfo != null && appInfo.metaData != null) {
                hasLightCloud = appInfo.metaData.getInt("com.vivo.keyguard.charge.has_light_cloud", 0);
            }
            ThemeLog.d(LOG_TAG, pkg + " hasLightCloud " + hasLightCloud);
            result = FLAG_HAS_LIGHT_CLOUD == hasLightCloud;
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e(LOG_TAG, "isHasQingYunChargeStyle packageName not found: " + pkg);
            result = false;
        } catch (Exception e) {
            result = false;
            ThemeLog.e(LOG_TAG, "isHasQingYunChargeStyle exception");
        }
        ThemeLog.d(LOG_TAG, pkg + " isHasQingYunChargeStyle " + result);
        return result;
    }

    /**
     * Restores the choice through the no-animation paths, which write the same value back to
     * prefs. With no stored choice it hides enter and clears both radios, so the user has to pick
     * before entering.
     */
    public final void restoreSelection() {
        if(hasSelectedThemeBefore()) {
            enterButton.setVisibility(View.VISIBLE);
            if(isClassicThemeSelected()) {
                setClassicThemeSelected(false, false);
            } else {
                setNewThemeSelected(false, false);
            }
        } else {
            enterButton.setVisibility(View.INVISIBLE);
            newRadio.setChecked(false);
            classicRadio.setChecked(false);
        }
    }
}
