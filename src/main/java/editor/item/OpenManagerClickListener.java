/*
 * Click listener for the local section; every index builds an intent for EditThemeManagerActivity
 * on the holder's context and hands it to FoldScreenUtils, which may adjust it for foldable
 * screens, before starting it.
 */
package editor.item;

import android.content.Intent;
import android.view.View;

import app.fold.FoldScreenUtils;
import com.evmerel.theme.list.EditThemeManagerActivity;

public final class OpenManagerClickListener implements View.OnClickListener {
  public final int index;
  public final EditThemeLocalHolder holder;

  public OpenManagerClickListener(EditThemeLocalHolder holder, int index) {
    this.index = index;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
      default: {
        Intent intent = new Intent(holder.context, EditThemeManagerActivity.class);
        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(holder.context, intent);
        holder.context.startActivity(intent);
        break;
      }
    }
  }
}
