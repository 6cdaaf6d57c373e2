/*
 * Empty interface that declares no methods and carries no behaviour itself.
 */
package com.vivo.livetextsdk.widget;

public interface DragListener {
}
