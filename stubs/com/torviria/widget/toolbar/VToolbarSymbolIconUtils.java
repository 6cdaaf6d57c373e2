// Stands in for the UI library's VToolbarSymbolIconUtils (vendor code that no registry serves): the symbol
// (icon-font) look of toolbar icons, by icon resource.
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.util.SparseArray;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

public class VToolbarSymbolIconUtils {
    private static final VToolbarSymbolIconUtils INSTANCE = new VToolbarSymbolIconUtils();

    /** A symbol code with its colour and type, kept for an icon resource. */
    public static final class SymbolIconInfo {
        public final int symbolCode;
        public final ColorType colorType;
        public final SymbolType symbolType;

        SymbolIconInfo(int symbolCode, ColorType colorType, SymbolType symbolType) {
            this.symbolCode = symbolCode;
            this.colorType = colorType;
            this.symbolType = symbolType;
        }
    }

    private final SparseArray<SymbolIconInfo> infos = new SparseArray<>();

    public static VToolbarSymbolIconUtils get() {
        return INSTANCE;
    }

    public void putSymbolIconInfos(int symbolCode, ColorType colorType, SymbolType symbolType, int iconResId) {
        infos.put(iconResId, new SymbolIconInfo(symbolCode, colorType, symbolType));
    }

    public SymbolIconInfo getSymbolIconInfo(int iconResId) {
        return infos.get(iconResId);
    }

    /** The icon drawable of the resource; without the symbol font it is the resource's own drawable. */
    public Drawable getDrawableForId(Context context, int iconResId, boolean mutate) {
        Drawable drawable = context.getDrawable(iconResId);
        return drawable != null && mutate ? drawable.mutate() : drawable;
    }
}
