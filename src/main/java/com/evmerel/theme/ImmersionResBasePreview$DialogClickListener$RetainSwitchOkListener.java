package com.evmerel.theme;

/**
 * Runs when the user confirms the retain-switch notice. It applies with the dialog's three flags
 * plus true and false, the same call as the direct apply path.
 */
public class ImmersionResBasePreview$DialogClickListener$RetainSwitchOkListener implements ImmersionResBasePreview.RetainSwitchCallback {
    public final ImmersionResBasePreview$DialogClickListener listener;

    public ImmersionResBasePreview$DialogClickListener$RetainSwitchOkListener(ImmersionResBasePreview$DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        ImmersionResBasePreview$DialogClickListener clickListener = this.listener;
        clickListener.preview.doApplyRes(clickListener.flag1, clickListener.flag2, clickListener.flag3, true, false);
    }
}
