/*
 * Plain mutable per-item animation flags and values, with no behaviour of its own.
 */
package app.render4;

public final class ItemAnimationState {

	public boolean pending;
	public boolean running;
	public float startValue;
	public float value;

}
