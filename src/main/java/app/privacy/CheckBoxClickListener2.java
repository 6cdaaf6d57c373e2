package app.privacy;

import android.view.View;

import app.splash.PrivacyDialogCallbacks;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.selection.VCheckBox;

/**
 * Handles checkbox row click events.
 * Mode 0 toggles the checkbox and notifies, mode 1 only notifies.
 */
public final class CheckBoxClickListener2 implements View.OnClickListener {
    public final int mode;
    public final VBasePrivacyComplianceView owner;
    public final VCheckBox checkBox;
    public final String label;

    /**
     * Argument order picks the mode. (checkBox, label) builds mode 0, which toggles the box;
     * (label, checkBox) builds mode 1, which only reports.
     */
    public CheckBoxClickListener2(VBasePrivacyComplianceView owner, VCheckBox checkBox, String label) {
        this.mode = 0;
        this.owner = owner;
        this.checkBox = checkBox;
        this.label = label;
    }

    public CheckBoxClickListener2(VBasePrivacyComplianceView owner, String label, VCheckBox checkBox) {
        this.mode = 1;
        this.owner = owner;
        this.label = label;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        PrivacyDialogCallbacks dialogCallbacks;
        VBasePrivacyComplianceView vBasePrivacyComplianceView = this.owner;
        String str = this.label;
        VCheckBox vCheckBox = this.checkBox;
        switch (this.mode) {
            case 0:
                // The box is toggled before notifying so the callback receives the new state. With
                // no callback in contentDelegate, the toggle still happens without any report.
                vCheckBox.setChecked(!vCheckBox.isChecked());
                dialogCallbacks = vBasePrivacyComplianceView.contentDelegate;
                if (dialogCallbacks != null) {
                    dialogCallbacks.onCheckBoxSelect(str, vCheckBox.isChecked());
                    break;
                }
                break;
            default:
                dialogCallbacks = vBasePrivacyComplianceView.contentDelegate;
                // Reports the checkbox state without changing it.
                if (dialogCallbacks != null) {
                    dialogCallbacks.onCheckBoxSelect(str, vCheckBox.isChecked());
                    return;
                }
                return;
        }
    }
}
