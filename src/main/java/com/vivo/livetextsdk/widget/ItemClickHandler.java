/*
 * Pairs a LanguageChoosePopWindow with an index and declares no methods beyond its constructor.
 */
package com.vivo.livetextsdk.widget;

public final class ItemClickHandler implements ItemListener {
    public final int index;
    public final LanguageChoosePopWindow owner;

    public ItemClickHandler(LanguageChoosePopWindow owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
