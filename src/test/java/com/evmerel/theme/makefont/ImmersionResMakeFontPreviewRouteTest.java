package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersionResMakeFontPreviewRouteTest {

    /** A made (AI) font, opened from a list that needs no fetch, shows its details and the button to edit it. */
    @Test
    public void madeFontShowsItsDetailsAndTheEditButton() throws Exception {
        ThemeItem font = new ThemeItem();
        font.setCategory(4);
        font.setPackageId("pkg1");
        font.setResId("res1");
        font.setName("My hand");
        font.setAiFont(true);
        font.setTaskId("t1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class);
        intent.putExtra("themeItem", font);
        intent.putExtra("resType", 4);
        intent.putExtra("taskId", "t1");
        intent.putExtra("listType", 3);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ImmersionResMakeFontPreview);
        assertEquals("My hand", ((TextView) page.getView().findViewById(R.id.tv_details)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.edit_font).getVisibility());
        assertEquals(activity.getString(R.string.edit), ((TextView) page.getView().findViewById(R.id.tv_edit_font_text)).getText().toString());
    }
}
