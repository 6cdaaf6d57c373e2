/*
 * Dialog click handler. If the layout holds an AppStoreServiceManager, it ends the running CPD
 * task and then starts a new one. Without a manager the click does nothing.
 */
package app.cpd;

import android.content.DialogInterface;

import com.evmerel.theme.widget.PayResCpdLayout;

public final class ExitOldCpdTaskDialogListener implements DialogInterface.OnClickListener {
  public final PayResCpdLayout layout;

  public ExitOldCpdTaskDialogListener(PayResCpdLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppStoreServiceManager manager = layout.serviceHolder;
    if (manager != null) {
      // 结束掉当前的 CPD 过程
      manager.exitOldCpdTask();
      // 开启新的 CPD 任务
      layout.startNewCpdTask();
    }
  }
}
