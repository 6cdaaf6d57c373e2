/*
 * Declares an empty class with no members, state or behavior.
 */
package com.evmerel.theme.crop.presenter

class CropPresenterMarker2
