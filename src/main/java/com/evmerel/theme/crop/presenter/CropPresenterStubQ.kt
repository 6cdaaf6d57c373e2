/*
 * Declares an empty class here; it has no members and no behavior.
 */
package com.evmerel.theme.crop.presenter

class CropPresenterStubQ {
}
