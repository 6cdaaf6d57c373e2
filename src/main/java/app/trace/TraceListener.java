package app.trace;

/**
 * The listener type of TraceDbConstants.defaultListener. Nothing in the tree calls a member on it,
 * so it declares none.
 */
public class TraceListener {
}
