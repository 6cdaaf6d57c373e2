/*
 * Pairs a RecyclerView view holder with four int edge coordinates.
 */
package com.evmerel.theme.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

 public final class ViewHolderRecord {
     public RecyclerView.ViewHolder holder;
     public int left, top, right, bottom;
 }
