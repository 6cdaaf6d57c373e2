/*
 * Declares an empty class with no members or behaviour.
 */
package themeeditor.wallpaper

class CallbackHolder
