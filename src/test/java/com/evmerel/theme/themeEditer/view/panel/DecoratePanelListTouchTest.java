/*
 * Opens the decorate panel dialog for an item whose icon entry holds one option, then jumps its
 * ViewPager2 to page index 3. It then taps the first row of that page's list by sending a down and
 * an up event through the dialog's decor view. The editor is a dynamic proxy that records the
 * second argument of every callMethod call. The test passes only if that tap records exactly one
 * name.
 */
package com.evmerel.theme.themeEditer.view.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.systemui.plugins.IEditorInterface;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.themeEditer.bean.EditItemInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DecoratePanelListTouchTest {

    /**
     * A tap on the "none" item of the colourful photo panel's graphic tab reaches the editor. The rows held plain
     * Views where the holder takes two ImageViews and a RelativeLayout (a list with options threw), and the list's
     * touch handler casts its parent to NestedScrollLayout, which the page layout lacked (a touch threw).
     */
    @Test
    public void tapOnTheGraphicTabsNoneItemReachesTheEditor() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Every proxied method returns null, and only callMethod calls are recorded, taking
        // args[1] as the name.
        IEditorInterface editor = (IEditorInterface) Proxy.newProxyInstance(IEditorInterface.class.getClassLoader(),
                new Class<?>[] {IEditorInterface.class}, (proxy, method, args) -> {
                    if ("callMethod".equals(method.getName())) {
                        calls.add((String) args[1]);
                    }
                    return null;
                });
        EditItemInfo info = new EditItemInfo();
        info.setId("1001");
        EditItemInfo.OptionsBean option = new EditItemInfo.OptionsBean();
        option.setThumbs(new ArrayList<>(Collections.singletonList("icon.png")));
        EditItemInfo.EditItemBean icons = new EditItemInfo.EditItemBean();
        icons.setOptions(Collections.singletonList(option));
        info.setEditIcons(icons);
        new DecoratePanelDialogUtils().showDecoratePanelDialog(host, info, new DecoratePanelClickCallBack(host, info, editor));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pager is looked up from the parent of nested_scroll_view instead of from the dialog
        // root.
        ViewPager2 pager = ((View) dialog.findViewById(R.id.nested_scroll_view).getParent()).findViewById(R.id.rv_decorate_panel);
        // Passing false jumps to the page without a smooth scroll, and the idle call below lets
        // the page bind and lay out.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of a ViewPager2 is its internal RecyclerView, which holds one view
        // holder per page.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView list = pages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rv_image);
        View none = list.getChildAt(0).findViewById(R.id.rl_frame);
        int[] at = new int[2];
        none.getLocationInWindow(at);
        // These are the centre coordinates in the window. For example, a location of (100, 200)
        // with a size of 80 by 60 gives the point (140, 230).
        float x = at[0] + none.getWidth() / 2f;
        float y = at[1] + none.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up event comes 50 ms later, so they form a
        // single tap.
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The exact string match fails on zero calls, on repeated calls, and on any other method
        // name.
        assertEquals("[doIconChanged]", calls.toString());
    }
}
