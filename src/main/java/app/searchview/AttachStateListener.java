package app.searchview;

/**
 * The callback type that EmptyEventCallback implements. EmptyEventCallback is a concrete class
 * with no members of its own, so this declares no abstract members.
 */
public interface AttachStateListener {
}
