/*
 * Empty interface with no methods; EglConfigChooser implements it as a marker type.
 */
package app.render4;

public interface EglConfigMarker {
}
