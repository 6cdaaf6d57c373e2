/*
 * Declares a class with only a private constructor and no members.
 */
package com.evmerel.theme.adapter

class UnusedMarkerHolder private constructor()
