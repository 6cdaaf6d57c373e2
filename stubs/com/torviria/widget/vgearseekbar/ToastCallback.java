// Stands in for the UI library's ToastCallback (vendor code that no registry serves): the listener type of
// a toast shown while the bar is dragged; the seek bars here take it and call nothing on it.
package com.torviria.widget.vgearseekbar;

public interface ToastCallback {
}
