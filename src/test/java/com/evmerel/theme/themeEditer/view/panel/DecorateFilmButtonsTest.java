/*
 * Robolectric tests that build DecorateFilmView inside a host activity and inspect its two film
 * buttons, with a fresh ThemeEditerParams swapped into the static ThemeEditerLoaderConfig.params
 * that the panel code can reach. The first test checks that exactly one button is selected and
 * that each label contrasts enough with its fill. The second test registers an editor callback
 * with MsgSender and sends the subject notice before the panel exists. It then expects the panel's
 * constructor to have rewritten the bean's film type and selected the whole-picture button. Both
 * tests put the saved static value back in a finally block so that later tests see the original
 * params.
 */
package com.evmerel.theme.themeEditer.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.themeEditer.bean.EditItemInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.torviria.widget.button.VButton;
import com.vivo.themeprocess.plugins.MsgSender;

import app.anim.config.ThemeEditerLoaderConfig;
import app.anim.config.ThemeEditerParams;
import app.editor.EditorCallbackImpl;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecorateFilmButtonsTest {

    /**
     * The film panel's two buttons (background only, whole picture) read on their fills, the picked one and the
     * other: each label was a colour a few steps from its fill (1.03 and 1.06).
     */
    @Test
    public void filmButtonLabelsReadOnTheirFills() {
        // The params are global static state, so they are saved here and restored at the end.
        ThemeEditerParams saved = ThemeEditerLoaderConfig.params;
        ThemeEditerLoaderConfig.params = new ThemeEditerParams();
        ThemeEditerLoaderConfig.params.editThemeItem = new EditThemeItem();
        try {
            VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
            EditItemInfo info = new EditItemInfo();
            info.setId("1005");
            // This is one bean with default fields, so the panel starts from whatever film type
            // the bean defaults to.
            info.setEditImageColor(Collections.singletonList(new EditItemInfo.EditItemBean()));
            DecorateFilmView panel = new DecorateFilmView(host, info, null);
            // Comparing the two booleans with != holds only when exactly one button is selected.
            assertTrue(panel.findViewById(R.id.decorateFilmBgBtn).isSelected() != panel.findViewById(R.id.decorateFilmFullBtn).isSelected());
            for (int id : new int[] {R.id.decorateFilmBgBtn, R.id.decorateFilmFullBtn}) {
                VButton button = panel.findViewById(id);
                int text = button.getButtonTextView().getCurrentTextColor();
                // This reads the default-state colour of the fill's ColorStateList. The cast
                // assumes the background is a GradientDrawable and throws otherwise.
                int fill = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
                // The message names the selection state and both colours in hex, so a failure
                // shows which button failed. calculateContrast returns a ratio from 1 to 21, and a
                // ratio such as 1.06 falls below the bound of 3.
                assertTrue(button.isSelected() + " " + Integer.toHexString(text) + " on " + Integer.toHexString(fill),
                        ColorUtils.calculateContrast(text, fill) >= 3);
            }
        } finally {
            ThemeEditerLoaderConfig.params = saved;
        }
    }

    /**
     * The picture engine reports a lock picture with no subject (`MsgSender.onSubjectState`, `data.subjectState`);
     * the film panel then opens on the whole picture, not on the background the user had picked.
     */
    @Test
    public void engineNoSubjectNoticeOpensTheFilmPanelOnTheWholePicture() {
        ThemeEditerParams saved = ThemeEditerLoaderConfig.params;
        ThemeEditerParams params = new ThemeEditerParams();
        params.editThemeItem = new EditThemeItem();
        ThemeEditerLoaderConfig.params = params;
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        // The instance that getInstance returns is destroyed first, and then it is fetched again
        // for this host and params.
        EditorCallbackImpl.Companion.getInstance(host, params).onDestroy();
        EditorCallbackImpl callback = EditorCallbackImpl.Companion.getInstance(host, params);
        // The callback is registered before the notice is sent so that it receives the notice.
        MsgSender.registerMsgCallback(callback);
        try {
            // The notice is sent before the panel is built, so the panel can only learn of it from
            // stored state when it is constructed.
            MsgSender.onSubjectState(1, 1001, false);
            EditItemInfo info = new EditItemInfo();
            info.setId("1005");
            EditItemInfo.EditItemBean bean = new EditItemInfo.EditItemBean();
            // Film type 0 is the background choice. The assertion below expects the panel to
            // change it to 1.
            bean.setEditFilmType(0);
            info.setEditImageColor(Collections.singletonList(bean));
            DecorateFilmView panel = new DecorateFilmView(host, info, null);
            assertEquals(1, bean.getEditFilmType());
            assertTrue(panel.findViewById(R.id.decorateFilmFullBtn).isSelected());
        } finally {
            // Teardown runs in reverse order: unregister, destroy, then restore the static params.
            MsgSender.unRegisterMsgCallback(callback);
            callback.onDestroy();
            ThemeEditerLoaderConfig.params = saved;
        }
    }
}
