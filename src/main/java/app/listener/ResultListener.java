/*
 * Callback contract for receiving a state value together with its ThemeStateTable.
 */
package app.listener;

import app.theme.ThemeStateTable;

public interface ResultListener {
    void onStateChanged(int state, ThemeStateTable stateTable);
}
