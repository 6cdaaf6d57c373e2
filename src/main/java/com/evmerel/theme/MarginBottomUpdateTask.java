/*
 * Runnable that sets a RelativeLayout's bottom margin to marginValue, falling back to
 * defaultMargin when marginValue is 0. The kind field picks a switch branch, but both branches run
 * the same code, so kind never changes the result.
 */
package com.evmerel.theme;

import android.widget.RelativeLayout;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.torviria.core.utils.VViewUtils;

import java.util.HashMap;

/**
 * Layout refresh task: sets RelativeLayout margin bottom. Shared by ImmersionResBasePreview and ImmersionResLitePreviewBase.
 */
public final class MarginBottomUpdateTask implements Runnable {
  public final int kind;
  public final RelativeLayout view;
  public final int marginValue;
  public final int defaultMargin;

  public MarginBottomUpdateTask(RelativeLayout view, int marginValue, int defaultMargin, int kind) {
    this.kind = kind;
    this.view = view;
    this.marginValue = marginValue;
    this.defaultMargin = defaultMargin;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          // E.g. marginValue 0 with defaultMargin 24 sets 24, while any non-zero value, negative
          // included, is used as given.
          VViewUtils.setMarginBottom(
              view, marginValue != 0 ? marginValue : defaultMargin);
          break;
        }
      default:
        {
          VViewUtils.setMarginBottom(
              view, marginValue != 0 ? marginValue : defaultMargin);
          break;
        }
    }
  }
}
