/*
 * Callbacks for a cash redeem flow: balance update, errors, unsupported, success, shortage dialog.
 */
package listener;

public interface CashRedeemListener {

    void updateRedeemLayout(String balance, int type);

    void showErrorToast(String errorMsg);

    void noSupportCashRedeem(String errorMsg);

    void cashRedeemSuccess();

    void cashRedeemCashShortageDialog();
}
