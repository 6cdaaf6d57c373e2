package com.evmerel.theme.utils;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageFoldersTest {

    /**
     * The volume paths end with no separator, so the app's folder names bring it: the theme cache
     * and the skin folder of the downloads, the H5 page's picture downloads and the resource
     * platform's download cache lie inside their volume, not beside it.
     */
    @Test
    public void appFoldersLieInsideTheirVolume() {
        StorageManagerWrapper storage = StorageManagerWrapper.getInstance();
        String internal = ShadowInternalStorage.INTERNAL_STORAGE.getPath() + File.separator;
        assertTrue(storage.getInternalThemeCachePath(), storage.getInternalThemeCachePath().startsWith(internal));
        assertTrue(storage.getSkinPath(), storage.getSkinPath().startsWith(internal));
        // as the H5 page downloads a picture (H5Activity.startDownloadPic)
        String pictures = storage.getInternalVolumePath() + storage.getH5PicDownloadPath();
        assertTrue(pictures, pictures.startsWith(internal));
        String files = ApplicationProvider.getApplicationContext().getExternalFilesDir(null).getPath() + File.separator;
        String novoland = IxtaVoStorageManager.getInstance().getTempDownloadDir(3);
        assertTrue(novoland, novoland.startsWith(files));
    }
}
