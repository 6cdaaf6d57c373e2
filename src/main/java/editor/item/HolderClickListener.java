/*
 * Click listener for an aggregation section; every index, 0 or otherwise, calls the holder's
 * openResList.
 */
package editor.item;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
  public final int index;
  public final EditThemeAggregationHolder holder;

  public HolderClickListener(EditThemeAggregationHolder holder, int index) {
    this.index = index;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
      default: {
        holder.openResList();
        break;
      }
    } // end switch
  }
}
