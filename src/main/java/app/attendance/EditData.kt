/*
 * Sealed base type that NoneEdit, SingleItemEdit and ItemListEdit extend.
 */
package app.attendance

sealed class EditData
