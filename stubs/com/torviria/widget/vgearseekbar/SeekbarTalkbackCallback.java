// Stands in for the UI library's SeekbarTalkbackCallback (vendor code that no registry serves): the listener type of
// what TalkBack announces for the bar; the seek bars here take it and call nothing on it.
package com.torviria.widget.vgearseekbar;

public interface SeekbarTalkbackCallback {
}
