/*
 * Adds nothing of its own; all state and behavior come from BaseListComponentVo.
 */
package com.evmerel.theme.common;

public class WaterfallListComponentVo extends BaseListComponentVo {
}
