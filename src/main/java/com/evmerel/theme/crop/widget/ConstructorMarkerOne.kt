/*
 * Declares an empty class with no members or behavior.
 */
package com.evmerel.theme.crop.widget

class ConstructorMarkerOne
