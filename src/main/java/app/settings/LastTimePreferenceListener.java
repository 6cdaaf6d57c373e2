/*
 * Drives the time-range row of the personal-info list page, acting as three listeners for one
 * PersonalInfoListDetailFragment. onViewBound stores the row's root view, title and icon in
 * fragment fields and styles them. onPreferenceClick builds a period popup anchored on that root
 * view on the first click, then reuses it. updateCollectTimes writes a collection count, or "/"
 * when there is none, as the subtitle of the fragment's collection preference. The popup path
 * needs onViewBound to have run first, because it anchors on fragment.rootView and dims it.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.preference.Preference;
import com.torviria.preference.VPreferenceCompat;

import fontsymbol.FontSymbolSupport;
import app.format.DrawableLoader;
import app.history.CollectTimesListener;
import app.popup.ItemInfo;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.popup.VListPopupWindow;

import java.util.ArrayList;

public final class LastTimePreferenceListener implements VPreferenceCompat.ViewListener, Preference.OnPreferenceClickListener, CollectTimesListener {
    public final PersonalInfoListDetailFragment fragment;

    public LastTimePreferenceListener(PersonalInfoListDetailFragment personalInfoListDetailFragment) {
        this.fragment = personalInfoListDetailFragment;
    }

    /**
     * Receives the collection count and formats it for the collection preference's subtitle.
     */
    @Override // app.history.CollectTimesListener
    public final void updateCollectTimes(Integer num) {
        int defaultPageType = PersonalInfoListDetailFragment.defaultPageType;
        PersonalInfoListDetailFragment fragment = this.fragment;
        StringBuilder sb = new StringBuilder("setCollectTimes: count = ");
        sb.append(num);
        ThemeLog.nofi("PersonalInfoListDetailFragment", sb.toString());
        // Zero and negative counts both show "/" instead of a plural string. The Integer is
        // unboxed without a check, so a null count throws NullPointerException.
        if (num.intValue() <= 0) {
            PersonalInfoListDetailFragment.setSubtitleText(fragment.collectionSituationPref, "/");
            return;
        }
        // getQuantityString picks the plural form from the count and also formats the count into
        // it. In English, 1 selects the "one" form and 3 selects the "other" form, with 3
        // substituted.
        String str3 = fragment.getResources().getQuantityString(R.plurals.collection_count, num.intValue(), num);
        PersonalInfoListDetailFragment.setSubtitleText(fragment.collectionSituationPref, str3);
    }

    @Override // com.torviria.preference.VPreferenceCompat.ViewListener
    public final void onViewBound(View view) {
        PersonalInfoListDetailFragment fragment = this.fragment;
        // Stored so onPreferenceClick can anchor the popup on this row and dim it.
        fragment.rootView = view;
        // On ROM 15 the row keeps its existing left padding; on other systems it is set to
        // margin_24.
        if (!OsVersionUtils.isSystemRom15Version()) {
            VViewUtils.setPaddingLeft(view, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
        }
        // Finds the title, saves it to fragment.titleView and excludes it from accessibility, all
        // in one expression.
        AccessibilityUtils2.setViewNoAccessibility(fragment.titleView = (TextView) view.findViewById(R.id.tv_last_time));
        TypefaceUtils.setTypeface(fragment.titleView, 65);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
        fragment.headerImage = iconView;
        // The icon steps run only when the layout contains iv_icon; otherwise headerImage stays
        // null and the row gets no icon.
        if (iconView != null) {
            if (FontSymbolSupport.isSupported()) {
                // Auto-sizing failures are logged and ignored, so the icon still gets its drawable
                // below.
                try {
                    VViewUtils.viewAutoSize(iconView,
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_11),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24), -1);
                } catch (Exception e) {
                    ThemeLog.e("PersonalInfoListDetailFragment", "setSize", e);
                }
            }
            ImageView icon = fragment.headerImage;
            int iconColor = R.color.symbol_black_icon_color;
            int iconRes = R.drawable.personal_info_list_time_icon;
            Context context = fragment.getContext();
            Drawable drawable = null;
            // Without a context no drawable is built, and the icon is set to null.
            if (context != null) {
                // Prefer the font symbol, fall back to the bundled drawable
                if (FontSymbolSupport.isSupported()) {
                    drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(context, 1076252, 500, DensityUtil.sp2pxInt(13.0f), iconColor, -1, false, iconRes);
                }
                // Reached when font symbols are unsupported or when the symbol helper returned
                // null.
                if (drawable == null) {
                    drawable = DrawableLoader.getDrawable(context, iconRes);
                }
            }
            icon.setImageDrawable(drawable);
        }
    }

    /**
     * Shows the time-range popup for this row. The popup is created on the first click and reused
     * after that.
     */
    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int defaultPageType = PersonalInfoListDetailFragment.defaultPageType;
        PersonalInfoListDetailFragment fragment = this.fragment;
        ThemeLog.d("PersonalInfoListDetailFragment", "lastTime onPreferenceClick");
        View view = fragment.rootView;
        // Items, offsets, colors, selectedIndex and listeners are applied only when the popup is
        // first built. A later change to fragment.selectedIndex does not reach an existing popup
        // through this method.
        if (fragment.popupWindow == null) {
            // Offset is margin_4 on ROM 15 and margin_24 elsewhere, matching the row padding set
            // in onViewBound.
            int dimensionPixelOffset = OsVersionUtils.isSystemRom15Version() ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_4) : ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_24);
            // The vertical offset is margin_5 on every system.
            int dimensionPixelOffset2 = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_5);
            ArrayList arrayList = new ArrayList();
            // Four fixed periods in this order: index 0 is the last seven days and index 3 is the
            // last year. This is the index space that selectedIndex and the item click listener
            // work in.
            arrayList.add(new ItemInfo(ThemeApp.getInstance().getResources().getString(R.string.last_seven_days)));
            arrayList.add(new ItemInfo(ThemeApp.getInstance().getResources().getString(R.string.last_month)));
            arrayList.add(new ItemInfo(ThemeApp.getInstance().getResources().getString(R.string.last_three_months)));
            arrayList.add(new ItemInfo(ThemeApp.getInstance().getResources().getString(R.string.last_year)));
            fragment.popupWindow = new VListPopupWindow(view.getContext(), null);
            fragment.popupWindow.setAnchorView(view);
            fragment.popupWindow.setHorizontalOffset(dimensionPixelOffset);
            fragment.popupWindow.setVerticalOffset(dimensionPixelOffset2);
            fragment.popupWindow.setItemDataInfos(arrayList);
            VListPopupWindow vListPopupWindow2 = fragment.popupWindow;
            vListPopupWindow2.setChoiceMode(1);
            // The accent color is stored on the popup and used only for the chosen state in the
            // color list. Every other state uses the popup's normal text color.
            int chosenColor = vListPopupWindow2.accentColor = ThemeApp.getInstance().getColor(R.color.theme_blue_color);
            int normalColor = vListPopupWindow2.normalTextColor;
            vListPopupWindow2.titleColor = VViewUtils.generateStateListColors(normalColor, normalColor, normalColor, chosenColor, normalColor);
            vListPopupWindow2.autoResolveColors = false;
            fragment.popupWindow.setSelectedIndex(fragment.selectedIndex);
            ((ListPopupWindow) fragment.popupWindow).setOnItemClickListener(new PersonalInfoItemClickListener(fragment, arrayList));
            fragment.popupWindow.setOnDismissListener(new DismissListener(0, fragment));
        }
        // Runs on every click, including the first, which builds the popup just above.
        fragment.popupWindow.show();
        // Dims the anchor row to 30% opacity after the popup is shown.
        fragment.rootView.setAlpha(0.3f);
        // Returns false, so the click is not reported as handled. The other preference listeners
        // in this package return true.
        return false;
    }
}
