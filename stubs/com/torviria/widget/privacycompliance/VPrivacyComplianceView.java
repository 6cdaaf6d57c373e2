// Stands in for the UI library's VPrivacyComplianceView (vendor code that no registry serves): the
// privacy-consent page, all of whose work VBasePrivacyComplianceView does.
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.util.AttributeSet;

public class VPrivacyComplianceView extends VBasePrivacyComplianceView {

    public VPrivacyComplianceView(Context context) {
        super(context, null);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
