/*
 * Receives a lock and desk status code with its ThemeItem; LoginPayCallback sends 100 or -15 here.
 */
package themeeditor.apply;

import com.evmerel.theme.common.ThemeItem;

public interface LockDeskStatusListener {
    void checkLockAndDeskStatus(int status, ThemeItem themeItem);
}
