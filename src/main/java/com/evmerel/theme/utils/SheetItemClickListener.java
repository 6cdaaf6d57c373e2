/*
 * Click handler for a bottom-sheet item. When the item list is non-empty, it sets the shared
 * checked[0] flag, cancels the sheet and reports index 0 to the dialog listener, whichever item
 * view was clicked.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.View;

import com.torviria.widget.sheet.BottomSheetDialog;

import java.util.List;

public final class SheetItemClickListener implements View.OnClickListener {
  public final BottomSheetDialog sheet;
  public final DialogInterface.OnClickListener listener;
  public final List<?> items;
  public final boolean[] checked;

  public SheetItemClickListener(
      List<?> items,
      BottomSheetDialog sheet,
      boolean[] checked,
      DialogInterface.OnClickListener listener) {
    this.items = items;
    this.sheet = sheet;
    this.checked = checked;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (items == null || items.isEmpty()) {
      return;
    }

    if (sheet != null) {
      // checked is an array shared with the creator of this listener, and it is set before
      // cancel() so the flag is already true while cancelling runs.
      checked[0] = true;
      sheet.cancel();
    }
    if (listener != null) {
      listener.onClick(sheet, 0);
    }
  }
}
