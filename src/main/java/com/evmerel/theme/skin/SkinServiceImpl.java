/*
 * Exposes the skin module through the SkinService interface, registered under the routing path
 * "/skin/SkinService" so that callers look it up by that path. Nearly every method forwards its
 * arguments to the SkinUtils, SkinManager or SkinResources singletons and returns their result.
 * listFragmentTypeDiff and tabTypeOld return the fixed value 1, init does nothing, and the class
 * keeps no state of its own.
 */
package com.evmerel.theme.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.services.commercialize.SkinService;

import app.skin.SkinManager;
import app.skin.SkinResources;
import app.skin.SkinUtils;

@Route(path = "/skin/SkinService")
public class SkinServiceImpl implements SkinService {

    @Override
    public void getSkinInfo() {
        SkinUtils.getSkinInfo();
    }

    @Override
    public boolean hasHolidaySkin() {
        return SkinManager.getInstance().hasHolidaySkin();
    }

    @Override
    public int getSkinFileId() {
        return SkinResources.getInstance().getSkinFileId();
    }

    @Override
    public int getColor(int i) {
        return SkinResources.getInstance().getColor(i);
    }

    @Override
    public Drawable getDrawable(int i) {
        return SkinResources.getInstance().getDrawable(i);
    }

    @Override
    public int getColor(int i, int i2) {
        return SkinResources.getInstance().getColor(i, i2);
    }

    @Override
    public Drawable getDrawable(int i, boolean z) {
        return SkinResources.getInstance().getDrawable(i, z);
    }

    @Override
    public Drawable getDrawable(String str, int i) {
        return SkinResources.getInstance().getDrawable(str, i);
    }

    @Override
    public Drawable getDrawable(int i, int i2) {
        return SkinResources.getInstance().getDrawable(i, i2);
    }

    @Override
    public String getColorString(int i) {
        return SkinResources.getInstance().getColorString(i);
    }

    @Override
    public int getIntValue(String str) {
        return SkinResources.getInstance().getIntValue(str);
    }

    @Override
    public int listFragmentTypeDiff() {
        // Always 1, whatever skin is current.
        return 1;
    }

    @Override
    public int tabTypeOld() {
        // A skin without skin_tab_type reads 0 and keeps the ROM 4.0 sizes.
        return 1;
    }

    @Override
    public String getSkinDownloadReceiverCanonicalName() {
        // Returns the receiver's fully qualified class name, so code that holds only the
        // SkinService interface can still name SkinDownloadReceiver.
        return SkinDownloadReceiver.class.getCanonicalName();
    }

    @Override
    public void updateSkinDatabase(Context context, String str, int i) {
        // Passes null as the second SkinUtils argument, as SkinDownloadReceiver does, so only the
        // context, the id string and the int vary.
        SkinUtils.updateSkinDatabase(context, null, str, i);
    }

    /**
     * Nothing to set up, since every other method reaches its singleton on each call.
     */
    @Override
    public void init(Context context) {

    }

}
