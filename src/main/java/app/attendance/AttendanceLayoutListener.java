/*
 * Reacts to global layout passes by resizing the activity's preview card and the space below its
 * editing list to match the current input method height. It returns early when there is no
 * navigation bar helper, or when the height equals the one stored on the last pass, so only
 * changes are handled. With the keyboard up, the titles are hidden, the card shrinks by how far
 * the keyboard intrudes, the list gains bottom space, and a scroll to the focused view is posted.
 * With the keyboard down, the titles return and the card goes back to its fixed size for the 4x4,
 * 4x2 or 2x2 cell layout. Widgets that are not new then refresh the preview from the activity's
 * beans.
 */
package app.attendance;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NavBarManager;
import wallpaper2.MiscHelpers;

public final class AttendanceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AttendanceActivity activity;

    public AttendanceLayoutListener(AttendanceActivity attendanceActivity) {
        this.activity = attendanceActivity;
    }

    // Resizes the preview card and list padding whenever the soft keyboard height changes
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        AttendanceActivity attendanceActivity = this.activity;
        if (attendanceActivity.navBarHelper == null) {
            return;
        }
        // The navigation bar height counts only when the bar is on; later it serves only as a
        // greater-than-zero test that chooses the shrink formula.
        int navbarHeight = new NavBarManager(ThemeApp.getInstance()).getNavBarOn() ? attendanceActivity.navBarHelper.getNavbarHeight() : 0;
        int i = InputImeUtils.getImmHeight(attendanceActivity.getBaseContext());
        MiscHelpers.logInt("inputheight = ", i, "AttendanceActivityTag");
        // lastPauseState holds the input height handled last. An equal height means nothing
        // changed, so the layout passes caused by the resizing below return here.
        if (attendanceActivity.lastPauseState == i) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("return  mPreSoftHeight = "), attendanceActivity.lastPauseState, "AttendanceActivityTag");
            return;
        }
        View view = attendanceActivity.titleTypeView;
        // Visibility 0 is VISIBLE and 8 is GONE. The type title, and the adapter's subtitle for
        // widgets that are not new, are hidden on every height change and shown again only in the
        // keyboard-down branch.
        if (view != null && view.getVisibility() == 0) {
            attendanceActivity.titleTypeView.setVisibility(8);
        }
        if (!attendanceActivity.newEditableWidget) {
            AttendanceAdapter attendanceAdapter = attendanceActivity.dataAdapter;
            if (attendanceAdapter != null && attendanceAdapter.getSubTitle() != null && attendanceActivity.dataAdapter.getSubTitle().getVisibility() == 0) {
                attendanceActivity.dataAdapter.getSubTitle().setVisibility(8);
            }
        }
        // The height is stored before resizing so the next pass can compare against it.
        attendanceActivity.lastPauseState = i;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) attendanceActivity.previewCard.getLayoutParams();
        View view2 = attendanceActivity.bottomPanel;
        // A missing bottom panel or title view counts as zero height; the title's top padding is
        // added to its height.
        int height = view2 != null ? view2.getHeight() : 0;
        View view3 = attendanceActivity.titleTypeView;
        int height2 = view3 != null ? view3.getHeight() + view3.getPaddingTop() : 0;
        int dp2px;
        // This is the height reserved for the item being edited: a fixed 60dp for new editable
        // widgets, otherwise the adapter's edit text item height, or 0 when there is no adapter.
        if (attendanceActivity.newEditableWidget) {
            dp2px = DensityUtil.dp2px(60.0f);
        } else {
            AttendanceAdapter attendanceAdapter = attendanceActivity.dataAdapter;
            dp2px = attendanceAdapter != null ? attendanceAdapter.getEditTextItemHeight() : 0;
        }
        if (i > 0) {
            // The available card size is the 229dp default minus the edit item and title heights,
            // plus what the bottom panel leaves above the keyboard. For example, if 229dp is
            // 600px, with edit item 150, title 50, panel 700 and keyboard 600: 600 - ((150+50) -
            // (700-600)) = 500.
            int dp2px2 = DensityUtil.dp2px(229.0f) - ((dp2px + height2) - (height - i));
            int i2 = attendanceActivity.widthCellNum;
            // A 4x4 card stays square at the computed size.
            if (4 == i2 && 4 == attendanceActivity.heightCellNum) {
                layoutParams.height = dp2px2;
                layoutParams.width = dp2px2;
            } else if (4 == i2 && 2 == attendanceActivity.heightCellNum) {
                // For 4x2, the spare space is split above and below the 134dp card height. While
                // it is positive it can only lower the current margins, never raise them.
                int dp2px3 = (dp2px2 - DensityUtil.dp2px(134.0f)) / 2;
                if (dp2px3 > 0) {
                    if (dp2px3 < layoutParams.topMargin) {
                        layoutParams.topMargin = dp2px3;
                        layoutParams.bottomMargin = dp2px3;
                    }
                } else {
                    // With no spare space left, the offset is the computed size minus half the gap
                    // between 229dp and 134dp. With a navigation bar, the full offset plus 20dp
                    // comes off the 286dp by 134dp size; without one, only half the offset does.
                    // The card then sits on a 20dp bottom margin.
                    int dp2px4 = dp2px2 - (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2;
                    if (navbarHeight > 0) {
                        layoutParams.width = (DensityUtil.dp2px(286.0f) - dp2px4) - DensityUtil.dp2px(20.0f);
                        layoutParams.height = (DensityUtil.dp2px(134.0f) - dp2px4) - DensityUtil.dp2px(20.0f);
                    } else {
                        layoutParams.width = DensityUtil.dp2px(286.0f) - (dp2px4 / 2);
                        layoutParams.height = DensityUtil.dp2px(134.0f) - (dp2px4 / 2);
                    }
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = DensityUtil.dp2px(20.0f);
                }
            } else if (2 == i2 && 2 == attendanceActivity.heightCellNum) {
                // The 2x2 case follows the 4x2 one, with a 144dp square card in place of 286dp by
                // 134dp.
                int dp2px5 = (dp2px2 - DensityUtil.dp2px(144.0f)) / 2;
                if (dp2px5 > 0) {
                    if (dp2px5 < layoutParams.topMargin) {
                        layoutParams.topMargin = dp2px5;
                        layoutParams.bottomMargin = dp2px5;
                    }
                } else {
                    int dp2px6 = dp2px2 - (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2;
                    if (navbarHeight > 0) {
                        layoutParams.width = (DensityUtil.dp2px(144.0f) - dp2px6) - DensityUtil.dp2px(20.0f);
                        layoutParams.height = (DensityUtil.dp2px(144.0f) - dp2px6) - DensityUtil.dp2px(20.0f);
                    } else {
                        layoutParams.width = DensityUtil.dp2px(144.0f) - (dp2px6 / 2);
                        layoutParams.height = DensityUtil.dp2px(144.0f) - (dp2px6 / 2);
                    }
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = DensityUtil.dp2px(20.0f);
                }
            }
            attendanceActivity.previewCard.setLayoutParams(layoutParams);
            if (attendanceActivity.newEditableWidget) {
                // New widgets pad the list bottom by the keyboard height plus 20dp so the focused
                // field can scroll above the keyboard; older widgets get the same amount as the
                // last item's height.
                int dp2px7 = DensityUtil.dp2px(20.0f) + i;
                View recyclerView = attendanceActivity.recyclerView;
                recyclerView.setPadding(recyclerView.getPaddingLeft(), attendanceActivity.recyclerView.getPaddingTop(), attendanceActivity.recyclerView.getPaddingRight(), dp2px7);
                // The scroll is posted so it runs after this layout pass rather than inside it.
                attendanceActivity.scrollView.post(new LayoutPostRunnable(this, 0));
            } else {
                AttendanceAdapter attendanceAdapter2 = attendanceActivity.dataAdapter;
                if (attendanceAdapter2 != null) {
                    attendanceAdapter2.setLastItemViewHeight(DensityUtil.dp2px(20.0f) + i);
                    attendanceActivity.scrollView.post(new LayoutPostRunnable(this, 1));
                }
            }
        } else {
            // Keyboard hidden: titles that are currently GONE are shown again, but for new widgets
            // the title view stays hidden.
            View view4 = attendanceActivity.titleTypeView;
            if (view4 != null && view4.getVisibility() == 8 && !attendanceActivity.newEditableWidget) {
                attendanceActivity.titleTypeView.setVisibility(0);
            }
            if (!attendanceActivity.newEditableWidget) {
                AttendanceAdapter attendanceAdapter3 = attendanceActivity.dataAdapter;
                if (attendanceAdapter3 != null && attendanceAdapter3.getSubTitle() != null && attendanceActivity.dataAdapter.getSubTitle().getVisibility() == 8) {
                    attendanceActivity.dataAdapter.getSubTitle().setVisibility(0);
                }
            }
            int i3 = attendanceActivity.widthCellNum;
            // Each supported cell layout returns to its fixed size, with 4x2 and 2x2 centred in
            // the 229dp default by equal top and bottom margins. Other cell counts leave the card
            // unchanged.
            if (4 == i3 && 4 == attendanceActivity.heightCellNum) {
                layoutParams.height = DensityUtil.dp2px(229.0f);
                layoutParams.width = DensityUtil.dp2px(229.0f);
                attendanceActivity.previewCard.setLayoutParams(layoutParams);
            } else if (4 == i3 && 2 == attendanceActivity.heightCellNum) {
                layoutParams.width = DensityUtil.dp2px(286.0f);
                layoutParams.height = DensityUtil.dp2px(134.0f);
                layoutParams.bottomMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2;
                layoutParams.topMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(134.0f)) / 2;
                attendanceActivity.previewCard.setLayoutParams(layoutParams);
            } else if (2 == i3 && 2 == attendanceActivity.heightCellNum) {
                layoutParams.width = DensityUtil.dp2px(144.0f);
                layoutParams.height = DensityUtil.dp2px(144.0f);
                layoutParams.bottomMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2;
                layoutParams.topMargin = (DensityUtil.dp2px(229.0f) - DensityUtil.dp2px(144.0f)) / 2;
                attendanceActivity.previewCard.setLayoutParams(layoutParams);
            }
            // Default bottom space with no keyboard: 48dp of list padding for new widgets, and a
            // 20dp last item otherwise.
            if (attendanceActivity.newEditableWidget) {
                View recyclerView2 = attendanceActivity.recyclerView;
                recyclerView2.setPadding(recyclerView2.getPaddingLeft(), attendanceActivity.recyclerView.getPaddingTop(), attendanceActivity.recyclerView.getPaddingRight(), DensityUtil.dp2px(48.0f));
            } else {
                AttendanceAdapter attendanceAdapter4 = attendanceActivity.dataAdapter;
                if (attendanceAdapter4 != null) {
                    attendanceAdapter4.setLastItemViewHeight(DensityUtil.dp2px(20.0f));
                }
            }
        }
        // Only widgets that are not new refresh through AttendanceUtil after the resize.
        if (!attendanceActivity.newEditableWidget) {
            AttendanceUtil.refreshView(attendanceActivity.beans, attendanceActivity.widgetParams, attendanceActivity.engineWrapper);
        }
    }
}
