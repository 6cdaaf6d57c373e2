/*
 * AttachStateListener implementation that declares no members of its own.
 */
package app.searchview;

public final class EmptyEventCallback implements AttachStateListener {
}
