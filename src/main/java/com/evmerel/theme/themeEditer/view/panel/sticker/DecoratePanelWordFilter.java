/*
 * Routes text input filtering for a word-editing row to one of three static filters, chosen by an
 * integer type fixed at construction. The filter gets the proposed change (source range start..end
 * replacing dest range dstart..dend). It returns whatever the chosen method returns, where Android
 * reads null as accepting the change and any other text as its replacement.
 */
package com.evmerel.theme.themeEditer.view.panel.sticker;

import android.text.InputFilter;
import android.text.Spanned;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.themeEditer.view.panel.DecoratePanelWordViewHolder;

public final class DecoratePanelWordFilter implements InputFilter {
    public final int filterType;
    public final RecyclerView.ViewHolder viewHolder;
    public final int position;

    public DecoratePanelWordFilter(RecyclerView.ViewHolder viewHolder, int position, int filterType) {
        this.filterType = filterType;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Types 0 and 1 cast the holder to DecoratePanelWordInStickerViewHolder, so a holder of
        // another class with those types throws ClassCastException while the user types.
        return switch(filterType) {
            case 0 ->
                DecoratePanelWordInStickerViewHolder.filterFirstText((DecoratePanelWordInStickerViewHolder) viewHolder, position, source, 
                                                                    start, end, dest, dstart, dend);
            case 1 ->
                DecoratePanelWordInStickerViewHolder.filterSecondText((DecoratePanelWordInStickerViewHolder) viewHolder, position, source,
                                                                    start, end, dest, dstart, dend);
            // Any other type, such as 2 or -1, uses the general word holder filter.
            default ->
                DecoratePanelWordViewHolder.filterInput((DecoratePanelWordViewHolder) viewHolder, position, source, start, end, dest, dstart, dend);
        };
    }
}
