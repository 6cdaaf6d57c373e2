/*
 * Builds an e_2 from start, stop and step, passing them unchanged.
 */
package gp

class d_2 {

    fun fromClosedRange(start: Int, stop: Int, step: Int): e_2 {
        return e_2(start, stop, step)
    }
}
