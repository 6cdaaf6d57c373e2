/*
 * Builds a settings entrance list at runtime. After the root screen is inflated from XML,
 * onCreatePreferences adds lock screen, dynamic effect, desktop settings, system style and easy
 * mode entries, each only when its target intent resolves and the device and OS checks allow it,
 * and gives each a sort order and a card type. Clicking an entry reports an exposure event and
 * starts the matching settings activity. The static order fields are rewritten on each creation
 * depending on lever merge support, and getPositionForKey maps a key back to a list position from
 * the visible child count.
 */
package com.evmerel.theme.entrance;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import com.torviria.preference.VPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.entrance.util.SettingEntranceConstants;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import comment.DispatchRunnable;

public class VPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    /**
     * The sort orders are static, so all instances share them, and onCreatePreferences resets them
     * each time it runs.
     */
    public static int unlockScreenOrder = 1;
    public static int desktopOrder = 2;
    public static int dynamicEffectOrder = 3;
    public static int systemStyleOrder = 4;
    public static int easyModeOrder = 5;
    /**
     * Found by the key "rootView" after inflation; entries are added to it, and isPreferenceEmpty
     * reads its count.
     */
    public PreferenceScreen rootScreen;
    /**
     * These three screens stay null until they are looked up by key after the entries are added;
     * getPositionForKey uses their nullness to tell which entries exist.
     */
    public PreferenceScreen unlockScreen = null;
    public PreferenceScreen dynamicEffectScreen = null;
    public PreferenceScreen easyModeScreen = null;
    /**
     * Read at creation; it decides whether desktop or dynamic effect sorts first and which entries
     * the domestic branch builds.
     */
    public boolean supportLeverMerge = false;

    /**
     * Clears the start and end margin of an entry, except on overseas ROM 16 and on domestic ROM
     * 15, where it returns early and leaves the margin as it is.
     */
    public static void applyScreenMargin(PreferenceScreen screen) {
        boolean isRom16 = false;
        if (DeviceTypeUtils.isOverseas()) {
            if (OsVersionUtils.isOverseasSystemRom16Version()) {
                isRom16 = true;
            }
            if (isRom16) {
                return;
            }
        } else if (OsVersionUtils.isSystemRom15Version()) {
            return;
        }
        VPreferenceCompat.setMarginStartAndEnd(screen, 0);
    }

    // Maps a preference key to its position among the currently shown list children.
    public final int getPositionForKey(String key) {
        // position holds the number of list children currently laid out, or -1 when there is no
        // list view; any key or count not handled below yields -1.
        int position;
        if (getListView() != null) {
            position = getListView().getChildCount();
        } else {
            position = -1;
        }
        ThemeLog.d("VPreferenceFragment", "getPosition key:" + key + ";childCount:" + position);
        // When the lock screen entry exists it is at index 0 whatever the child count.
        if ("unlockScreenPs".equals(key) && this.unlockScreen != null) {
            return 0;
        }
        if ("easyModePs".equals(key) && this.easyModeScreen != null) {
            // Example for easy mode: 1 child gives 0, 2 gives 1, 3 gives 2 and 4 gives 3, so easy
            // mode is taken to be the last child.
            if (position == 3) {
                return 2;
            }
            if (position == 2) {
                return 1;
            }
            if (position == 1) {
                return 0;
            }
            if (position == 4) {
                return 3;
            }
        } else if ("dynamicEffectPs".equals(key) && this.dynamicEffectScreen != null) {
            if (position == 3) {
                return 1;
            }
            // For dynamic effect, 2 children give 1 if a lock screen entry precedes it and 0 if
            // not, and 3 or 4 children both give 1.
            if (position == 2) {
                return this.unlockScreen != null ? 1 : 0;
            } else if (position == 1) {
                return 0;
            } else {
                if (position == 4) {
                    return 1;
                }
            }
        }
        return -1;
    }

    /**
     * Called just before each entry is added to pick its card type: true means the root screen
     * holds no preferences yet, so the new entry will be its first.
     */
    public final boolean isPreferenceEmpty() {
        int preferenceCount = this.rootScreen.getPreferenceCount();
        PluginUtils.appendIntAndDebug("isTop preferenceCount:", preferenceCount, "VPreferenceFragment");
        return preferenceCount == 0;
    }

    @Override // androidx.fragment.app.Fragment, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView recyclerView = getListView();
        if (recyclerView instanceof VRecyclerView) {
            VRecyclerView vRecyclerView = (VRecyclerView) recyclerView;
            // The grid indent is turned off and reset again after a configuration change, the same
            // as the setup in onCreateView.
            vRecyclerView.setGridIndent(false);
            vRecyclerView.resetIndent();
        }
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.supportLeverMerge = ThemeUtils.isSupportLeverMerge();
        unlockScreenOrder = 1;
        // With lever merge, desktop sorts before dynamic effect (2, then 3); without it, dynamic
        // effect comes first (2, then 3 for desktop).
        if (this.supportLeverMerge) {
            desktopOrder = 2;
            dynamicEffectOrder = 3;
        } else {
            desktopOrder = 3;
            dynamicEffectOrder = 2;
        }
        systemStyleOrder = 4;
        easyModeOrder = 5;
        // Pads always get the card style with an extra 0 argument, overseas devices get it only on
        // overseas ROM 16, and all other devices always get it.
        if (CommonUtils2.getInstance().isPad()) {
            VPreferenceCompat.setCardStyle(this, true, 0);
        } else if (DeviceTypeUtils.isOverseas()) {
            VPreferenceCompat.setCardStyle(this, OsVersionUtils.isOverseasSystemRom16Version());
        } else {
            VPreferenceCompat.setCardStyle(this, true);
        }
        VPreferenceCompat.setIsSplit(this, true);
        // Inflation must come before findPreference, and rootScreen must be set before the first
        // isPreferenceEmpty call below.
        setPreferencesFromResource(R.xml.preference, rootKey);
        this.rootScreen = (PreferenceScreen) findPreference("rootView");
        // Domestic branch: it builds its entries, attaches click listeners and returns, so the
        // overseas code after it never runs here.
        if (!ThemeUtils.isOverseas()) {
            if (this.supportLeverMerge) {
                PreferenceScreen unlockScreenPs = getPreferenceManager().createPreferenceScreen(getActivity());
                applyScreenMargin(unlockScreenPs);
                // Card type 2 if this is the first entry, 4 otherwise.
                VPreferenceCompat.setCardType(unlockScreenPs, isPreferenceEmpty() ? 2 : 4);
                unlockScreenPs.setKey("unlockScreenPs");
                unlockScreenPs.setTitle(getString(R.string.menu_lock_screen_setting));
                unlockScreenPs.setOrder(unlockScreenOrder);
                this.rootScreen.addPreference(unlockScreenPs);
            }
            if (ThemeUtils.isIntentAvailable(getContext(), "com.vivo.settings.action.DYNAMIC_EFFFECT_SETTINGS")) {
                PreferenceScreen dynamicEffectPs = getPreferenceManager().createPreferenceScreen(getActivity());
                applyScreenMargin(dynamicEffectPs);
                // With lever merge the dynamic effect card is always type 3; without it, 2 if
                // first and 4 otherwise.
                VPreferenceCompat.setCardType(dynamicEffectPs, this.supportLeverMerge ? 3 : !isPreferenceEmpty() ? 4 : 2);
                dynamicEffectPs.setKey("dynamicEffectPs");
                dynamicEffectPs.setTitle(getString(R.string.menu_dynamic_effect));
                dynamicEffectPs.setOrder(dynamicEffectOrder);
                this.rootScreen.addPreference(dynamicEffectPs);
            }
            // Checked before the desktop entry is built, because without lever merge the desktop
            // card type depends on whether a system style entry will follow.
            boolean isSupportSystemStyle = ThemeUtils.isIntentAvailable(getContext(), "com.evmerel.launcher2.action.COMMON_ELEMENTS_SETTINGS_ACTIVITY");
            if (ThemeUtils.isIntentAvailable(getContext(), "com.evmerel.launcher2.action.LAUNCHER_SETTINGS_ACTIVITY")) {
                PreferenceScreen desktopSettingsPs = getPreferenceManager().createPreferenceScreen(getActivity());
                applyScreenMargin(desktopSettingsPs);
                desktopSettingsPs.setKey("desktopSettingsPs");
                if (this.supportLeverMerge) {
                    VPreferenceCompat.setCardType(desktopSettingsPs, isPreferenceEmpty() ? 2 : 4);
                } else {
                    // Without lever merge, desktop gets 4 when a system style entry will follow
                    // and 3 when it is the last.
                    VPreferenceCompat.setCardType(desktopSettingsPs, isSupportSystemStyle ? 4 : 3);
                }
                desktopSettingsPs.setTitle(getString(R.string.menu_desktop_settings));
                desktopSettingsPs.setOrder(desktopOrder);
                this.rootScreen.addPreference(desktopSettingsPs);
            }
            // System style gets its own entry only when lever merge is off.
            if (!this.supportLeverMerge && isSupportSystemStyle) {
                PreferenceScreen systemStylePs = getPreferenceManager().createPreferenceScreen(getActivity());
                applyScreenMargin(systemStylePs);
                VPreferenceCompat.setCardType(systemStylePs, isPreferenceEmpty() ? 2 : 3);
                systemStylePs.setKey("systemStylePs");
                systemStylePs.setTitle(getString(R.string.menu_system_style));
                systemStylePs.setOrder(systemStyleOrder);
                this.rootScreen.addPreference(systemStylePs);
            }
            // Listeners are attached only after every entry is added, each found by key; keys that
            // were never added return null and are skipped.
            if (this.supportLeverMerge) {
                // unlockScreen is only looked up under lever merge, so otherwise it stays null and
                // getPositionForKey treats the lock screen entry as absent.
                this.unlockScreen = (PreferenceScreen) findPreference("unlockScreenPs");
                PreferenceScreen foundUnlockScreen = this.unlockScreen;
                if (foundUnlockScreen != null) {
                    foundUnlockScreen.setOnPreferenceClickListener(this);
                }
            }
            Preference foundSystemStyle = (PreferenceScreen) findPreference("systemStylePs");
            if (foundSystemStyle != null) {
                foundSystemStyle.setOnPreferenceClickListener(this);
            }
            this.dynamicEffectScreen = (PreferenceScreen) findPreference("dynamicEffectPs");
            PreferenceScreen foundDynamicEffect = this.dynamicEffectScreen;
            if (foundDynamicEffect != null) {
                foundDynamicEffect.setOnPreferenceClickListener(this);
            }
            Preference foundDesktopSettings = (PreferenceScreen) findPreference("desktopSettingsPs");
            if (foundDesktopSettings != null) {
                foundDesktopSettings.setOnPreferenceClickListener(this);
            }
            // This branch never adds easyModePs, so the lookup finds it only if the inflated XML
            // contains it.
            this.easyModeScreen = (PreferenceScreen) findPreference("easyModePs");
            PreferenceScreen foundEasyMode = this.easyModeScreen;
            if (foundEasyMode != null) {
                foundEasyMode.setOnPreferenceClickListener(this);
                return;
            }
            return;
        }
        // Overseas branch: the lock screen entry depends only on the keyguard intent, and card
        // types are set only on overseas ROM 16.
        boolean keyguardAvailable = ThemeUtils.isIntentAvailable(getContext(), "vivo.intent.action.keyguard_visual_settings");
        // unlockPs and dynamicPs stay null when they are not created, and the desktop card type
        // checks both.
        PreferenceScreen unlockPs = null;
        if (keyguardAvailable) {
            unlockPs = getPreferenceManager().createPreferenceScreen(getActivity());
            applyScreenMargin(unlockPs);
            unlockPs.setKey("unlockScreenPs");
            if (OsVersionUtils.isOverseasSystemRom16Version()) {
                VPreferenceCompat.setCardType(unlockPs, !isPreferenceEmpty() ? 4 : 2);
            }
            unlockPs.setTitle(getString(R.string.menu_lock_screen_setting));
            unlockPs.setOrder(unlockScreenOrder);
            this.rootScreen.addPreference(unlockPs);
        }
        PreferenceScreen dynamicPs = null;
        if (OsVersionUtils.isOverseasSystemRom16Version() && ThemeUtils.isIntentAvailable(getContext(), "com.vivo.settings.action.DYNAMIC_EFFFECT_SETTINGS")) {
            dynamicPs = getPreferenceManager().createPreferenceScreen(getActivity());
            applyScreenMargin(dynamicPs);
            dynamicPs.setKey("dynamicEffectPs");
            if (OsVersionUtils.isOverseasSystemRom16Version()) {
                // Card type 3 when lever merge is on and an easy mode change is needed; otherwise
                // 2 if first and 4 otherwise.
                VPreferenceCompat.setCardType(dynamicPs, this.supportLeverMerge && CommonUtils2.getInstance().isNeedChangeEasyMode() ? 3 : !isPreferenceEmpty() ? 4 : 2);
            }
            dynamicPs.setTitle(getString(R.string.menu_dynamic_effect));
            dynamicPs.setOrder(dynamicEffectOrder);
            this.rootScreen.addPreference(dynamicPs);
        }
        if (ThemeUtils.isIntentAvailable(getContext(), "com.evmerel.launcher2.action.LAUNCHER_SETTINGS_ACTIVITY")) {
            PreferenceScreen desktopPs = getPreferenceManager().createPreferenceScreen(getActivity());
            applyScreenMargin(desktopPs);
            desktopPs.setKey("desktopSettingsPs");
            if (OsVersionUtils.isOverseasSystemRom16Version()) {
                // Desktop gets 4 unless an easy mode change is needed and a lock screen or dynamic
                // effect entry exists; in that case it gets 3 without lever merge and 4 with it.
                if (!CommonUtils2.getInstance().isNeedChangeEasyMode() || (unlockPs == null && dynamicPs == null)) {
                    VPreferenceCompat.setCardType(desktopPs, 4);
                } else {
                    VPreferenceCompat.setCardType(desktopPs, !this.supportLeverMerge ? 3 : 4);
                }
            }
            desktopPs.setTitle(getString(R.string.menu_desktop_settings));
            desktopPs.setOrder(desktopOrder);
            this.rootScreen.addPreference(desktopPs);
        }
        // Easy mode is offered on systems other than overseas ROM 16, and on overseas devices
        // where no easy mode change is needed.
        if (!OsVersionUtils.isOverseasSystemRom16Version() || (DeviceTypeUtils.isOverseas() && !CommonUtils2.getInstance().isNeedChangeEasyMode())) {
            boolean availableEntrance = ThemeUtils.isIntentAvailable(getContext(), SettingEntranceConstants.SIMPLE_SETTINGS_ACTION);
            boolean exportedEntrance = ThemeUtils.isIntentExported(getContext(), "com.vivo.simplelauncher", "com.vivo.simplelauncher.settings.SimpleModeSettings");
            // The entry is added only when the simple settings action resolves and the simple
            // launcher's settings component is exported.
            if (availableEntrance && exportedEntrance) {
                PreferenceScreen easyModePs = getPreferenceManager().createPreferenceScreen(getActivity());
                applyScreenMargin(easyModePs);
                easyModePs.setKey("easyModePs");
                if (OsVersionUtils.isOverseasSystemRom16Version()) {
                    VPreferenceCompat.setCardType(easyModePs, 3);
                }
                easyModePs.setTitle(getString(R.string.menu_easy_mode));
                easyModePs.setOrder(easyModeOrder);
                this.rootScreen.addPreference(easyModePs);
            }
        }
        // Listeners are attached by key as in the domestic branch, but this branch never looks up
        // systemStylePs, so it gets no listener here.
        this.unlockScreen = (PreferenceScreen) findPreference("unlockScreenPs");
        PreferenceScreen foundUnlockScreen = this.unlockScreen;
        if (foundUnlockScreen != null) {
            foundUnlockScreen.setOnPreferenceClickListener(this);
        }
        this.dynamicEffectScreen = (PreferenceScreen) findPreference("dynamicEffectPs");
        PreferenceScreen foundDynamicEffect = this.dynamicEffectScreen;
        if (foundDynamicEffect != null) {
            foundDynamicEffect.setOnPreferenceClickListener(this);
        }
        Preference foundDesktopSettings = (PreferenceScreen) findPreference("desktopSettingsPs");
        if (foundDesktopSettings != null) {
            foundDesktopSettings.setOnPreferenceClickListener(this);
        }
        this.easyModeScreen = (PreferenceScreen) findPreference("easyModePs");
        PreferenceScreen foundEasyMode = this.easyModeScreen;
        if (foundEasyMode != null) {
            foundEasyMode.setOnPreferenceClickListener(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView listView = getListView();
        if (listView != null) {
            // Turns off nested scrolling and hides the list from accessibility (2 is
            // IMPORTANT_FOR_ACCESSIBILITY_NO).
            listView.setNestedScrollingEnabled(false);
            listView.setImportantForAccessibility(2);
            // Clears the horizontal padding and keeps the vertical padding.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            if (listView instanceof VRecyclerView) {
                VRecyclerView vRecyclerView = (VRecyclerView) listView;
                vRecyclerView.setGridIndent(false);
                vRecyclerView.resetIndent();
            }
            if (DeviceTypeUtils.isOverseas()) {
                // Only on overseas devices, further work is posted to the list's message queue
                // instead of running during view creation.
                listView.post(new DispatchRunnable(12, this, listView));
            }
            AccessibilityUtils2.removeLongClickAction(listView);
            AccessibilityUtils2.setViewNoAccessibility(listView);
        }
        return view;
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // Every path returns false, the null guard included, so the click is never reported as
        // handled.
        if (preference == null) {
            return false;
        }
        // Each branch reports an exposure using the untranslated label string and starts the
        // target by action, with a target package in every branch except dynamic effect.
        if (TextUtils.equals(preference.getKey(), "systemStylePs")) {
            VivoDataReporter.getInstance().reportSettingEntranceClickExpose(getString(R.string.menu_system_style_no_trans));
            SettingEntranceUtil.startEntranceActivity(getContext(), "com.evmerel.launcher2.action.COMMON_ELEMENTS_SETTINGS_ACTIVITY", SettingEntranceConstants.DESKTOP_PACKAGE);
        } else if (TextUtils.equals(preference.getKey(), "dynamicEffectPs")) {
            // Unlike the other branches, dynamic effect starts the activity before it reports the
            // exposure.
            SettingEntranceUtil.startEntranceActivity(getContext(), "com.vivo.settings.action.DYNAMIC_EFFFECT_SETTINGS");
            VivoDataReporter.getInstance().reportSettingEntranceClickExpose(getString(R.string.menu_dynamic_effect_no_trans));
        } else if (TextUtils.equals(preference.getKey(), "desktopSettingsPs")) {
            VivoDataReporter.getInstance().reportSettingEntranceClickExpose(getString(R.string.menu_desktop_settings_no_trans));
            SettingEntranceUtil.startEntranceActivity(getContext(), "com.evmerel.launcher2.action.LAUNCHER_SETTINGS_ACTIVITY", SettingEntranceConstants.DESKTOP_PACKAGE);
        } else if (TextUtils.equals(preference.getKey(), "easyModePs")) {
            SettingEntranceUtil.startEntranceActivity(getContext(), SettingEntranceConstants.SIMPLE_SETTINGS_ACTION, "com.vivo.simplelauncher");
            VivoDataReporter.getInstance().reportSettingEntranceClickExpose(getString(R.string.menu_easy_mode_no_trans));
        } else if (TextUtils.equals(preference.getKey(), "unlockScreenPs")) {
            // The lock screen label is read through getResources rather than getString, and the
            // target is the system UI plugin package.
            VivoDataReporter.getInstance().reportSettingEntranceClickExpose(getResources().getString(R.string.menu_lock_screen_setting_no_trans));
            SettingEntranceUtil.startEntranceActivity(getContext(), "vivo.intent.action.keyguard_visual_settings", "com.vivo.systemuiplugin");
            return false;
        }
        return false;
    }
}
