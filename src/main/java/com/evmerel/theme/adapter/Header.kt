/*
 * A section title row, with its index, used as an AdapterItem value.
 */
package com.evmerel.theme.adapter

data class Header(val title: String, val index: Int) : AdapterItem()
