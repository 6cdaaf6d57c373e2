/*
 * Reacts to layout changes in one of two ways chosen by mode. Mode 0 sets the view's elevation and
 * calls light-source methods on View through reflection to shape its shadow. If that fails, it
 * falls back to an elevation resource and a fixed spot-shadow color. Any other mode aligns the
 * icon to the top or the vertical centre according to how many lines the message wraps to, and
 * under isDomesticStyle15 it also aligns the tips image.
 */
package app.tips;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.tipspopupwindow.R;

import java.lang.reflect.Method;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final LorvoVioWindowBase popup;

    public PopupLayoutChangeListener(LorvoVioWindowBase popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                Method setLightSourceGeometry;
                Method setLightSourceAlpha;
                try {
                    // Both methods are looked up by name at runtime. If either lookup or a later
                    // invoke throws, control goes to the catch block.
                    Class<?> clazz = Class.forName("android.view.View");
                    setLightSourceGeometry = clazz.getMethod("setLightSourceGeometry", float.class,
                            float.class, float.class, float.class);
                    setLightSourceAlpha = clazz.getMethod("setLightSourceAlpha", float.class, float.class);
                    // flipDisplay chooses 50 instead of 69 as the value passed to dp2Px.
                    v.setElevation(VPixelUtils.dp2Px(popup.themedContext, popup.flipDisplay ? 50 : 69));

                    //将这个方法设置成可访问的
                    setLightSourceGeometry.setAccessible(true);
                    ContextThemeWrapper themedContext = popup.themedContext;
                    //指定哪个实例调用这个方法和传入的参数,返回值是方法的返回对象
                    setLightSourceGeometry.invoke(v, 0f, 0f, VPixelUtils.dp2Px(themedContext, 3333), VPixelUtils.dp2Px(themedContext, 883));
                    setLightSourceAlpha.setAccessible(true);
                    //指定哪个实例调用这个方法和传入的参数,返回值是方法的返回对象
                    setLightSourceAlpha.invoke(v, 0f, 0.13f);
                    v.invalidate();
                } catch (Exception e) {
                    // Any elevation set before the failure is overwritten here with the resource
                    // value, and the exception is logged rather than rethrown.
                    v.setElevation(VResUtils.getDimensionPixelSize(popup.themedContext, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
                    v.setOutlineSpotShadowColor(Color.parseColor("#64000000"));
                    VLogUtils.e("VLorvoVioWindow", "setLightSourceGeometry: ", e);
                }
                break;
            default:
                // Line count depends on the wrapped layout, which is why this check runs on layout
                // change. Two or more lines pin the icon to the top, and a single line centres it.
                if (popup.viewHolder.messageView.getLineCount() > 1) {
                    ((LinearLayout.LayoutParams) popup.viewHolder.iconView.getLayoutParams()).gravity = Gravity.TOP;
                } else {
                    ((LinearLayout.LayoutParams) popup.viewHolder.iconView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                }
                if (VRomVersionUtils.isDomesticStyle15(popup.themedContext)) {
                    if (popup.viewHolder.tipsImage != null) {
                        // The tips image uses a higher threshold. A three-line message moves it to
                        // the top, while a two-line message keeps it centred.
                        if (popup.viewHolder.messageView.getLineCount() > 2) {
                            ((LinearLayout.LayoutParams) popup.viewHolder.tipsImage.getLayoutParams()).gravity = Gravity.TOP;
                        } else {
                            ((LinearLayout.LayoutParams) popup.viewHolder.tipsImage.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                        }
                    }
                }
                break;
        }
    }
}
