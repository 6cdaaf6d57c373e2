/*
 * Routes clicks on the search view's parts to the host SearchViewImpl, choosing the action by
 * which helper's view was clicked. The right button switches back to normal and then passes the
 * click to the caller's listener. The clear button refocuses and empties the edit text. The first
 * and second content icons pass the click to their listeners, and the edit text or search icon
 * starts the switch to search. Most actions are skipped while the host is animating. Mode 0
 * ignores all clicks.
 */
package app.searchview;

import android.view.View;

import app.search.content.EditTextHelper;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class SearchViewClickListener implements View.OnClickListener {
    public final SearchViewImpl host;

    public SearchViewClickListener(SearchViewImpl searchViewImpl, int mode) {
        this.mode = mode;
        this.host = searchViewImpl;
    }

    public final int mode;

    @Override
    public final void onClick(View view) {
        int currentMode = mode;
        SearchViewImpl searchViewImpl = host;

        switch(currentMode) {
            case 0:
                // this mode has no click action
                return;
            default:
                // Helpers are checked in a fixed order: the right button, then the edit text or
                // search icon, then clear, then the first icon and the second icon. A view that
                // matches more than one helper gets the first matching action.
                if (searchViewImpl.rightButtonHelper != null && searchViewImpl.rightButtonHelper.isView(view)) {
                    if (searchViewImpl.isRightButtonVisible() && !searchViewImpl.isAnimating()) {
                        searchViewImpl.switchToNormalPending = true;
                        searchViewImpl.switchToNormal();
                        VViewUtils.setVisibility(null, 8);
                        searchViewImpl.searchActive = false;
                    }
                    // The caller's listener is told of the click even when the switch was skipped
                    // because the button was hidden or an animation was running.
                    if (searchViewImpl.rightButtonClickListener != null) {
                        searchViewImpl.rightButtonClickListener.onClick(view);
                        return;
                    }
                    return;
                }
                if ((searchViewImpl.editTextHelper == null || !searchViewImpl.editTextHelper.isView(view)) && (searchViewImpl.searchIconHelper == null || !searchViewImpl.searchIconHelper.isView(view))) {
                    // Reached only when neither the edit text nor the search icon was clicked. A
                    // match on the clear helper falls through to the clearing steps below.
                    if (searchViewImpl.clearHelper == null || !searchViewImpl.clearHelper.isView(view)) {
                        if (searchViewImpl.contentFirstIconHelper != null && searchViewImpl.contentFirstIconHelper.isView(view)) {
                            if (searchViewImpl.firstIconVisible && !searchViewImpl.isAnimating() && searchViewImpl.firstIconClickListener != null) {
                                searchViewImpl.firstIconClickListener.onClick(view);
                                return;
                            }
                            return;
                        } else if (searchViewImpl.contentSecondIconHelper != null && searchViewImpl.contentSecondIconHelper.isView(view) && searchViewImpl.secondIconVisible && !searchViewImpl.isAnimating()) {
                            if (searchViewImpl.secondIconClickListener != null) {
                                searchViewImpl.secondIconClickListener.onClick(view);
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    }
                    searchViewImpl.focusEditText();
                    VViewUtils.setVisibility(null, 8);
                    searchViewImpl.searchActive = false;
                    EditTextHelper editTextHelper = searchViewImpl.editTextHelper;
                    if (editTextHelper != null) {
                        editTextHelper.setText("");
                        return;
                    }
                    return;
                }
                // Entering search needs the right button hidden and no animation running;
                // otherwise the click is dropped.
                if (!searchViewImpl.isRightButtonVisible() && !searchViewImpl.isAnimating()) {
                    // clicks are ignored while the menu is hidden by the top search layout
                    if (!searchViewImpl.isTitleActionShown() && searchViewImpl.isTopSearchLayout() && searchViewImpl.animationType == SearchAnimationType.HIDE_MENU) {
                        return;
                    }
                    // For a system search view, the private showSearch method is looked up and
                    // invoked by reflection. Any failure, such as the method being absent, is
                    // logged and ends the click.
                    if (searchViewImpl.isSysSearchView) {
                        try {
                            Method method = searchViewImpl.sysSearchView.getClass().getDeclaredMethod("showSearch");
                            method.setAccessible(true);
                            method.invoke(searchViewImpl.sysSearchView);
                            return;
                        } catch (Exception e) {
                            LogHelper.logErrorVLog(e, new StringBuilder("System SearchView switchToSearch error, Exception: "), "vsearchview_6.1.0.5_de");
                            return;
                        }
                    }
                    if (!searchViewImpl.isRightButtonVisible() && !searchViewImpl.isAnimating()) {
                        // With switchWithAnimator set, the collected animators are played together
                        // by animationHelper, while the right button, search icon and search
                        // animations start right away. Without it, switchWithDelay is used. A null
                        // animationHelper makes the click do nothing.
                        if (searchViewImpl.switchWithAnimator) {
                            if (searchViewImpl.animationHelper != null) {
                                ArrayList arrayList = new ArrayList();
                                if (searchViewImpl.getTopToolbar() != null) {
                                    // On the isRom16OrVos7 path, a shown title action uses search
                                    // value 3 and right button value 2 and skips the icon and
                                    // content animations. Otherwise that path uses 2 and 1, and
                                    // the other paths pass 0 throughout.
                                    if (searchViewImpl.isRom16OrVos7) {
                                        searchViewImpl.startContentAnim(true);
                                        arrayList.add(searchViewImpl.getListAnimator(true));
                                        if (!searchViewImpl.isTitleActionShown()) {
                                            searchViewImpl.startSearchIconAnim(1, true);
                                            arrayList.add(searchViewImpl.getContentAnimator(true));
                                            searchViewImpl.startSearchAnim(2, true);
                                            searchViewImpl.startRightButtonAnim(1, true);
                                        } else {
                                            searchViewImpl.startSearchAnim(3, true);
                                            searchViewImpl.startRightButtonAnim(2, true);
                                        }
                                    } else {
                                        arrayList.add(searchViewImpl.getListAnimator(true));
                                        arrayList.add(searchViewImpl.getSearchAlphaAnimator(true));
                                        searchViewImpl.startRightButtonAnim(0, true);
                                        arrayList.add(searchViewImpl.getBgAlphaAnimator(true));
                                        arrayList.add(searchViewImpl.getContentAnimator(true));
                                        searchViewImpl.startSearchIconAnim(0, true);
                                        searchViewImpl.startSearchAnim(0, true);
                                    }
                                } else {
                                    // Without a top toolbar the list animator is left out; the
                                    // rest matches the non-isRom16OrVos7 path.
                                    arrayList.add(searchViewImpl.getSearchAlphaAnimator(true));
                                    searchViewImpl.startRightButtonAnim(0, true);
                                    arrayList.add(searchViewImpl.getBgAlphaAnimator(true));
                                    arrayList.add(searchViewImpl.getContentAnimator(true));
                                    searchViewImpl.startSearchIconAnim(0, true);
                                    searchViewImpl.startSearchAnim(0, true);
                                }
                                searchViewImpl.animationHelper.playAll(arrayList);
                                return;
                            }
                            return;
                        }
                        searchViewImpl.switchWithDelay(true, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
