/*
 * Length filter that caps input at the given count and shows the max-count toast whenever input
 * gets cut.
 */
package app.attendance2;

import android.text.InputFilter;
import android.text.Spanned;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.ToastUtils;

public final class MaxCountLengthFilter extends InputFilter.LengthFilter {
    public MaxCountLengthFilter(int max) {
        super(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // The base filter returns null when all input fits, so a shorter non-null result means
        // truncation. Example: with max 12, 10 characters present and 5 pasted, 2 are kept and the
        // toast shows.
        if (result != null && result.length() < (source != null ? source.length() : 0)) {
            ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.reach_max_count_text));
        }
        return result;
    }
}
