/*
 * One click listener shared by several snack bar views, which picks its action by view id. The
 * content text leads to the content callback, but it first checks the layout's overseas flag, then
 * the network state, and for content types other than 0 and 1 the login state. The delete icon and
 * the content icon dismiss the bar before they notify the callback, while the icon button only
 * forwards an intent click.
 */
package snackbar;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import app.account.BusinessAbilityHelper;

public final class SnackBarViewClickListener implements View.OnClickListener {
    public final SnackBarLayout layout;

    public SnackBarViewClickListener(SnackBarLayout snackBarLayout) {
        this.layout = snackBarLayout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.snackbar_content_text) {
            // Content taps do nothing at all when the layout is marked overseas.
            if (!this.layout.overseas) {
                ThemeLog.d("SnackBarLayout", "doSignIn start!");
                // With no network, only a toast is shown and no callback runs.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                SnackBarLayout snackBarLayout = this.layout;
                int i = snackBarLayout.contentType;
                // Content types 0 and 1 skip the login check. Every other type needs a logged-in
                // account first.
                if (i == 1 || i == 0) {
                    SnackBarActionCallback snackBarActionCallback = snackBarLayout.clickCallback;
                    if (snackBarActionCallback != null) {
                        snackBarActionCallback.doSnackBarContentClick();
                    }
                    return;
                }
                if (!BusinessAbilityHelper.isLogin()) {
                    // Sets loginResult on the layout before handing off to login. The layout's
                    // context must be an Activity here, or the cast throws.
                    this.layout.loginResult = true;
                    BusinessAbilityHelper.toVivoAccount((Activity) this.layout.context);
                } else {
                    SnackBarActionCallback snackBarActionCallback2 = this.layout.clickCallback;
                    if (snackBarActionCallback2 != null) {
                        snackBarActionCallback2.doSnackBarContentClick();
                    }
                }
            }
        } else if (id == R.id.snackbar_icon_del) {
            if (this.layout.currentType == 5) {
                this.layout.runDismissAnimation();
            } else {
                this.layout.hideSnackLayout();
            }
            SnackBarActionCallback snackBarActionCallback3 = this.layout.clickCallback;
            if (snackBarActionCallback3 != null) {
                snackBarActionCallback3.doDelIconClick();
            }
        } else if (id == R.id.rl_snackbar_content_icon) {
            // The content icon dismisses the bar the same way as the delete icon, but it reports
            // doAgreeClick instead of doDelIconClick.
            if (this.layout.currentType == 5) {
                this.layout.runDismissAnimation();
            } else {
                this.layout.hideSnackLayout();
            }
            SnackBarActionCallback snackBarActionCallback4 = this.layout.clickCallback;
            if (snackBarActionCallback4 != null) {
                snackBarActionCallback4.doAgreeClick();
            }
        } else if (id == R.id.snackbar_icon_button) {
            // The icon button leaves the bar showing and only forwards the click.
            SnackBarActionCallback snackBarActionCallback5 = this.layout.clickCallback;
            if (snackBarActionCallback5 != null) {
                snackBarActionCallback5.doIntentClick();
            }
        }
    }
}
