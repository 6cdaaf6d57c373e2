/*
 * Declares one no-argument callback, adaptViewTalkback, with no return value.
 */
package com.evmerel.theme.aigc.widgets;

public interface  IAigcAdaptTalkback {

    void adaptViewTalkback();
}
