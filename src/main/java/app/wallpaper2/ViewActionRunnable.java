package app.wallpaper2;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;


import app.util2.TalkBackUtils;

/**
 * 按 action 在视图上执行对应操作
 **/
public final class ViewActionRunnable implements Runnable {
  public final int action;
  public final View mView;

  public ViewActionRunnable(View target, int id) {
    action = id;
    mView = target;
  }

  @Override
  public final void run() {
    // Actions 0 and 1 both hide the view but keep its layout space; 2 shows it. Any other action
    // sends a hover-enter accessibility event.
    switch (action){
      case 0: mView.setVisibility(View.INVISIBLE); break;
      case 1: mView.setVisibility(View.INVISIBLE); break;
      case 2: mView.setVisibility(View.VISIBLE); break;
      default:
        TextUtils.SimpleStringSplitter splitter = TalkBackUtils.INSTANCE.getColonSplitter();
        mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
  }
}
