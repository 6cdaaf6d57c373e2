/*
 * Forwards focus changes of a word row's edit fields to one of two static handlers, passing along
 * the holder and adapter position captured at construction.
 */
package com.evmerel.theme.themeEditer.view.panel.sticker;

import android.view.View;

public final class DecoratePanelWordFocusListener implements View.OnFocusChangeListener {
    public final int listenerType;
    public final int position;
    public final DecoratePanelWordInStickerViewHolder wordHolder;

    public DecoratePanelWordFocusListener(DecoratePanelWordInStickerViewHolder wordHolder,
                                          int position,
                                          int listenerType) {
        this.listenerType = listenerType;
        this.wordHolder = wordHolder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only type 0 reaches the first-field handler. Every other value, not just 1, goes to the
        // second-field handler, so an unexpected type is never ignored.
        switch (listenerType) {
            case 0:
                DecoratePanelWordInStickerViewHolder.onFirstEditFocusChanged(wordHolder, position, view, hasFocus);
                break;
            default:
                DecoratePanelWordInStickerViewHolder.onSecondEditFocusChanged(wordHolder, position, view, hasFocus);
                break;
        }
    }
}
