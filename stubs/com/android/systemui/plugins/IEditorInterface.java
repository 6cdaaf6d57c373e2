// Stands in for the SystemUI plugin interface com.android.systemui.plugins.IEditorInterface: the
// message channel from a plugin to the theme editor.
package com.android.systemui.plugins;

public interface IEditorInterface {
    Object callMethod(int sender, String msgId, String msg, Object[] args);

    // A result action sent to the plugin; its reply comes through the returned task.
    default EditorResultTask sendResultAction(String action, java.util.Map<String, Object> args) {
        return new EditorResultTask();
    }
}
