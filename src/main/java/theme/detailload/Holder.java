/*
 * Base class that keeps one object reference, which destroy releases by setting it to null.
 */
package theme.detailload;

public abstract class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }

    public void destroy() {
        this.value = null;
    }
}
