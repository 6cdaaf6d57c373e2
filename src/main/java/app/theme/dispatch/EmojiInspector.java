/*
 * Passes its EmojiConfig straight to EmojiSpanProvider and exposes one static FACTORY instance.
 */
package app.theme.dispatch;

import androidx.compose.ui.platform.h_2;

public final class EmojiInspector extends EmojiSpanProvider {

    public static final h_2 FACTORY = new h_2();

    public EmojiInspector(EmojiConfig config) {
        super(config);
    }

}
