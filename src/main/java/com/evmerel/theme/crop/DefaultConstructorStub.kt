/*
 * Class with only a private constructor, so nothing outside can create it.
 */
package com.evmerel.theme.crop

class DefaultConstructorStub private constructor() {
}
