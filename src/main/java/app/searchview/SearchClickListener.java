/*
 * Routes clicks on the search panel's views to panel actions, matching the clicked view by
 * identity against the panel's fields. Only mode 0 acts; any other mode ignores the click. A click
 * on the field or the indicator, or a call with a null view, opens search only when search is
 * neither active nor animating. It uses the expand animation when romAtLeast15 is set and direct
 * activation otherwise.
 */
package app.searchview;

import android.view.View;
import android.widget.TextView;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchViewImpl2 panel;

    public SearchClickListener(SearchViewImpl2 panel, int type) {
        this.mode = type;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchViewImpl2 searchViewImpl2 = this.panel;
                TextView textView = searchViewImpl2.searchEdit;
                // Read once up front because both paths that open search choose between the expand
                // animation and direct activation from it.
                boolean romAtLeast15 = searchViewImpl2.romAtLeast15;

                if (view == textView || view == searchViewImpl2.indicatorImage) {
                    // 点击输入框或指示图标时进入搜索
                    if (!searchViewImpl2.searchActive && !searchViewImpl2.isAnimating()) {
                        if (romAtLeast15) {
                            searchViewImpl2.startExpandAnimation();
                        } else {
                            searchViewImpl2.activateSearch();
                        }
                    }
                } else if (view == searchViewImpl2.searchButton) {
                    // 搜索按钮逻辑
                    searchViewImpl2.setKeyboardVisible(false);
                    // Hides the keyboard and then drops focus, leaving the typed text in place.
                    searchViewImpl2.searchEdit.clearFocus();
                } else if (view == searchViewImpl2.clearButton) {
                    // 清空按钮逻辑
                    searchViewImpl2.searchEdit.setText("");
                    // After the text is cleared the keyboard is shown so typing can resume, and
                    // the clear button is hidden because the field is now empty.
                    searchViewImpl2.setKeyboardVisible(true);
                    searchViewImpl2.clearButton.setVisibility(View.GONE);
                } else if (view == searchViewImpl2.firstImage) {
                    // 图标按钮逻辑
                    if (searchViewImpl2.firstImageVisible) {
                        View.OnClickListener listener = searchViewImpl2.firstIconClickListener;
                        if (listener != null) {
                            listener.onClick(searchViewImpl2.firstImage);
                        }
                    }
                } else if (view == null) {
                    // null 情况处理
                    searchViewImpl2.toggleHintSwitch(false);
                    if (!searchViewImpl2.searchActive && !searchViewImpl2.isAnimating()) {
                        if (romAtLeast15) {
                            searchViewImpl2.startExpandAnimation();
                        } else {
                            searchViewImpl2.activateSearch();
                        }
                    }
                } else if (view == searchViewImpl2.backButton) {
                    // 返回按钮逻辑
                    searchViewImpl2.collapseSearch();
                }
                break;

            default:
                break;
        }
    }
}
