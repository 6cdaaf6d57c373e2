package app.render4;

/**
 * State of the cutout surface animation: dirty once the items moved since the last draw, enabled
 * while a replay runs, and mIndex the selected item (0 for none).
 */
public final class RenderState {

	public boolean dirty;
	public boolean enabled;
	public int mIndex;
	/** True once the surface's renderers are released; queued frame updates then do nothing. */
	public boolean recycled;

}
