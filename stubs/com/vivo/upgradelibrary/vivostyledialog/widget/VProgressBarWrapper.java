package com.vivo.upgradelibrary.vivostyledialog.widget;

import com.torviria.widget.components.progress.VProgressBar;

// Stands in for com.vivo.upgradelibrary.vivostyledialog.widget.VProgressBarWrapper of the vendor SDK, which the build lacks.
public class VProgressBarWrapper {
    public VProgressBarWrapper() {
    }
    public VProgressBarWrapper(VProgressBar p0) {
    }
}
