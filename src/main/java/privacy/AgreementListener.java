/*
 * Callback pair that the agree and disagree button handlers fire after the dialog is hidden.
 */
package privacy;

public interface AgreementListener {
    void onAgree();

    void onDisagree();
}
