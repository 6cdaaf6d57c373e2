package com.vivo.upgradelibrary.vivostyledialog.widget;

import com.torviria.widget.button.VButton;

// Stands in for com.vivo.upgradelibrary.vivostyledialog.widget.VButtonWrapper of the vendor SDK, which the build lacks.
public class VButtonWrapper {
    public VButtonWrapper() {
    }
    public VButtonWrapper(VButton p0) {
    }
}
