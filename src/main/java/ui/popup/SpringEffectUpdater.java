package ui.popup;

import android.widget.BaseAdapter;
import android.widget.ListView;

import app.dalletec.ReflectionUtils;

import com.torviria.widget.popup.VListPopupWindow;

public class SpringEffectUpdater implements Runnable {
    public final VListPopupWindow popupWindow;
    public final ListView lv;

    public SpringEffectUpdater(VListPopupWindow listPopupWindow, ListView lv) {
        this.popupWindow = listPopupWindow;
        this.lv = lv;
    }

    /**
     * Scrollable in either direction counts. The call is skipped when canScroll matches the value
     * kept in popupWindow.springEffectEnabled, so the reflective call runs only on a change.
     */
    @Override
    public void run() {
        // 设置弹性
        boolean canScroll = lv.canScrollVertically(1) || lv.canScrollVertically(-1);
        if (popupWindow.springEffectEnabled == canScroll) {
            return;
        }
        popupWindow.springEffectEnabled = canScroll;
        // Invoked by name because the standard ListView declares no setSpringEffect method.
        ReflectionUtils.invoke(lv, "setSpringEffect", new Class[]{boolean.class}, new Object[]{canScroll});
        // Rows are refreshed only when the effect is switched on.
        if (canScroll && lv.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        }
    }
}
