package fontsymbol;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

/**
 * The settings of one symbol icon: the symbol font code and type, size, weight and colour, and
 * the drawable to show where the system has no symbol font.
 */
public class FontSymbolHelper {
    public int symbolCode;
    public int codePoint;
    public int symbolRes;
    public int resId;
    public SymbolType symbolType;
    public SymbolType type;
    public ColorType colorType;
    public ColorType fsColorToken;
    public ColorType symbolColor;
    public String pattern;
    public int color;
    /** Colours of the symbol's layers by layer index. */
    public final SparseIntArray layerColors = new SparseIntArray();
    public int colorValue;
    public int relativeColor;
    public int iconBackground;
    public int primaryColor;
    public int iconColor;
    public int size;
    public int symbolSize;
    public int fontWeight;
    public int weight;
    public int fontLimit;
    public int fontLevel;
    public int fontLevelLimit;
    public int flags;
    public int styleType;
    /** A mode number, or a mode name such as "exclusive". */
    public Object mode;
    public int textColorId;
    public int textSizeId;
    public int availabilityMask;
    public int systemIconIndex;
    public boolean enabled;
    public boolean symbolEnabled;
    public boolean autoMirrored;
    public boolean autoRelocate;
    public boolean autofitSizeIcon;
    public boolean compatMode;
    public boolean forceFallback;
    public boolean applyTint;
    public boolean tinted;
    public boolean extendFeature;
    public boolean autoScale;
    public boolean autoTint;
    public boolean fillEnabled;
    public boolean isChecked;
    public Object nowFragment;
    public CharSequence contentDescription;
    public int iconRes;
    public int defIconResId;
    public int fallbackResId;
    public int fallbackRes;
    public int drawableRes;
    public Drawable fallbackDrawable;
    public Drawable vectorDrawable;
    public Drawable iconDrawable;
    public Drawable drawable;

    /** Readies the settings for a load: the symbol is enabled. */
    public void prepare() {
        symbolEnabled = true;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPrimaryColor(int color) {
        this.primaryColor = color;
    }

    public void setIconColor(int color) {
        this.iconColor = color;
    }
}
