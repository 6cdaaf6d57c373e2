package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.RelativeFootItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateFontPageTest {

    /**
     * The font-making page opens as a push message or the preview's create button opens it (page type 102): its
     * footer's one button carries its label in the text view the footer item looks up by its tag.
     */
    @Test
    public void createFontPageShowsItsCreateButton() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                .putExtra("pageType", 102);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
        CreateFontFragment list = (CreateFontFragment) page.currentFragment;
        RelativeFootItemView create = (RelativeFootItemView) list.footerView.getLeftNewButton();
        assertNotNull(create.getTextView().getTypeface());
        assertEquals(page.getString(R.string.create_font), create.getText());
    }
}
