/*
 * Callback for a try-use button tap, given the item position and a message;
 * InterspersedListClickListener forwards both to its holder.
 */
package com.evmerel.theme.widget.interspersedlist;

public interface OnTryUseButtonClickListener {

    void onTryUseButtonClick(int itemPosition, String message);
}
