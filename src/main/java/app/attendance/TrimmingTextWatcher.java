/*
 * After each change to a text field, this passes the trimmed text to CustomAudioActivity as the
 * search keyword and refreshes the audio list. Leading and trailing spaces therefore do not affect
 * the search.
 */
package app.attendance;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmerel.theme.attendance.CustomAudioActivity;

import kotlin.text.StringsKt;

/**
 * 文本变化监听，去除首尾空白后刷新
 */
public final class TrimmingTextWatcher implements TextWatcher {
    public final CustomAudioActivity activity;

    public TrimmingTextWatcher(CustomAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is treated as empty, so the list is refreshed with an empty keyword.
        String rawText = s != null ? s.toString() : "";
        String temped = "";
        if (rawText != null) {
            String trimmed = StringsKt.trim(rawText).toString();
            if (trimmed != null) {
                temped = trimmed;
            }
        }
        activity.setSearchKeyword(temped);
        activity.refreshAudioList();
    }
}
