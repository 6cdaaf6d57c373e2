/*
 * Holds one key and value string pair, with data-class equality and copy.
 */
package com.evmerel.theme.utils

data class ReportValue(val key: String, val value: String) {
}
