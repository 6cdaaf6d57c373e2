package fontsymbol;

import android.graphics.drawable.Drawable;

/** Symbol settings that also say whether colour and symbol are applied, with a default drawable. */
public class AttributeBuilder extends FontSymbolHelper {
    public boolean applyColor;
    public boolean applySymbol;
    public Drawable defaultDrawable;
}
