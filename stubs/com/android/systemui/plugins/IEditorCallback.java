// Stands in for the SystemUI plugin interface com.android.systemui.plugins.IEditorCallback: the
// message channel from the theme editor to a plugin.
package com.android.systemui.plugins;

public interface IEditorCallback {
    Object callMethod(int sender, String msgId, String msg, Object[] args);
}
