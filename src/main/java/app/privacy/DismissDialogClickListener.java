package app.privacy;

import android.view.View;

import com.evmerel.theme.privacy.PrivacyServiceImpl;

/**
 * Click handler that hides the user-agreement dialog through the given privacy service.
 */
public class DismissDialogClickListener implements View.OnClickListener {
  public final PrivacyServiceImpl privacyService;

  public DismissDialogClickListener(PrivacyServiceImpl privacyService) {
    this.privacyService = privacyService;
  }

  @Override
  public void onClick(View v) {
    privacyService.hideUserAgreementDialog();
  }
}
