/*
 * Singleton edit payload that carries no item.
 */
package app.attendance

object NoneEdit : EditData()
