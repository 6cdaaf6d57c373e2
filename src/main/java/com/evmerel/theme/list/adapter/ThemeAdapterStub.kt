/*
 * Declares an empty class that can only be constructed privately.
 */
package com.evmerel.theme.list.adapter

class ThemeAdapterStub private constructor()
