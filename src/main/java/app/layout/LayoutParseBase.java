/*
 * Base type whose constructor takes a Context but stores nothing from it.
 */
package app.layout;

import android.content.Context;

public abstract class LayoutParseBase {
    public LayoutParseBase(Context context) {
    }
}
