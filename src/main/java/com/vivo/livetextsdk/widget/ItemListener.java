/*
 * Declares no methods; ItemClickHandler implements it while adding only fields.
 */
package com.vivo.livetextsdk.widget;

public interface ItemListener {
}
