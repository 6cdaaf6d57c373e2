/*
 * Android Handler tied to one ResFeatureSnackBarLayout that turns message codes into actions on
 * that layout and on its main tab fragment's snack flags. Messages reach it through the usual
 * Handler send or post calls and run on the handler's looper thread.
 */
package snackbar;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.snackbar.ResFeatureSnackBarLayout;

public final class FeatureSnackBarHandler extends Handler {
    public final ResFeatureSnackBarLayout snackBarLayout;

    public FeatureSnackBarHandler(ResFeatureSnackBarLayout resFeatureSnackBarLayout) {
        this.snackBarLayout = resFeatureSnackBarLayout;
    }

    // 111 hides the snack bar, 112 resets the member coupon flag and hides it, 109 resets the author flag
    @Override // android.os.Handler
    public void handleMessage(Message message) {
        ResFeatureSnackBarLayout resFeatureSnackBarLayout;
        boolean z;
        int i = message.what;
        if (i == 111) {
            this.snackBarLayout.hideSnackLayout();
        } else if (i == 112) {
            resFeatureSnackBarLayout = this.snackBarLayout;
            z = false;
            resFeatureSnackBarLayout.mainTabFragment.setMemberCouponSnackShowed(z);
            this.snackBarLayout.hideSnackLayout();
        } else {
            int i2 = ResFeatureSnackBarLayout.DEFAULT_VALUE;
            // Any code other than 109, 111 and 112 returns here and changes nothing.
            if (i != 109) {
                return;
            }
            resFeatureSnackBarLayout = this.snackBarLayout;
            z = false;
            // Unlike the 112 branch, this one only clears the flag and leaves the snack bar
            // visible.
            resFeatureSnackBarLayout.mainTabFragment.setAuthorSnackShowed(z);
        }
    }
}
