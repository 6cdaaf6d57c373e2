package app.editor

import android.content.Context
import app.anim.config.ThemeEditerParams

class InstanceFactory {
    /**
     * Arguments only matter on first creation. The second check inside the lock stops two callers
     * both creating one.
     */
    fun getInstance(context: Context, configParams: ThemeEditerParams): ThemeEditorInterfaceImpl {
        var instance = ThemeEditorInterfaceImpl.instance
        if (instance == null) {
            synchronized(this) {
                instance = ThemeEditorInterfaceImpl.instance
                if (instance == null) {
                    instance = ThemeEditorInterfaceImpl(context, configParams)
                    ThemeEditorInterfaceImpl.instance = instance
                }
            }
        }
        return instance!!
    }
}
