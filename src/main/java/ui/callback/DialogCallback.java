/*
 * Callback asking the host to show the install-theme or user-agreement dialog.
 */
package ui.callback;

public interface DialogCallback {
    void showInstallThemeDialog();
    void showUserAgreementDialog();
}
