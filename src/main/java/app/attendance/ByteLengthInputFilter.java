package app.attendance;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ToastUtils;

import java.nio.charset.StandardCharsets;

/**
 * 根据字节长度过滤输入
 */
public final class ByteLengthInputFilter implements InputFilter {
    public final Context context;
    public final int maxBytes;
    public final EditText editText;

    public ByteLengthInputFilter(Context context, int maxBytes, EditText editText) {
        this.context = context;
        this.maxBytes = maxBytes;
        this.editText = editText;
    }

    /**
     * Rejects an edit when the UTF-8 byte count of the text that stays plus the typed text would
     * exceed maxBytes. Returning null keeps the input exactly as typed.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The replaced range (a selection or the IME's composing word) does not stay, so it does not count.
        String kept = TextUtils.isEmpty(dest) ? "" : dest.subSequence(0, dstart) + "" + dest.subSequence(dend, dest.length());
        int destLen = kept.getBytes(StandardCharsets.UTF_8).length;
        int sourceLen = TextUtils.isEmpty(source) ? 0 : source.toString().getBytes(StandardCharsets.UTF_8).length;
        int totalLen = destLen + sourceLen;
        if (totalLen > maxBytes) {
            if (editText != null && source != null && !source.toString().isEmpty()) {
                int len = source.length();
                // 按每个字符最多 3 字节估算剩余可容纳的字符数
                int dividend = 3;
                // Example: maxBytes 30 with 12 bytes already present leaves 18 bytes, so at most 6
                // characters of the source are kept.
                int avail = (maxBytes - destLen) / dividend;
                if (len >= (maxBytes - destLen) / dividend) {
                    // An emoji is never cut in half.
                    if (avail > 0 && Character.isHighSurrogate(source.charAt(avail - 1))) {
                        avail--;
                    }
                    editText.setText(dest.subSequence(0, dstart) + "" + source.subSequence(0, avail) + dest.subSequence(dend, dest.length()));
                    editText.setSelection(dstart + avail);
                }
            }
            ToastUtils.showToast(this.context, R.string.comment_content_length_max);
            // The empty result drops the typed input. Any truncated text has already been written
            // through setText.
            return "";
        } else {
            return null;
        }
    }
}
