/*
 * ARouter provider contract for skins. Colors and drawables are looked up by resource id, with
 * some variants also taking a type, a name or a flag. It also checks for a holiday skin and reads
 * integer values by key, tab and list layout values, and the skin file id. Finally, it updates the
 * skin database from a path and an id.
 */
package com.evmerel.theme.services.commercialize;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SkinService extends IProvider {

    void getSkinInfo();

    int getColor(int id);

    int getColor(int id, int type);

    Drawable getDrawable(int id);

    Drawable getDrawable(String name, int id);

    Drawable getDrawable(int id, int type);

    Drawable getDrawable(int id, boolean flag);

    String getColorString(int id);

    boolean hasHolidaySkin();

    int getIntValue(String key);

    int listFragmentTypeDiff();

    /** The skin_tab_type value of skins that use the old (pre-ROM 4.0) tab sizes. */
    int tabTypeOld();

    int getSkinFileId();

    String getSkinDownloadReceiverCanonicalName();

    void updateSkinDatabase(Context context, String path, int id);
}
