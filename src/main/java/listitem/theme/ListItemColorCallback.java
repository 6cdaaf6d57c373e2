/*
 * Applies theme colours to a VListBase. The dynamic-colour day and night modes set the text fields
 * u, v, w and z to neutral palette tones, rebuild the arrow image of A as a filled and tinted
 * symbol drawable, and give S a translucent colour; the two modes differ only in tones and alpha.
 * setViewDefaultColor instead restores the colour resources G0 to J0 and picks the arrow colour L0
 * from b1 and the accessibility check.
 */
package listitem.theme;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.listitem.R;
import com.torviria.widget.listitem.VListBase;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;
import accessibility.AccessibilityChecker;

import java.util.HashMap;

public final class ListItemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public ListItemColorCallback(VListBase vListBase) {
        this.listItem = vListBase;
    }

    public final VListBase listItem;

    @Override
    public final void setMyDynamicColor() {
        var listItem = this.listItem;
        // Day tones are 10 for u and 70 for v, w, z and the arrow.
        VViewUtils.setTextColor(listItem.u, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        VViewUtils.setTextColor(listItem.v, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
        VViewUtils.setTextColor(listItem.w, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
        VViewUtils.setTextColor(listItem.z, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
        // The arrow is rebuilt only when A exists and Q is false; a true Q leaves its current
        // image.
        if (listItem.A != null && !listItem.Q) {
            int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
            ContextBridge context = listItem.r;
            Drawable drawableColor = VResUtils.getDrawable(context, listItem.K0);
            // The fill map is cleared so that it holds only ARROW_RIGHT_NORMAL with the arrow
            // tone; a null U0 is passed to the fill call as it is.
            if (listItem.U0 != null) {
                listItem.U0.clear();
                listItem.U0.put("ARROW_RIGHT_NORMAL", myDynamicColorByType);
            }
            drawableColor = VSvgColorUtils.getVectorDrawableAfterFillColor(drawableColor, listItem.U0);
            // The filled vector becomes the symbol's vectorDrawable; the result of createDrawable
            // replaces it, and that result is what gets tinted and shown.
            FontSymbolHelper symbol = new FontSymbolHelper();
            symbol.symbolCode = 1074472;
            symbol.symbolType = SymbolType.VLISTITEM_ARROW;
            symbol.colorType = ColorType.ICON_G6;
            symbol.autoTint = true;
            symbol.fillEnabled = true;
            symbol.vectorDrawable = drawableColor;
            drawableColor = (Drawable) FontSymbolSupport.getInstance().createDrawable(listItem.r, symbol, listItem.Z0, listItem.a1_3);
            FontSymbolSupport.getInstance();
            // applyTint gets the same tone that was used for the fill.
            FontSymbolSupport.applyTint(0, myDynamicColorByType, drawableColor);
            listItem.A.setImageDrawable(drawableColor);
        }
        if (listItem.S != null) {
            // S gets tone 10 with alpha component 38; the night mode uses tone 90 with 51.
            listItem.S.setColor(VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 38));
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        var listItem = this.listItem;
        // Night tones are 90 for u and 50 for v, w, z and the arrow.
        VViewUtils.setTextColor(listItem.u, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
        VViewUtils.setTextColor(listItem.v, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        VViewUtils.setTextColor(listItem.w, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        VViewUtils.setTextColor(listItem.z, VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
        // Same arrow rebuild as in the day mode, with tone 50.
        if (listItem.A != null && !listItem.Q) {
            int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
            ContextBridge context = listItem.r;
            Drawable drawableColor = VResUtils.getDrawable(context, listItem.K0);
            if (listItem.U0 != null) {
                listItem.U0.clear();
                listItem.U0.put("ARROW_RIGHT_NORMAL", myDynamicColorByType);
            }
            drawableColor = VSvgColorUtils.getVectorDrawableAfterFillColor(drawableColor, listItem.U0);
            FontSymbolHelper symbol = new FontSymbolHelper();
            symbol.symbolCode = 1074472;
            symbol.symbolType = SymbolType.VLISTITEM_ARROW;
            symbol.colorType = ColorType.ICON_G6;
            symbol.autoTint = true;
            symbol.fillEnabled = true;
            symbol.vectorDrawable = drawableColor;
            drawableColor = (Drawable) FontSymbolSupport.getInstance().createDrawable(listItem.r, symbol, listItem.Z0, listItem.a1_3);
            FontSymbolSupport.getInstance();
            FontSymbolSupport.applyTint(0, myDynamicColorByType, drawableColor);
            listItem.A.setImageDrawable(drawableColor);
        }
        if (listItem.S != null) {
            listItem.S.setColor(VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(listItem.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90), 51));
        }
    }

    @Override
    public final void setViewDefaultColor() {
        var listItem = this.listItem;
        // Any exception is logged and ends the method, so the colours set before it stay applied.
        try {
            // Each text field returns to its own colour resource id.
            VViewUtils.setTextColorResId(listItem.u, listItem.G0);
            VViewUtils.setTextColorResId(listItem.v, listItem.H0);
            VViewUtils.setTextColorResId(listItem.w, listItem.I0);
            VViewUtils.setTextColorResId(listItem.z, listItem.J0);
            // Unlike the dynamic modes, this path checks visibility and handles Q inside the
            // branch.
            if (listItem.A != null && listItem.A.getVisibility() == View.VISIBLE) {
                ContextBridge context = listItem.r;
                Drawable drawable = VResUtils.getDrawable(context, listItem.K0);
                boolean isAccessible = AccessibilityChecker.getInstance().isAccessible(listItem.r);
                // L0 is the accessibility arrow colour only when b1 and the accessibility check
                // both hold; for example, b1 true without accessibility gives the rom13 colour.
                listItem.L0 = (listItem.b1 && isAccessible) ? R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0 : R.color.torviria_vlistitem_arrow_color_rom13_0;
                // With Q set, the plain K0 drawable is shown untinted.
                if (listItem.Q) {
                    listItem.A.setImageDrawable(drawable);
                    return;
                }
                // When b1 is false, the drawable is tinted with L0 in SRC_IN mode before it
                // becomes the symbol's vector, and no further tint follows.
                if (!listItem.b1) {
                    FontSymbolHelper symbol = new FontSymbolHelper();
                    symbol.symbolCode = 1074472;
                    symbol.symbolType = SymbolType.VLISTITEM_ARROW;
                    symbol.colorType = ColorType.ICON_G6;
                    symbol.autoTint = true;
                    symbol.fillEnabled = true;
                    symbol.vectorDrawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(listItem.r, listItem.L0)), PorterDuff.Mode.SRC_IN);
                    listItem.A.setImageDrawable((Drawable) FontSymbolSupport.getInstance().createDrawable(listItem.r, symbol, listItem.Z0, listItem.a1_3));
                    return;
                }
                // When b1 is true, the colour goes in through the fill map instead.
                if (listItem.U0 != null) {
                    listItem.U0.clear();
                    listItem.U0.put("ARROW_RIGHT_NORMAL", listItem.r.getResources().getColor(listItem.L0));
                }
                drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, listItem.U0);
                FontSymbolHelper symbol = new FontSymbolHelper();
                symbol.symbolCode = 1074472;
                symbol.symbolType = SymbolType.VLISTITEM_ARROW;
                symbol.colorType = ColorType.ICON_G6;
                symbol.autoTint = true;
                symbol.fillEnabled = true;
                symbol.vectorDrawable = drawable;
                drawable = (Drawable) FontSymbolSupport.getInstance().createDrawable(listItem.r, symbol, listItem.Z0, listItem.a1_3);
                // The created drawable is tinted only when accessible, and then with the same
                // colour that L0 already holds.
                if (isAccessible) {
                    FontSymbolSupport.getInstance();
                    FontSymbolSupport.applyTint(0, listItem.r.getResources().getColor(R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0), drawable);
                }
                listItem.A.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            // The log names only the method, not the exception.
            VLogUtils.d("vlistitem_6.1.0.3", "setViewDefaultColor failed");
        }
    }
}
