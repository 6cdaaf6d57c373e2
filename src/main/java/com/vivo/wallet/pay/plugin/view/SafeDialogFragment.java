/*
 * DialogFragment whose dismiss closes with state loss allowed, and only while SdkUtils reports the
 * host activity as valid. Its show removes any earlier instance of itself before showing it again,
 * and logs a failure instead of throwing it.
 */
package com.vivo.wallet.pay.plugin.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;

public class SafeDialogFragment extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public final void dismiss() {
        if (SdkUtils.checkActivityValid(getActivity())) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void show(FragmentManager fragmentManager, String str) {
        try {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The removal is committed before show commits its own add, so the two transactions
            // run in that order.
            transaction.remove(this);
            transaction.commit();
            super.show(fragmentManager, str);
        } catch (Exception e) {
            WLog.e("SecurityDialogFragment", "show error", e);
        }
    }
}
