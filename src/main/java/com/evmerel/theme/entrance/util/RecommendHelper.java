/*
 * Adds a recommendation card to a given layout, building the item list off the main thread and
 * attaching the view on it. A worker task asks a content provider for entries of the given
 * category and turns each returned Intent with a non-empty title into an IntentRecommendItem. On
 * overseas builds the provider is not queried, and a fixed list of two or three settings shortcuts
 * is built instead. When at least one item exists, a main-thread task builds the view, fills its
 * adapter and adds it to the layout; a click reports an event and starts the item's Intent. The
 * layout is held only weakly across both hops.
 */
package com.evmerel.theme.entrance.util;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.widget.recommend.VRecommendView;

import logging.ExceptionLogger;

import recommend.RecommendAdapter;
import recommend.RecommendClickListener;
import recommend.RecommendItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import wallpaper2.MiscHelpers;

public class RecommendHelper {
    private static final String TAG = "RecommendHelper";

    private static final Uri RECOMMEND_INFO_URI = Uri.parse("content://com.vivo.settings.recommend.infos/");

    private static final String KEY_INFOS = "infos";
    private static final String METHOD_NAME = "getRecommendList";
    private static final String KEY_COMMON_RECOMMEND_TITLE = "common_title";
    private static final String KEY_TITLE = "com.vivo.settings.recommend.info.title";

    /**
     * A null layout or an empty category adds nothing and starts no work.
     */
    public static void attach(final LinearLayout targetLinearLayout, final String category) {
        if (targetLinearLayout == null || TextUtils.isEmpty(category)) {
            return;
        }
        // Held weakly so the queued tasks do not keep the layout, and its activity, from being
        // collected; each task checks it again.
        final WeakReference<LinearLayout> myWeakTargetView = new WeakReference<>(targetLinearLayout);

        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<RecommendItem> items = new ArrayList<>();
                // Default heading, used when no bundle comes back from the provider.
                String title = ThemeApp.getInstance().getString(R.string.other_setting_title);
                ContentProviderClient recommendProvider = null;
                Context context = null;
                try {
                    LinearLayout layout = myWeakTargetView.get();
                    if (layout != null) {
                        context = layout.getContext();
                    }

                    if (context != null) {
                        // An unstable client is acquired; if no provider matches the URI it is
                        // null and the query is skipped.
                        recommendProvider = context.getContentResolver().acquireUnstableContentProviderClient(RECOMMEND_INFO_URI);

                        // On overseas builds the provider is acquired but not called, so items
                        // stays empty here and the fallback below applies.
                        if (recommendProvider != null && !DeviceTypeUtils.isOverseas()) {
                            // The category is passed as the call's argument, and the provider
                            // answers with a Bundle holding a list of Intents under KEY_INFOS.
                            Bundle bundle = recommendProvider.call(METHOD_NAME, category, null);
                            if (bundle != null) {
                                ArrayList<Intent> infos = bundle.getParcelableArrayList(KEY_INFOS);
                                if (infos != null) {
                                    for (Intent intent : infos) {
                                        if (intent != null) {
                                            CharSequence charTitle = intent.getCharSequenceExtra(KEY_TITLE);
                                            // Entries with a null Intent or an empty title are
                                            // dropped; an Intent whose title extra is "Fonts"
                                            // becomes an item showing that text.
                                            if (!TextUtils.isEmpty(charTitle)) {
                                                items.add(new IntentRecommendItem(intent, charTitle.toString()));
                                            }
                                        }
                                    }
                                }
                                // Replaces the default heading whenever a bundle came back, even
                                // if no entry in it passed the checks above.
                                title = bundle.getString(KEY_COMMON_RECOMMEND_TITLE);
                            }
                        }
                    } else {
                        ThemeLog.i(TAG, "attach--context = null");
                        // With no context the task ends here; the finally block still runs but has
                        // no client to close.
                        return;
                    }
                } catch (Throwable e) {
                    // Any failure in the query is logged, and the task goes on with whatever items
                    // were added before it.
                    ThemeLog.e(TAG, "message :" + e.getMessage());
                } finally {
                    if (recommendProvider != null) {
                        try {
                            // Closed in finally so the client is released on every path; an error
                            // from close is ignored.
                            recommendProvider.close();
                        } catch (Exception ex) {
                        }
                    }
                }

                ThemeLog.i(TAG, "attach--items.size():" + items.size());

                if (DeviceTypeUtils.isOverseas()) {
                    // The fallback list is built only when the provider gave nothing, which on
                    // overseas builds is always the case because the query above is skipped.
                    if (items.isEmpty()) {
                        // 1. smart wake-up
                        final Intent smartOnOrOffScreen;
                        // The smart wake-up shortcut targets a different component depending on
                        // this OS version check.
                        if (OsVersionUtils.isOverseasSystemRom16Version()) {
                            smartOnOrOffScreen = new Intent();
                            smartOnOrOffScreen.setAction("com.vivo.motionrecognition.smart_wakeup_settings");
                            smartOnOrOffScreen.setComponent(new ComponentName("com.vivo.motionrecognition", "com.vivo.motionrecognition.MotionBasePreferenceActivity$SmartWakeupSettings"));

                        } else{
                            smartOnOrOffScreen = new Intent();
                            smartOnOrOffScreen.setAction("android.intent.action.MAIN");
                            smartOnOrOffScreen.setComponent(new ComponentName(
                                    "com.android.settings", "com.android.settings.Settings$SmartWakeupActivity"));
                        }

                        items.add(new IntentRecommendItem(smartOnOrOffScreen, ThemeApp.getInstance().getString(com.evmerel.theme.R.string.smart_on_or_off_screen)));
                        // 2. font
                        final Intent font = new Intent();
                        // Limited to this app's own package so the font action resolves only
                        // there.
                        font.setPackage("com.evmerel.theme");
                        font.setAction("com.vivo.action.theme.setting.font");
                        items.add(new IntentRecommendItem(font, ThemeApp.getInstance().getString(com.evmerel.theme.R.string.title_setting_font)));
                        // 3.easy mode
                        if (OsVersionUtils.isOverseasSystemRom16Version()) {
                            // The easy-mode shortcut is added only on that OS version, when
                            // CommonUtils2 asks for it, and when the simple-settings action
                            // resolves and its settings component is exported; otherwise the list
                            // has two entries.
                            if (CommonUtils2.getInstance().isNeedChangeEasyMode()) {
                                boolean intentSimpleSettingActionAvailable = ThemeUtils.isIntentAvailable(context, SettingEntranceConstants.SIMPLE_SETTINGS_ACTION);
                                boolean intentExported = ThemeUtils.isIntentExported(context, SettingEntranceConstants.SIMPLE_SETTING_PACKAGE, "com.vivo.simplelauncher.settings.SimpleModeSettings");
                                MiscHelpers.logTwoBooleans("intentSimpleSettingActionAvailable:", intentSimpleSettingActionAvailable, ";intentExported:", intentExported, TAG);
                                if (intentSimpleSettingActionAvailable && intentExported) {
                                    // The launched intent targets the easy-mode package and
                                    // action, not the component checked above.
                                    final Intent easyModeIntent = new Intent();
                                    easyModeIntent.setPackage(SettingEntranceConstants.VOS_ROM16_EASY_MODE_PACKAGE);
                                    easyModeIntent.setAction(SettingEntranceConstants.VOS_ROM16_EASY_MODE_ACTION);
                                    items.add(new IntentRecommendItem(easyModeIntent, ThemeApp.getInstance().getString(com.evmerel.theme.R.string.menu_easy_mode)));
                                }
                            }
                        }
                    }
                }
                // With no items nothing is posted, and the layout is left unchanged.
                if (items.size() > 0) {
                    final String recommendTitle = title;
                    // Views must be built and added on the main thread, so the rest of the work
                    // runs on its looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            // By now the layout may be gone or its activity finishing or
                            // destroyed; in each of these cases nothing is added.
                            LinearLayout targetLinearLayout = myWeakTargetView.get();
                            if (targetLinearLayout == null) {
                                return;
                            }
                            Activity activity = null;
                            // Only an Activity context is used, because the click handler starts
                            // activities from it with animation options.
                            if (targetLinearLayout.getContext() instanceof Activity) {
                                activity = (Activity) targetLinearLayout.getContext();
                            }
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            VRecommendView recommendView = new VRecommendView(activity, null);
                            recommendView.setFollowSystemColor(true);
                            RecommendItem[] arr = items.toArray(new RecommendItem[items.size()]);
                            // Replace the adapter's items with the collected ones
                            RecommendAdapter adapter = recommendView.adapter;
                            // The collected items replace whatever the view's adapter already
                            // held, and the adapter is then notified to redraw.
                            ArrayList adapterItems = adapter.items;
                            adapterItems.clear();
                            if (arr != null && arr.length > 0) {
                                adapterItems.addAll(Arrays.asList(arr));
                            }
                            adapter.notifyDataSetChanged();
                            recommendView.setRecommendTitle(recommendTitle);
                            // Keeps the view's top padding and sets the left, right and bottom
                            // padding to zero.
                            recommendView.setPadding(0, recommendView.getPaddingTop(), 0, 0);
                            final Activity finalActivity = activity;
                            recommendView.setRecommendItemClickCallback(new RecommendClickListener() {
                                @Override
                                public void recommendClickCallback(RecommendItem recommendItem) {
                                    try {
                                        // The item's text is matched against three known titles to
                                        // pick which string is reported; an item with any other
                                        // title reports nothing but still opens.
                                        if (recommendItem.getRecommendText().equals(ThemeApp.getInstance().getString(R.string.smart_on_or_off_screen))) {
                                            DataGatherManager.getInstance().reportSettingEntranceClickExpose(targetLinearLayout.getContext().getResources().getString(R.string.smart_on_or_off_screen_no_trans));
                                        } else if (recommendItem.getRecommendText().equals(ThemeApp.getInstance().getString(R.string.title_setting_font))) {
                                            DataGatherManager.getInstance().reportSettingEntranceClickExpose(targetLinearLayout.getContext().getResources().getString(R.string.title_setting_font_no_trans));
                                        } else if (recommendItem.getRecommendText().equals(ThemeApp.getInstance().getString(R.string.menu_easy_mode))) {
                                            DataGatherManager.getInstance().reportSettingEntranceClickExpose(targetLinearLayout.getContext().getResources().getString(R.string.menu_easy_mode_no_trans));
                                        }
                                        // The system open animations are looked up by name in the
                                        // android package; getIdentifier returns 0 when a name is
                                        // not found.
                                        ActivityOptions options = ActivityOptions.makeCustomAnimation(
                                                finalActivity,
                                                ThemeApp.getInstance().getResources().getIdentifier("activity_open_enter",
                                                        "anim", "android"),
                                                ThemeApp.getInstance().getResources().getIdentifier("activity_open_exit",
                                                        "anim", "android"));
                                        // Every item built in this class is an
                                        // IntentRecommendItem, so the cast yields the Intent the
                                        // item was created from.
                                        finalActivity.startActivity(((IntentRecommendItem) recommendItem).intent, options.toBundle());
                                    } catch (Exception e) {
                                        // A failed launch, such as an Intent with no matching
                                        // activity, is logged and the card stays as it is.
                                        ExceptionLogger.logError(e, new StringBuilder("recommendClickCallback e:"), TAG);
                                    }
                                }
                            });
                            // The card is added as the layout's last child.
                            targetLinearLayout.addView(recommendView);
                        } catch (Throwable e) {
                            n_2.C(e, new StringBuilder("attach :"), TAG);
                        }
                    });
                }
            }
        });
    }


    /**
     * Pairs a recommendation entry with the Intent that it opens.
     */
    public static class IntentRecommendItem extends RecommendItem {
        Intent intent;

        public IntentRecommendItem(Intent intent, String text) {
            this.intent = intent;
            // The id comes from the Intent's hash code, so it follows that Intent object rather
            // than the title text.
            setRecommendId(intent.hashCode());
            setRecommendText(text);
        }
    }
}
