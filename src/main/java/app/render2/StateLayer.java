package app.render2;

/**
 * The layer that a LayerState describes. Nothing in the tree calls a member on it, so it declares
 * none.
 */
public class StateLayer {
}
