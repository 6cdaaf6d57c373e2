/*
 * Callback receiving the ThemeItem found by a search; the parameter named moduleId carries the
 * whole item.
 */
package app.payment;

import com.evmerel.theme.common.ThemeItem;

public interface SearchSuccessListener {

    void onSearchSuccess(ThemeItem moduleId);
}
