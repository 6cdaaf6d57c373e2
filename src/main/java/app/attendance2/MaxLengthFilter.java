/*
 * Caps input length like the base LengthFilter and shows the max-count toast when typed or pasted
 * text gets cut. TitleEditHolder uses it with a limit of 12.
 */
package app.attendance2;

import android.text.InputFilter;
import android.text.Spanned;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.ToastUtils;

public final class MaxLengthFilter extends InputFilter.LengthFilter {
    public MaxLengthFilter(int max) {
        super(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // A fully rejected insert returns an empty result, which is shorter than any non-empty
        // source, so it also triggers the toast.
        if (result != null && result.length() < source.length()) {
            ToastUtils.showToast(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getString(R.string.reach_max_count_text));
        }
        return result;
    }
}
