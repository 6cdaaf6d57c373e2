// Stands in for the UI library's ClickListener (vendor code that no registry serves): the listener type of
// clicks on the bar (deprecated: the bars take a TickSeekbarCallback); the seek bars here take it and call nothing on it.
package com.torviria.widget.vgearseekbar;

public interface ClickListener {
}
