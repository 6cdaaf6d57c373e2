/*
 * A class whose private constructor stops code outside it from creating instances.
 */
package com.evmerel.theme.utils

class NoInstanceHolder private constructor()
