/*
 * Sets bottom padding from navigation-bar insets in one of three ways, chosen by the fixed caseId.
 * In caseId 0, target is a FragmentInsetsListener; the code works out a bottom padding from
 * multi-window, launcher-taskbar, navigation-bar and PC-mode state, and returns insets whose
 * navigation-bar bottom is replaced by that padding. In caseId 1, target is a ResPreview; it pads
 * the stored view and may make the window's navigation bar transparent. Any other caseId pads a
 * fragment's RecyclerView so the list clears a FooterView, and passes the insets on unchanged.
 */
package com.evmerel.theme

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.utils.ActivityUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.FooterView
import com.torviria.core.utils.VNavigationBarUtils
import com.torviria.core.utils.VViewUtils

/** Shared window insets listener; [caseId] selects how the insets are applied. */
class InsetsListener(
    val view: View,
    val caseId: Int,
    val target: Any?
) : OnApplyWindowInsetsListener {

    /**
     * The target must match the type its branch casts to, or the cast throws ClassCastException
     * when insets are first applied.
     */
    override fun onApplyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (caseId) {
            0 -> {
                val listener = target as FragmentInsetsListener

                val navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val activity = listener.activity
                val isNavigationBarShow = VNavigationBarUtils.isNavigationBarShow(activity)
                val isLauncherTaskBarShow = CommonUtils2.getInstance().isFold() &&
                    VNavigationBarUtils.getLauncherTaskBarShow(activity)

                // The when takes the first true case, so multi-window mode wins over a shown
                // taskbar. Example: gesture navigation reports an inset of 0 while a shown bar
                // measures 48 px, so max gives 48.
                val bottomPadding = when {
                    ActivityUtils.isInMultiWindowMode(activity) -> navigationBarInsets.bottom
                    // The taskbar case is reached only on a fold, because isLauncherTaskBarShow
                    // already includes isFold().
                    isLauncherTaskBarShow -> {
                        Math.max(
                            VNavigationBarUtils.getLauncherTaskbarHeight(view.context),
                            navigationBarInsets.bottom
                        )
                    }

                    isNavigationBarShow -> {
                        Math.max(
                            VNavigationBarUtils.getNavigationBarHeightV2(view.context),
                            navigationBarInsets.bottom
                        )
                    }

                    else -> 0
                }

                // PC mode forces 0, whichever case was chosen above.
                val finalBottomPadding = if (ThemeUtils.isCurrentDevicePcMode(activity)) {
                    0
                } else {
                    bottomPadding
                }

                val logMessage = "setOnApplyWindowInsetsListener: " +
                    "isNavigationBarShow = $isNavigationBarShow, " +
                    "isLauncherTaskBarShow = $isLauncherTaskBarShow, " +
                    "paddingBottom = $finalBottomPadding"
                ThemeLog.d("ResListActivity-TAG", logMessage)

                // The padding goes on v, the view the insets arrived at. Case 1 pads the stored
                // view instead.
                VViewUtils.setPaddingBottom(v, finalBottomPadding)

                val finalInsets = Insets.of(
                    navigationBarInsets.left,
                    navigationBarInsets.top,
                    navigationBarInsets.right,
                    finalBottomPadding
                )
                // Only the bottom of the navigation-bar inset is overwritten, so views that
                // receive these insets next see the same value that was used as padding.
                return WindowInsetsCompat.Builder(windowInsets)
                    .setInsets(WindowInsetsCompat.Type.navigationBars(), finalInsets)
                    .build()
            }

            1 -> {
                val activity = target as ResPreview
                VViewUtils.setPaddingBottom(
                    view,
                    windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
                )
                if (VNavigationBarUtils.isNavigationBarShowV2(activity) &&
                    !NavBarManager.getLauncherTaskBarShow(activity)
                ) {
                    // The bar is made transparent only when a navigation bar is shown and the
                    // launcher taskbar is not.
                    activity.window.navigationBarColor = Color.TRANSPARENT
                }
                // The insets are returned unmodified.
                return windowInsets
            }

            else -> {
                val fragment = target as SettingsGalleBexFragment
                // The footer view is only measured here. The padding is applied to the fragment's
                // list.
                val footerView = view as FooterView

                // Example: when coming from edit unlock, the overseas custom-theme padding is 52 -
                // 40 = 12 dp. Otherwise it is 52 - 16 = 36 dp.
                val extraPadding = if (fragment.listAdapter?.mFromEditUnlock == true) 40 else 16
                val listPadding = if (fragment.isCustomSelectTheme()) {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (if (DeviceTypeUtils.isOverseas()) 52 - extraPadding else 48 - extraPadding).toFloat(),
                        fragment.resources.displayMetrics
                    ).toInt()
                } else {
                    // The dp term can be negative. For example, 20 - 40 = -20 dp lowers the total.
                    val basePadding = when {
                        DeviceTypeUtils.isOverseas() -> 22
                        CommonUtils2.getInstance().isPad() -> 28
                        else -> 20
                    }
                    val bottomMargin = footerView.getBottomMargin(
                        windowInsets,
                        fragment.requireActivity()
                    )
                    // Only basePadding - extraPadding goes through the dp conversion. The margin
                    // and the button height are added without conversion. Example: at density 3
                    // with 20 - 16 = 4 dp, the result is 12 + bottomMargin + button height.
                    val totalBottomPadding = bottomMargin + footerView.floatButtonSize.height

                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (basePadding - extraPadding).toFloat(),
                        fragment.resources.displayMetrics
                    ).toInt() + totalBottomPadding
                }

                VViewUtils.setPaddingBottom(fragment.recyclerView, listPadding)
                return windowInsets
            }
        }
    }
}
