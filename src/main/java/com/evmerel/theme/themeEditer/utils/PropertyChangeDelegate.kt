/*
 * Wraps one java.beans PropertyChangeSupport whose source is this delegate. Listeners can be added
 * and removed, and the support object is exposed so owners can fire changes through it.
 */
package com.evmerel.theme.themeEditer.utils

import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport

class PropertyChangeDelegate {

    private val changeSupport = PropertyChangeSupport(this)

    val propertyChangeSupport: PropertyChangeSupport
        get() = changeSupport

    fun addPropertyChangeListener(listener: PropertyChangeListener) {
        changeSupport.addPropertyChangeListener(listener)
    }

    fun removePropertyChangeListener(listener: PropertyChangeListener) {
        changeSupport.removePropertyChangeListener(listener)
    }
}
