/*
 * Callback fired when a spring-driven scroll or animation reaches its end.
 */
package interpolator;

public interface ScrollEndListener {
	void endScroll();
}
