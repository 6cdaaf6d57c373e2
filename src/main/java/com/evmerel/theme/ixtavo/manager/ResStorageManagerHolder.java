/*
 * Holds the storage manager singleton. Initializing this class also sets parentDirName from the
 * parent_dir_eng string, after the instance field is assigned.
 */
package com.evmerel.theme.ixtavo.manager;

import android.os.storage.StorageManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public abstract class ResStorageManagerHolder {
    public static final IxtaVoStorageManager instance = new IxtaVoStorageManager();

    static {
        StorageManager.class.cast(ThemeApp.getInstance().getSystemService("storage"));
        IxtaVoStorageManager.parentDirName = ThemeApp.getInstance().getString(R.string.parent_dir_eng);
    }
}
