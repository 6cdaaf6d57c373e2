/*
 * Callbacks that receive the SpringSystem at start, update, rest and end.
 */
package spring.physics;

public interface SpringListener {
    void onStart(SpringSystem spring);

    void onUpdate(SpringSystem spring);

    void onRest(SpringSystem spring);

    void onEnd(SpringSystem spring);
}
