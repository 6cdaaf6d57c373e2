package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.IxtaVoServiceManager;
import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.DeviceInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import editor.item.EditThemeManageViewHolder;

@RunWith(RobolectricTestRunner.class)
public class EditThemeManageOpenEditorTest {

    /**
     * The user's own edited themes are recorded with edit type 1 (EditThemeDatabase, the editor's apply managers);
     * a tap on one in the edit-theme manager opens the editor with it, as the click handler does for a theme the
     * user edited. Its card shows its delete icon (the layout gave the icon no picture).
     */
    @Test
    public void tapOnAnEditedThemeOpensTheEditor() throws Exception {
        EditThemeCardTapTest.recordEditedTheme("edit24");
        IxtaVoServiceManager.getInstance().connectNovolandService();
        EditThemeManagerActivity activity = Robolectric.buildActivity(EditThemeManagerActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv_style_manage);
        View card = null;
        // the list loads on the app's worker threads (rows an earlier test recorded may stand before this one)
        for (int i = 0; i < 200 && card == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (int k = 0; k < rows.getChildCount(); k++) {
                Object holder = rows.getChildViewHolder(rows.getChildAt(k));
                if (holder instanceof EditThemeManageViewHolder && ((EditThemeManageViewHolder) holder).getThemeItem() != null
                        && "edit24".equals(((EditThemeManageViewHolder) holder).getThemeItem().getResId())) {
                    card = rows.getChildAt(k).findViewById(R.id.res_item_imageview);
                }
            }
        }
        assertNotNull(card);
        ImageView delete = ((View) card.getParent().getParent()).findViewById(R.id.delete_item_style_manage);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertNotNull(delete.getDrawable());
        DeviceInfo2.lastClickTime = 0;
        card.performClick();
        // the router may hand the start to its interceptors' thread
        Intent started = RoutesTest.awaitStartedActivity(activity);
        assertNotNull(started);
        assertEquals("edit24", started.getStringExtra("resid"));
    }
}
