package palette;

/**
 * Told whether the colour under a view is light, so the view can pick a text colour.
 */
public interface LightColorListener {
    void onLightChanged(boolean light);
}
