/*
 * Factory entry point for editor theme selectors. Each static method builds an
 * EditorThemeSelectorBase only for one accepted input and returns null otherwise. Every new
 * selector starts not busy, with a main-looper handler for its delayed steps and no download
 * helper, which is created on first use.
 */
package theme.editor.selector;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;

public interface EditorThemeSelector {
    /**
     * Returns null for a null argument or when getFrom is neither 102 nor 8. A selector that is
     * built gets editorType 7 and then receives the customized object.
     */
    static EditorThemeSelector getCustomizedEditerThemeSelector(Activity activity, ResListSelectorCustomized resListSelectorCustom) {
        EditorThemeSelector instance = null;
        if (resListSelectorCustom == null) {
            return null;
        }
        if (resListSelectorCustom.getFrom() == 102 || resListSelectorCustom.getFrom() == 8) {
            EditorThemeSelectorBase instance2 = new EditorThemeSelectorBase();
            instance2.selectBusy = false;
            instance2.handler = new Handler(Looper.getMainLooper());
            instance2.downloadHelper = null;
            instance2.editorType = 7;
            instance2.activity = activity;
            instance = instance2;
        }
        if (instance != null) {
            instance.setResListSelectorCustomized(resListSelectorCustom);
        }
        return instance;
    }

    /**
     * Only editorType 2 yields a selector, and its title then resolves to create_edit_theme.
     */
    static EditorThemeSelector getCustomizedEditorThemeSelector(Activity activity, int editorType) {
        EditorThemeSelectorBase instance = null;
        if (2 == editorType) {
            EditorThemeSelectorBase instance2 = new EditorThemeSelectorBase();
            instance2.selectBusy = false;
            instance2.handler = new Handler(Looper.getMainLooper());
            instance2.downloadHelper = null;
            instance2.activity = activity;
            instance2.editorType = editorType;
            instance = instance2;
        }
        return instance;
    }

    void setResListSelectorCustomized(ResListSelectorCustomized resListSelectorCustom);
}
