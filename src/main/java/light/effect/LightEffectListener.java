/*
 * Single callback LightEffectDrawer implements to resync layers with effect bounds.
 */
package light.effect;

public interface LightEffectListener {
    void update();
}
