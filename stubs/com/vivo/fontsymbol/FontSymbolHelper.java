package com.vivo.fontsymbol;

// Stands in for com.vivo.fontsymbol.FontSymbolHelper of the vendor SDK, which the build lacks.
public class FontSymbolHelper {
    public Object symbolType;
    public Object flags;
    public Object resId;
    public Object enabled;
    public Object fontLevelLimit;
    public Object colorType;
    public Object colorValue;
    public Object symbolSize;
    public Object iconRes;
    public void setColor(int p0) {}
}
