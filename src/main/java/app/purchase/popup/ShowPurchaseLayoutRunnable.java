/*
 * Delayed task posted by PurchaseLayoutDismissListener that shows the purchase layout again on the
 * window reached through that listener.
 */
package app.purchase.popup;

public final class ShowPurchaseLayoutRunnable
  implements Runnable
{
  public final PurchaseLayoutDismissListener listener;
  
  public ShowPurchaseLayoutRunnable(PurchaseLayoutDismissListener paramPurchaseLayoutDismissListener)
  {
    this.listener = paramPurchaseLayoutDismissListener;
  }
  
  @Override
  public final void run()
  {
    this.listener.window.showPurchaseLayout();
  }
}
