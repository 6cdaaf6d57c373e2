package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.WidgetApplyResultMsg;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.widgets.WidgetUtils;
import com.evmerel.theme.widgets.WidgetsStateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.eventbus.EventBusHelper;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetAddResultTest {

    /**
     * A widget added to the desktop from the fold preview (its add window's desktop tap, then the launcher's
     * result) gets its file copied to the install path and an in-use record (the page had no subscriber for the
     * launcher's result, so neither happened).
     */
    @Test
    public void launcherResultCopiesTheWidgetAndRecordsItInUse() throws Exception {
        File itz = Files.createTempFile("widget", ".itz").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itz))) {
            for (String entry : new String[]{"widget/clock_widget_4x2", "key", "description.xml"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(1);
                zip.closeEntry();
            }
        }
        ContentValues row = new ContentValues(); // the downloaded widget
        row.put("resId", "w8201");
        row.put("uid", "w8201");
        row.put("name", "Clock");
        row.put("type", 16);
        row.put("filename", itz.getPath());
        assertTrue(ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), 16, row));
        ThemeItem widget = ResPreviewTest.theme("w8201");
        widget.setCategory(16);
        File installed = new File(InstallPathUtils.getDataInstallPath(16) + "w8201");
        try {
            ResPreview activity = Robolectric.buildActivity(ResPreview.class,
                    ResPreviewTest.previewOf(widget).putExtra("resType", 16)).setup().get();
            ResBasePreview page = (ResBasePreview) activity.pagerAdapter.getFragment(0);
            page.reallyStartApplyRes(false, false, false);
            File file = new File(installed, "widget/clock_widget_4x2");
            // the add window's desktop tap (after its engine check) hands the page the widget and its install path
            page.innerPickWindow.callback.onWidgetMsgGenerated("desktop", file.getPath(), "clock_widget_4x2");
            // the launcher answers with the uuid the page sent it
            String uuid = WidgetUtils.getInstance().createWidgetJsonString("w8201", "w8201", "clock_widget_4x2", "own", file.getPath(), "null");
            EventBusHelper.getInstance().post(new WidgetApplyResultMsg(1, "launcher", uuid, 8201));
            for (int i = 0; i < 100 && !WidgetUtils.getInstance().getCurrentWidgetUseIds().contains("w8201"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(file.exists());
            assertTrue(WidgetUtils.getInstance().getCurrentWidgetUseIds().contains("w8201"));
        } finally {
            WidgetsStateManager.getInstance().deleteInfoInStaticData("8201");
            WidgetsStateManager.getInstance().flushStaticDtatToFile();
            FileUtils.deleteDirectory(installed);
            itz.delete();
        }
    }
}
