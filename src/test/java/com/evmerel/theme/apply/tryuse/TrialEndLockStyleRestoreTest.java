package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A theme trial's end gives back the lock style in use before it: not only its id but the zip id and
 * tradition id that were saved with it (the apply's try-use backup).
 */
@RunWith(RobolectricTestRunner.class)
public class TrialEndLockStyleRestoreTest {

    /** Device files the restore writes (split-apply record, last ids, lock backup), put back after. */
    private static final String[] WRITTEN = {"/data/bbkcore/theme/disassemble/disassemble_apply.json",
            "/data/bbkcore/themepay/tryuse_info.xml", "/data/bbkcore/themepay/vip_use_info.xml",
            "/data/bbkcore/themepay/last_normal_unlock_info_of_desktop_0"};
    private final Map<String, byte[]> before = new HashMap<>();

    @Before
    public void keepFiles() throws Exception {
        for (String path : WRITTEN) {
            File file = new File(path);
            try {
                before.put(path, Files.readAllBytes(file.toPath()));
            } catch (java.nio.file.NoSuchFileException absent) { // none, or an earlier test's apply thread removed it
                before.put(path, null);
            }
        }
    }

    @After
    public void putFilesBack() throws Exception {
        for (String path : WRITTEN) {
            File file = new File(path);
            if (before.get(path) == null) {
                file.delete();
            } else {
                Files.write(file.toPath(), before.get(path));
            }
        }
    }

    @Test
    public void trialEndRestoresTheSavedLockStyleDetails() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Before the trial: inner lock style 7 with zip id 1001, saved as the trial's apply saves it.
        GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", 7);
        GlobalSettingsUtils.putString(context, "lock_screen_zip_id", "1001");
        GlobalSettingsUtils.putInt(context, "lock_screen_theme_tradition_id", 7);
        ApplyThemeHelper.backupUnlockInfo(context, true, false, false);
        // During the trial: the tried theme's online lock style.
        GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", -10);
        GlobalSettingsUtils.putString(context, "lock_screen_zip_id", "");
        GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3", "555");

        // The trial end's restore, as the end page starts it: the theme before the trial, whose
        // lock part (110) goes back from the trial.
        ThemeItem theme = new ThemeItem();
        theme.setCategory(1);
        theme.setPackageId("555");
        theme.setResId("555");
        DisassembleApplyItem lock = new DisassembleApplyItem(110);
        lock.useResSubType = 115;
        HashMap<Integer, DisassembleApplyItem> parts = new HashMap<>();
        parts.put(110, lock);
        theme.setDisassembleApplyItems(parts);
        Activity endPage = Robolectric.buildActivity(Activity.class).setup().get();
        ResApplyManager manager = new ResApplyManager(endPage, true);
        manager.setRestoreResType(1);
        manager.startApply(theme, 1);
        // The apply ends by closing its progress dialog, which marks the apply status 1.
        for (int i = 0; i < 200 && Settings.System.getInt(context.getContentResolver(), "apply_theme_status", 0) != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(7, GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", 0));
        assertEquals("1001", GlobalSettingsUtils.getString(context, "lock_screen_zip_id"));
        assertEquals(7, GlobalSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", 0));
    }
}
