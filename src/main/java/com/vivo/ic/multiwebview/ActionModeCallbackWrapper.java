/*
 * Wraps an ActionMode.Callback for a CommonWebView. It forwards create, click, destroy and
 * content-rect requests to the wrapped callback. In the prepare step it also lets the web view
 * adjust the menu after the wrapped callback has built it.
 */
package com.vivo.ic.multiwebview;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class ActionModeCallbackWrapper extends ActionMode.Callback2 {
   public final ActionMode.Callback callback;
   public final CommonWebView webView;

   public ActionModeCallbackWrapper(CommonWebView v, ActionMode.Callback callback) {
      this.webView = v;
      this.callback = callback;
   }

   @Override
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return this.callback.onActionItemClicked(mode, item);
   }

   @Override
   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return this.callback.onCreateActionMode(mode, menu);
   }

   @Override
   public final void onDestroyActionMode(ActionMode mode) {
      this.callback.onDestroyActionMode(mode);
   }

   @Override
   public final void onGetContentRect(ActionMode mode, View view, Rect outRect) {
      // Content-rect positioning exists only on Callback2. A plain Callback falls back to the base
      // implementation.
      if (this.callback instanceof ActionMode.Callback2) {
         ((ActionMode.Callback2) this.callback).onGetContentRect(mode, view, outRect);
      } else {
         super.onGetContentRect(mode, view, outRect);
      }
   }

   @Override
   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // The wrapped callback's return value is ignored. The web view's customization runs second
      // so it sees the finished menu, and returning true reports the menu as updated.
      this.callback.onPrepareActionMode(mode, menu);
      this.webView.onCustomPrepareActionMode(menu);
      return true;
   }
}
