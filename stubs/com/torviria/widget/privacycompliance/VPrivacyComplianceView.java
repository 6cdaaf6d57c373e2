// Stands in for the UI library's VPrivacyComplianceView (vendor code that no registry serves).
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VPrivacyComplianceView extends FrameLayout {

    public VPrivacyComplianceView(Context context) {
        super(context);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPrivacyComplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
