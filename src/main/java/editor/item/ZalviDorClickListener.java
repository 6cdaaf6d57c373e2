/*
 * Click listener for the Zalvi Dor holder; every index asks the holder for its image click
 * listener and calls onZalviDorItemClick on it, doing nothing when that listener is null.
 */
package editor.item;

import android.view.View;

import app.editTheme.EditThemeClickListener;

public final class ZalviDorClickListener implements View.OnClickListener {
  public final int index;
  public final EditThemeZalviDorViewHolder holder;

  public ZalviDorClickListener(EditThemeZalviDorViewHolder holder, int index) {
    this.index = index;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
      case 1:
      default: {
        EditThemeClickListener clickListener = holder.getImageClickListener();
        if (clickListener != null) {
          clickListener.onZalviDorItemClick();
        }
        break;
      }
    }
  }
}
