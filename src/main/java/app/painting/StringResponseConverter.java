/*
 * Fixes T to String, matching the JSON text the base convert returns.
 */
package app.painting;

public final class StringResponseConverter extends PaintingResponseConverter<String> {
    public StringResponseConverter() {
    }
}
