package com.evmerel.theme.themeEditer.view.panel.sticker;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.systemui.plugins.IEditorInterface;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.themeEditer.bean.EditItemInfo;
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StickerWordTipTest {

    /**
     * A text sticker's word panel is made (its item layout held plain views where the holder takes two edit fields
     * and their tips, so it threw), and typing a word shows the length it may take, 1 to the sticker's most (the tip
     * had no placeholders).
     */
    @Test
    public void typingAStickerWordShowsItsLengthRange() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        EditItemInfo info = new EditItemInfo();
        EditItemInfo.EditItemBean word = new EditItemInfo.EditItemBean();
        word.setMaxChars(6);
        info.setEditText(word);
        EditItemInfo.EditItemBean extra = new EditItemInfo.EditItemBean();
        extra.setMaxChars(4);
        info.setEditExtraText(extra);
        IEditorInterface editor = (IEditorInterface) Proxy.newProxyInstance(IEditorInterface.class.getClassLoader(),
                new Class<?>[] {IEditorInterface.class}, (proxy, method, args) -> null);
        DecoratePanelTextStickerAdapter adapter = new DecoratePanelTextStickerAdapter(host, Collections.singletonList("Word"), info,
                new DecoratePanelClickCallBack(host, info, editor));
        DecoratePanelWordInStickerViewHolder holder = (DecoratePanelWordInStickerViewHolder) adapter.onCreateViewHolder(new FrameLayout(host), 102);
        adapter.onBindViewHolder(holder, 0);
        EditText first = holder.itemView.findViewById(R.id.tv_text_first);
        first.setText("\u4e2d");
        TextView tip = holder.itemView.findViewById(R.id.tv_first_text_max_tips);
        assertEquals("Enter 1 to 6 characters", tip.getText().toString());
    }
}
