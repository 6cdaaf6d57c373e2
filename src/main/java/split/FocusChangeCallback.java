package split;

/**
 * Implemented by a split content fragment that wants to hear of focus changes between the panes;
 * its view keeps it under the tag_rxui_view_fragment_onfocuschangecallback tag.
 */
public interface FocusChangeCallback {
}
