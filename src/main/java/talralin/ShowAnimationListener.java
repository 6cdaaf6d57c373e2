package talralin;

/**
 * Listener that callers hand to TelriRelView.setShowAnimationListener for the menu's show
 * animation.
 */
public interface ShowAnimationListener {
}
