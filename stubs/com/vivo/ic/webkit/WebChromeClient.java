package com.vivo.ic.webkit;

import android.content.Intent;

// Stands in for com.vivo.ic.webkit.WebChromeClient of the vendor SDK, which the build lacks.
public class WebChromeClient {
    public static class FileChooserParams {
        public int getMode() { return 0; }
        public String[] getAcceptTypes() { return null; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return null; }
    }

}
