/*
 * Exposes h_2.w through EMPTY, read again on every access.
 */
package gp

class g_2 {

    val EMPTY: h_2 get() = h_2.w
}
