/*
 * Method-free interface; declaring it on a class changes nothing else.
 */
package com.vivo.livetextsdk.widget;

public interface ScrollListener {
}
