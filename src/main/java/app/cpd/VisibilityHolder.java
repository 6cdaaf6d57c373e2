/*
 * Immutable wrapper around a single visibility flag, set once at construction.
 */
package app.cpd;

public final class VisibilityHolder {

    public final boolean visible;

    public VisibilityHolder(boolean visible){
        this.visible = visible;
    }

    public boolean isVisible(){
        return visible;
    }
}
