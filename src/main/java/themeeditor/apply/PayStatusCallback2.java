/*
 * Receives a pay status code and logs it under the apply manager's tag. It then hands the
 * follow-up work to ThemeUtils.runOnUiThread as a CropTaskRunnable2. That runnable carries the
 * status code, the stored context, both maps, the params object and the theme item from the
 * callback.
 */
package themeeditor.apply;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.CropTaskRunnable2;
import com.evmerel.theme.utils.ThemeUtils;
import app.anim.config.ThemeEditerParams;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class PayStatusCallback2 implements PayStatusCallback {
    public final Context context;
    public final ThemeEditerParams callback;
    public final HashMap itemMap;
    public final HashMap dataMap;

    /**
     * The second argument is stored as itemMap and the fourth as dataMap, and they are passed on
     * in that order.
     */
    public PayStatusCallback2(Context context, HashMap hashMap, ThemeEditerParams themeEditerParams, HashMap dataMap) {
        this.context = context;
        this.itemMap = hashMap;
        this.callback = themeEditerParams;
        this.dataMap = dataMap;
    }

    @Override // themeeditor.apply.PayStatusCallback
    public void checkPayStatus(int statusCode, ThemeItem themeItem) {
        MiscHelpers.logWithValue("get pay status success, statusCode:", statusCode,
                ThemeEditerApplyManager.INSTANCE.getTAG());
        Context context = this.context;
        HashMap itemMap = this.itemMap;
        ThemeEditerParams themeEditerParams = this.callback;
        HashMap dataMap = this.dataMap;
        ThemeUtils.runOnUiThread(new CropTaskRunnable2(statusCode, context, itemMap, themeEditerParams, dataMap, themeItem));
    }
}
