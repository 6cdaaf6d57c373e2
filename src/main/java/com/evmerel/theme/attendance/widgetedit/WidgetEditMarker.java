package com.evmerel.theme.attendance.widgetedit;

/**
 * WidgetEditMarker
 * 不定义任何方法的标记接口。
 */
public interface WidgetEditMarker {
    // 无方法定义，仅作类型标识
}
