package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import app.eventbus.EventBusHelper;
import app.resupdate.ResUpdateChecker;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.fragment.DownloadedPaperListTest;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResUpdateDownloadTest {

    private static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the local icon page as the app does and waits for its row. */
    private static ResListFragmentLocal localPage() throws Exception {
        ResListActivity activity = LocalListLoadTest.openLocalList(18);
        ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (int i = 0; i < 300 && list.mAdapter.getRealItemCount() == 0; i++) {
            idle(1);
        }
        return list;
    }

    /** Writes an icon set's package of the edition, as the server gives it. */
    private static void writeIconSet(File itz, int edition) throws Exception {
        itz.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itz))) {
            zip.putNextEntry(new ZipEntry("description.xml"));
            zip.write(("<theme><id>33001</id><uid>r33001</uid><edition>" + edition
                    + "</edition><titles><title>Icons U</title></titles></theme>").getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("themeicon/icon.png"));
        }
    }

    /**
     * An installed icon set with a newer edition on the server, updated from the preview its local row opens: the
     * update downloads as "Icons U_temp.itz", and the download's end puts it in place of "Icons U.itz" (the temporary
     * name's suffix was ".nitz", so the end left both files and the local scan kept either one).
     */
    @Test
    public void updatedIconSetReplacesItsFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DownloadedPaperListTest.Downloads.class, "downloads");
        List<ContentValues> rows = DownloadedPaperListTest.Downloads.rows;
        rows.clear();
        File saved = new File(StorageManagerWrapper.getInstance().getResSavePath(18), "Icons U.itz");
        File temp = new File(saved.getParent(), "Icons U_temp.itz");
        writeIconSet(saved, 1);
        // The server knows edition 3 of the set: the update check, then the preview's details.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("resIds=r33001")
                ? "{\"stat\":\"200\",\"list\":[{\"id\":\"r33001\",\"vercode\":\"3\",\"pkgId\":\"33001\",\"name\":\"Icons U\"}]}"
                : url.contains("/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"r33001\",\"packageId\":\"33001\",\"name\":\"Icons U\",\"category\":18}}"
                : "{}");
        try {
            // The local page's first scan records the set; then the update check runs.
            localPage();
            ResUpdateChecker.getInstance().startGetResUpdateInfoTask(app, true);
            for (int i = 0; i < 300 && !ResEditionManager.getResEditionMaps(18).containsKey("r33001"); i++) {
                idle(1);
            }
            ResListFragmentLocal list = localPage();
            ResListActivity activity = (ResListActivity) list.getActivity();
            DeviceInfo2.lastClickTime = 0;
            list.onImageClick(null, 0, 0, 0);
            ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // the preview's page and its details come from worker threads: later on a busy machine
            for (int i = 0; i < 500 && (i < 150 || preview.findViewById(R.id.update_ll) == null || !preview.findViewById(R.id.update_ll).isShown()); i++) {
                idle(1);
            }
            DeviceInfo2.lastClickTime = 0;
            preview.findViewById(R.id.update_ll).performClick();
            for (int i = 0; i < 500 && (i < 50 || rows.isEmpty()); i++) {
                idle(1);
            }
            assertEquals(1, rows.size());
            File download = new File(Uri.parse(rows.get(0).getAsString("hint")).getPath());
            assertEquals("Icons U_temp.itz", download.getName());
            writeIconSet(download, 3);
            DownloadedPaperListTest.Downloads.complete(1);
            idle(5);
            // The system runs the download job the receiver scheduled.
            JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                    .filter(j -> j.getService().getClassName().equals(ResDownloadJobService.class.getName())).findFirst().orElseThrow();
            ResDownloadJobService service = Robolectric.buildService(ResDownloadJobService.class).create().get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
            for (int i = 0; i < 200 && !shadowOf(service).getIsJobFinished(); i++) {
                idle(1);
            }
            assertFalse(temp.exists());
            try (ZipFile zip = new ZipFile(saved)) {
                assertTrue(new String(zip.getInputStream(zip.getEntry("description.xml")).readAllBytes(), "UTF-8")
                        .contains("<edition>3</edition>"));
            }
        } finally {
            server.stop();
            ResEditionManager.saveEditionInfo(18, "");
            saved.delete();
            temp.delete();
        }
    }

    /**
     * A downloaded font with a newer edition opens its preview on the update row, whose icon shows the update
     * arrow: the page held the try-out icon under the update row's icon field too, so the row's own icon
     * (update_icon) was never drawn and the try-out icon took the update state, progress and pause. When the
     * update's download ends, the row hides with its icon and text.
     */
    @Test
    public void updateRowShowsTheUpdateIcon() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new com.evmerel.theme.utils.ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"r34001\",\"packageId\":\"34001\",\"name\":\"Sans U\",\"price\":0,\"category\":4}}"
                : "{}");
        try {
            com.evmerel.theme.common.ThemeItem font = new com.evmerel.theme.common.ThemeItem();
            font.setCategory(4);
            font.setPackageId("34001");
            font.setResId("r34001");
            font.setName("Sans U");
            font.setFlagDownload(true);
            font.setHasUpdate(true);
            ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                    new android.content.Intent(app, ImmersionResPreviewActivity.class).putExtra("resType", 4)
                            .putExtra("listType", 1).putExtra("themeItem", font)).setup().get();
            for (int i = 0; i < 500 && (i < 50 || preview.findViewById(R.id.tv_update_text) == null
                    || !app.getString(R.string.update_now).contentEquals(((android.widget.TextView) preview.findViewById(R.id.tv_update_text)).getText())); i++) {
                idle(1);
            }
            assertEquals(app.getString(R.string.update_now), ((android.widget.TextView) preview.findViewById(R.id.tv_update_text)).getText().toString());
            android.widget.ImageView icon = preview.findViewById(R.id.update_icon).findViewById(R.id.try_out_icon);
            assertTrue(icon.getDrawable() != null
                    && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_update_icon);
            // The update's download ends: the page hides the update row alone (its icon and text lay beside it,
            // so they stayed shown after the update).
            assertTrue(preview.findViewById(R.id.tv_update_text).isShown() && preview.findViewById(R.id.update_icon).isShown());
            EventBusHelper.getDefault().post(new ResChangedEventMessage(8, font));
            idle(5);
            assertFalse(preview.findViewById(R.id.update_ll).isShown());
            assertFalse(preview.findViewById(R.id.tv_update_text).isShown());
            assertFalse(preview.findViewById(R.id.update_icon).isShown());
        } finally {
            server.stop();
        }
    }
}
