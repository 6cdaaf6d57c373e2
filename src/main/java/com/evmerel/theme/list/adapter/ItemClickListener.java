/*
 * Passes a click on an edit-theme child item to the adapter's image click listener. It reports the
 * holder's current adapter position, the adapter's current list and its special-mode flag. The
 * type given at construction only decides which view holder class the stored holder is cast to,
 * and all four branches then make the same call.
 */
package com.evmerel.theme.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editTheme.EditThemeClickListener;

import editor.item.EditThemeChildViewHolder;
import editor.item.ThumbItemViewHolder;

public final class ItemClickListener implements View.OnClickListener {
   /**
    * Must match the holder's class: 0 or 2 for a ThumbItemViewHolder and any other value for an
    * EditThemeChildViewHolder, or the cast in onClick throws ClassCastException.
    */
   public final int type;
   public final RecyclerView.ViewHolder holder;
   public final EditThemeChildAdapter adapter;

   public ItemClickListener(EditThemeChildAdapter editThemeChildAdapter, RecyclerView.ViewHolder viewHolder, int i) {
       this.type = i;
       this.holder = viewHolder;
       this.adapter = editThemeChildAdapter;
   }

   @Override
   public final void onClick(View view) {
       int i = this.type;
       EditThemeChildAdapter adapter = this.adapter;
       RecyclerView.ViewHolder holder = this.holder;
       // Types 0 and 2 come from ThumbItemViewHolder binds; type 1 and every other value from
       // EditThemeChildViewHolder binds (EditThemeChildAdapter).
       switch (i) {
           case 0:
               EditThemeClickListener editThemeClickListener = adapter.onImageClickListener;
               if (editThemeClickListener != null) {
                   // Position, list and mode are read when the click happens, not when the row was
                   // bound, so they reflect later updates. getAdapterPosition returns
                   // RecyclerView.NO_POSITION while the row is being removed, and that value is
                   // passed on unchanged. A null listener makes the click do nothing.
                   editThemeClickListener.onImageViewClick(((ThumbItemViewHolder) holder).getAdapterPosition(), adapter.getCurrentList(), adapter.isSpecialMode());
                   return;
               }
               return;
           case 1:
               EditThemeClickListener editThemeClickListener2 = adapter.onImageClickListener;
               if (editThemeClickListener2 != null) {
                   editThemeClickListener2.onImageViewClick(((EditThemeChildViewHolder) holder).getAdapterPosition(), adapter.getCurrentList(), adapter.isSpecialMode());
                   return;
               }
               return;
           case 2:
               EditThemeClickListener editThemeClickListener3 = adapter.onImageClickListener;
               if (editThemeClickListener3 != null) {
                   editThemeClickListener3.onImageViewClick(((ThumbItemViewHolder) holder).getAdapterPosition(), adapter.getCurrentList(), adapter.isSpecialMode());
                   return;
               }
               return;
           default:
               EditThemeClickListener editThemeClickListener4 = adapter.onImageClickListener;
               if (editThemeClickListener4 != null) {
                   editThemeClickListener4.onImageViewClick(((EditThemeChildViewHolder) holder).getAdapterPosition(), adapter.getCurrentList(), adapter.isSpecialMode());
                   return;
               }
               return;
       }
   }
}
