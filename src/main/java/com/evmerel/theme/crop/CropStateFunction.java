/*
 * A one-argument function bound to a crop activity; on foldable devices only, it takes a Boolean
 * and passes it to the fold-screen switcher tab layout's setInterceptTouchEvent. Type 0 casts the
 * activity to ImageCropNewActivity, and any other type casts it to VideoCropNewActivity. The type
 * must therefore match the activity's real class, or the cast throws ClassCastException. It always
 * returns Unit.
 */
package com.evmerel.theme.crop;

import kotlin.Unit;

import com.evmerel.theme.crop.widget.CustomVTabLayout;
import com.evmerel.theme.utils.CommonUtils2;

public final class CropStateFunction implements kotlin.jvm.functions.Function1 {
    public final int type;
    public final CropBaseNewActivity activity;

    public CropStateFunction(CropBaseNewActivity cropBaseNewActivity, int i2) {
        this.type = i2;
        this.activity = cropBaseNewActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i2 = this.type;
        CropBaseNewActivity cropBaseNewActivity = this.activity;
        switch (i2) {
            case 0:
                ImageCropNewActivity imageCropNewActivity = (ImageCropNewActivity) cropBaseNewActivity;
                // obj must be a non-null Boolean: null throws NullPointerException on unboxing,
                // and any other type throws ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i3 = ImageCropNewActivity.DATA_RESULT_OK;
                // On devices that are not foldable, the flag is dropped and nothing changes.
                if (CommonUtils2.getInstance().isFold()) {
                    CustomVTabLayout foldScreenSwitcherTabLayout = imageCropNewActivity.getFoldScreenSwitcherTabLayout();
                    // The tab layout may not exist, in which case the call is skipped.
                    if (foldScreenSwitcherTabLayout != null) {
                        foldScreenSwitcherTabLayout.setInterceptTouchEvent(booleanValue);
                    }
                }
                return unit;
            default:
                // Covers every type other than 0.
                VideoCropNewActivity videoCropNewActivity = (VideoCropNewActivity) cropBaseNewActivity;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                if (CommonUtils2.getInstance().isFold()) {
                    CustomVTabLayout foldScreenSwitcherTabLayout2 = videoCropNewActivity.getFoldScreenSwitcherTabLayout();
                    if (foldScreenSwitcherTabLayout2 != null) {
                        foldScreenSwitcherTabLayout2.setInterceptTouchEvent(booleanValue2);
                    }
                }
                return unit;
        }
    }
}
