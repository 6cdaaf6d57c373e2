package binding;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * The target a plugin listener is bound to (PluginListener2.setListener): the compiled SQL program
 * whose arguments the listener binds.
 */
public interface BindTarget extends SupportSQLiteProgram {
}
