/*
 * Handles the cancel button of the duplicate-icon hint dialog. It logs the click, closes the
 * dialog and reports the click for the popup's theme item without starting payment.
 */
package app.purchase.popup;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ThemeLog;

public final class IconAssociationCancelListener
  implements DialogInterface.OnClickListener
{
  public final IconAssociationCheckCallback listener;
  
  public IconAssociationCancelListener(IconAssociationCheckCallback paramIconAssociationCheckCallback)
  {
    this.listener = paramIconAssociationCheckCallback;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ThemeLog.i("PurchasePopUpWindow", "icon CheckIconAssociation onClick cancel");
    paramDialogInterface.dismiss();
    // The final argument 2 marks this as the cancel click; the confirm listener reports the same
    // event with 1.
    VivoDataReporter.getInstance().reportDialogResourceClickExpose(this.listener.window.themeItem, 1, 2);
  }
}
