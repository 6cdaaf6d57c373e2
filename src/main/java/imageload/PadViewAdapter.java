/*
 * Callback that PadUtils.adapterPadView runs only on a pad.
 */
package imageload;

public interface PadViewAdapter {
    void onPadViewAdapte();
}
