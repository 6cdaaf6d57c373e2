/*
 * Mutable settings holder for a sheet's symbol, title, message, buttons, custom, header and footer
 * views, and split layout. It has no logic; every int starts at 0 and every reference at null
 * until a caller sets it.
 */
package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

public final class SheetButtonParams {
    /**
     * Each symbol-style group pairs a resource id with a SymbolType and a ColorType. The same trio
     * recurs for the footer, icon, main, secondary and close symbols.
     */
    public int symbolRes;
    public SymbolType symbolType;
    public ColorType symbolColorType;
    public int titleRes;
    public Drawable titleIcon;
    public String titleText;
    public int messageRes;
    public String messageText;
    public int positiveButtonRes;
    public Drawable positiveIcon;
    /**
     * DialogClickListener kind 2 casts this to ButtonConfigImpl and its buttonLayout to
     * MainButtonLayout, so any other implementation makes that click throw.
     */
    public ButtonConfig positiveButton;
    public int negativeButtonRes;
    public Drawable negativeIcon;
    /**
     * The same cast requirement applies here, enforced by DialogClickListener kind 3.
     */
    public ButtonConfig negativeButton;
    public View customView;
    public ViewGroup.LayoutParams customViewParams;
    public int customViewWidth;
    public int customViewHeight;
    public View headerView;
    public View footerView;
    public String footerText;
    public int footerRes;
    public SymbolType footerSymbolType;
    public ColorType footerColorType;
    public int titleTextColorRes;
    public int iconRes;
    public SymbolType iconSymbolType;
    public ColorType iconColorType;
    public int symbolSize;
    public String title;
    public int titleGravity;
    public String description;
    public String handlebarDescription;
    public int imageRes;
    public Drawable imageDrawable;
    public View titleView;
    public View subTitleView;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;
    public int splitGravity;
    public int splitWidth;
    public int mainBtnRes;
    public Drawable mainBtnDrawable;
    public ButtonConfig mainBtnConfig;
    public int mainSymbolRes;
    public SymbolType mainSymbolType;
    public ColorType mainColorType;
    public int mainIconRes;
    public int secondaryBtnRes;
    public Drawable secondaryBtnDrawable;
    public ButtonConfig secondaryBtnConfig;
    public int secondarySymbolRes;
    public SymbolType secondarySymbolType;
    public ColorType secondaryColorType;
    public int secondaryIconRes;
    public int closeSymbolRes;
    public SymbolType closeSymbolType;
    public ColorType closeColorType;
}
