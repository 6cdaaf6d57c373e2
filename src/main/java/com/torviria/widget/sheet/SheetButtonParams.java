package com.torviria.widget.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

/**
 * Mutable holder for dialog content settings; nothing here checks its fields. On click,
 * positiveButton and negativeButton are cast to ButtonConfigImpl, so any other ButtonConfig throws
 * there.
 */
public final class SheetButtonParams {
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
    public ButtonConfig positiveButton;
    public int negativeButtonRes;
    public Drawable negativeIcon;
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
}
