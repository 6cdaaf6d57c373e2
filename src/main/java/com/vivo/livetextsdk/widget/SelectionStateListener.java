/*
 * Contains no declarations, so implementing it imposes no method contract.
 */
package com.vivo.livetextsdk.widget;

public interface SelectionStateListener {
}
