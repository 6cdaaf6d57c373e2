package com.evmerel.theme;

import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The device's internal storage, on which the app keeps its folders (StorageManagerWrapper): a
 * folder of the build, one for the whole run, as a device keeps its storage from one start of the
 * app to the next (the host has no volume, and the app's paths would start at the host's root).
 * It is in every volume list, besides the volumes a test adds: Robolectric empties its list after
 * each test while the app's worker threads may still be building their paths.
 */
@Implements(StorageManager.class)
public class ShadowInternalStorage extends ShadowStorageManager {
    public static final File INTERNAL_STORAGE = new File("target/test-storage").getAbsoluteFile();
    private static final StorageVolume INTERNAL;

    static {
        INTERNAL_STORAGE.mkdirs();
        INTERNAL = new StorageVolumeBuilder("internal", INTERNAL_STORAGE, "Internal", UserHandle.SYSTEM,
                Environment.MEDIA_MOUNTED).build();
    }

    /** Adds the volume at the app's internal volume path to the storage manager's volumes, mounted. */
    public static void mountInternalVolume() {
        File internal = new File(StorageManagerWrapper.getInstance().getInternalVolumePath());
        StorageManager storage = ApplicationProvider.getApplicationContext().getSystemService(StorageManager.class);
        Shadows.shadowOf(storage).addStorageVolume(
                new StorageVolumeBuilder("internal", internal, "Internal", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).build());
    }

    @Override
    @Implementation
    public StorageVolume[] getVolumeList() {
        List<StorageVolume> volumes = new ArrayList<>();
        volumes.add(INTERNAL);
        volumes.addAll(Arrays.asList(super.getVolumeList()));
        return volumes.toArray(new StorageVolume[0]);
    }

    @Override
    @Implementation
    public StorageVolume getStorageVolume(File file) {
        if (file.getAbsolutePath().startsWith(INTERNAL_STORAGE.getPath())) {
            return INTERNAL;
        }
        return super.getStorageVolume(file);
    }
}
