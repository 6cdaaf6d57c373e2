/*
 * Declares nothing; any class may implement it with no extra members.
 */
package com.vivo.livetextsdk.widget;

public interface SizeListener {
}
