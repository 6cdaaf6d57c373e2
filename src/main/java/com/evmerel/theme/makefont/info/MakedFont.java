/*
 * Extends ThemeItem with two private string fields and no methods.
 */
package com.evmerel.theme.makefont.info;

import com.evmerel.theme.common.ThemeItem;

public class MakedFont extends ThemeItem {
    private String mRelateHandWriting;
    private String mTaskId;
}
